/*
 * Uploads stored analytics reports, either as queued file batches or as one immediate payload.
 * Both paths take the AES key from AesKeyStore and fetch it from the server when none is stored.
 * They submit through ServerApis and read the biz code and rate-limit fields from the JSON reply.
 * Biz code 1 means accepted. Code 102 feeds RateLimiter and broadcasts a schedule at the reset
 * time, and some other codes trigger fetching a new key. upload marks UploadState as uploading for
 * the length of its run, so a call made while that mark is set returns early.
 */
package app.report;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.report.ReportBroadcasts;
import analytics.report.UploadState;

import com.shuwen.analytics.ReportStore;

import util.AnalyticsLog;
import app.util2.NetworkUtils3;

public class ReportSender
{
  private final AesKeyStore keyStore;
  private final RateLimiter rateLimiter;
  private final Context context;

  public ReportSender(Context context)
  {
    this.context = context;

    this.rateLimiter = new RateLimiter(context);
    this.keyStore = new AesKeyStore(context);
  }

  /**
   * Returns true only for biz code 1. With retryWithNewKey true, codes 101 and 202 fetch a new key
   * and resend once if it differs. The outcome of that second attempt does not change the false
   * returned here.
   */
  private boolean sendGreenChannel(String payload, boolean retryWithNewKey)
  {
    // An empty key means none is stored and fetching one failed, so nothing is sent.
    String key = getKey();
    if (TextUtils.isEmpty(key)) {
      return false;
    }
    JSONObject result;
    int bizCode;
    long resetTime;
    try
    {
      result = submitPayload(payload, key);
      if (result == null) {
        return false;
      }
      bizCode = result.getInt("code");
      // -1 means no reset time is known; only an update of the limiter replaces it.
      resetTime = -1L;
    }
    catch (IOException e)
    {
      AnalyticsLog.exception("SHWReport", "IOException in green channel reporting", e);
      return false;
    }
    catch (JSONException e)
    {
      AnalyticsLog.exception("SHWReport", "JSONException in parsing server response body in green channel", e);
      return false;
    }
    // The rate-limit fields are optional and missing ones are only logged. The limiter is updated
    // only on codes 1 and 102.
    try
    {
      int rateLimitRemain = result.getInt("ubd-ratelimit-remain");
      long rateLimitReset = result.getLong("ubd-ratelimit-reset");
      if ((bizCode == 1) || (bizCode == 102)) {
        resetTime = this.rateLimiter.updateRateLimit(rateLimitReset, rateLimitRemain);
      }
    }
    catch (JSONException e)
    {
      AnalyticsLog.warn("SHWReport", "unable to parse RL_REMAIN or RL_RESET from response");
    }
    // For code 102 with parsed limit fields, the broadcast uses the absolute reset time: a reset
    // of 60000 returned at time T schedules at T+60000. Other codes, apart from 101 and 202,
    // simply fail.
    if (bizCode != 1)
    {
      if ((bizCode != 202) && (bizCode != 101))
      {
        if (bizCode != 102) {
          return false;
        }
        if (resetTime > 0L) {
          ReportBroadcasts.broadcastSchedule(this.context, resetTime);
        }
        return false;
      }
      // retry once with a freshly fetched key
      if (retryWithNewKey)
      {
        String newKey = fetchAesKey();
        if (TextUtils.isEmpty(newKey)) {
          return false;
        }
        // Resending only when the key has changed avoids repeating a send with the same key.
        // Passing false stops any further recursion.
        if (!key.equals(newKey)) {
          sendGreenChannel(payload, false);
        }
      }
      return false;
    }
    AnalyticsLog.debug("SHWReport", "gcchannel reporting succeeded");
    return true;
  }

  /**
   * Returns the parsed JSON body for HTTP 200 or 503. It returns null when there is no response,
   * the HTTP code is different or the body is missing. Any response received is closed on every
   * path.
   */
  private JSONObject submitPayload(String payload, String key)
    throws IOException, JSONException
  {
    ServerApis.ApiCall apiCall = ServerApis.submitApi(payload, key);
    Response response = apiCall.execute(this.context);
    if (response == null)
    {
      AnalyticsLog.error("SHWReport", "Submission response: null response from server, timeout?");
      return null;
    }
    try
    {
      // A 503 is parsed like a 200, so the biz code in its body decides the outcome.
      if ((response.code() != 200) && (response.code() != 503))
      {
        AnalyticsLog.warn("SHWReport", "Submission response: HTTP code is " + response.code());
        return null;
      }
      if (response.body() == null)
      {
        AnalyticsLog.error("SHWReport", "Submission response: empty body");
        return null;
      }
      return new JSONObject(response.body().string());
    }
    finally
    {
      response.close();
    }
  }

  /**
   * Sends files one by one and deletes each accepted file. Returns false only for biz codes 301
   * and 102, which end the run at once. Every other path returns true, including when no key is
   * available.
   */
  private boolean uploadFiles(Collection<File> files)
  {
    String key = getKey();
    if (TextUtils.isEmpty(key)) {
      return true;
    }
    Iterator<File> iterator = files.iterator();
    // counts failures since the last successful submission
    int failures = 0;
    // Stops after 10 failures since the last success. For example, 9 failures, one success, then 9
    // more failures still reaches every file.
    while ((iterator.hasNext()) && (failures < 10))
    {
      File file = iterator.next();
      // Paths that are not regular files are skipped without counting as failures.
      if (!file.isFile()) {
        continue;
      }
      JSONObject result;
      int bizCode;
      long resetTime;
      try
      {
        String payload = FileUtils.readFileToString(file, Charsets.UTF_8);
        result = submitPayload(payload, key);
        if (result == null)
        {
          failures++;
          continue;
        }
        bizCode = result.getInt("code");
        resetTime = -1L;
      }
      catch (IOException e)
      {
        AnalyticsLog.exception("SHWReport", "IOException when reporting " + file.getPath(), e);
        // Files that fail to read or send are reported by broadcast and left on disk.
        ReportBroadcasts.broadcastIoError(this.context, file);
        failures++;
        continue;
      }
      catch (JSONException e)
      {
        AnalyticsLog.exception("SHWReport", "unable to parse CODE from response", e);
        failures++;
        continue;
      }
      try
      {
        int rateLimitRemain = result.getInt("ubd-ratelimit-remain");
        long rateLimitReset = result.getLong("ubd-ratelimit-reset");
        if ((bizCode == 1) || (bizCode == 102)) {
          resetTime = this.rateLimiter.updateRateLimit(rateLimitReset, rateLimitRemain);
        }
      }
      catch (JSONException e)
      {
        AnalyticsLog.warn("SHWReport", "unable to parse RL_REMAIN or RL_RESET from response");
      }
      AnalyticsLog.debug("SHWReport", "returned submit bizCode = " + bizCode);
      switch (bizCode)
      {
      case 1: 
        FileUtils.deleteQuietly(file);
        // Removing through the iterator also drops the file from the collection the caller passed
        // in.
        iterator.remove();
        failures = 0;
        break;
      // Ends the whole run and leaves the remaining files in place.
      case 301: 
        return false;
      case 102: 
        if (resetTime > 0L) {
          ReportBroadcasts.broadcastSchedule(this.context, resetTime);
        }
        return false;
      case 101: 
      case 103: 
      // The rejected file is not resent; the new key is used from the next file on.
      case 202: 
        failures++;
        String newKey = fetchAesKey();
        // Returns true here even though the run stops early because no key could be fetched.
        if (TextUtils.isEmpty(newKey)) {
          return true;
        }
        key = newKey;
        break;
      case 201: 
        ReportBroadcasts.broadcastJsonError(this.context, file);
        failures++;
        break;
      default: 
        failures++;
        break;
      }
    }
    return true;
  }

  /**
   * Sends one payload directly instead of a stored file, without consulting the rate limiter.
   * Returns true only when the server accepts it.
   */
  public boolean reportGreenChannel(String payload)
  {
    if (!NetworkUtils3.isNetworkAvailable(this.context))
    {
      AnalyticsLog.debug("SHWReport", "no network available, skip reporting this time");
      return false;
    }
    return sendGreenChannel(payload, true);
  }

  /**
   * The result of uploadFiles is ignored, so a stop code in one batch does not keep the caller
   * from uploading the next batch.
   */
  private void uploadBatch(ReportStore.FileBatch batch)
  {
    if (batch == null) {
      return;
    }
    Collection<File> files = batch.getFiles();
    if ((files != null) && (files.size() > 0)) {
      uploadFiles(files);
    }
  }

  /**
   * Returns the stored key only after a fetch with biz code 1. A 503, which maps to code 301,
   * yields null like any other failure.
   */
  private String fetchAesKey()
  {
    Integer bizCode = fetchKeyFromServer();
    if (bizCode == null) {
      return null;
    }
    if (bizCode.intValue() != 1) {
      return null;
    }
    return this.keyStore.getAesKey();
  }

  /**
   * Fetches a key and stores it when the reply contains a non-empty one. It then updates the rate
   * limiter from the reply and returns the biz code, or null when the request, the body read or
   * the JSON parse fails.
   */
  private Integer fetchKeyFromServer()
  {
    Response response = ServerApis.keyFetchApi().execute(this.context);
    String key = null;
    if (response == null)
    {
      AnalyticsLog.error("SHWReport", "Key response: is null");
      return null;
    }
    // HTTP 503 is handed on as biz code 301
    if (response.code() == 503)
    {
      response.close();
      return 301;
    }
    if (response.body() == null)
    {
      AnalyticsLog.error("SHWReport", "Key response: response doesn't have body");
      return null;
    }
    JSONObject json;
    int bizCode;
    try
    {
      json = new JSONObject(response.body().string());
      bizCode = json.getInt("code");
      // org.json throws when "data" or "key" is missing, so such a reply returns null and stores
      // no key.
      JSONObject data = json.getJSONObject("data");
      if (data != null) {
        key = data.getString("key");
      }
    }
    catch (IOException e)
    {
      AnalyticsLog.exception("SHWReport", "Key response: read from response body failed", e);
      return null;
    }
    catch (JSONException e)
    {
      AnalyticsLog.exception("SHWReport", "Key response: read json failed", e);
      return null;
    }
    finally
    {
      response.close();
    }
    try
    {
      int rateLimitRemain = json.getInt("ubd-ratelimit-remain");
      long rateLimitReset = json.getLong("ubd-ratelimit-reset");
      // Unlike submission replies, this reply updates the limiter whatever the biz code.
      this.rateLimiter.updateRateLimit(rateLimitReset, rateLimitRemain);
    }
    catch (JSONException e)
    {
      AnalyticsLog.warn("SHWReport", "unable to parse RL_REMAIN or RL_RESET from response");
    }
    if ((key != null) && (key.length() > 0)) {
      this.keyStore.setAesKey(key);
    }
    return bizCode;
  }

  /**
   * Fetches from the server only when no key is stored. The result can still be null or empty,
   * which every caller checks.
   */
  String getKey()
  {
    String key = this.keyStore.getAesKey();
    if ((key == null) || (key.length() <= 0))
    {
      fetchKeyFromServer();
      key = this.keyStore.getAesKey();
    }
    return key;
  }

  /**
   * Skipped without network, when the limiter refuses, or while an upload is marked in progress.
   * With prioritizedOnly true, only the prioritized batch is sent.
   */
  public void upload(boolean prioritizedOnly)
  {
    if (!NetworkUtils3.isNetworkAvailable(this.context))
    {
      AnalyticsLog.debug("SHWReport", "no network available, skip reporting this time");
      return;
    }
    if (!this.rateLimiter.allowRequest())
    {
      AnalyticsLog.warn("SHWReport", "rateLimit has been ran out");
      return;
    }
    if (UploadState.getInstance().getState() == UploadState.Status.UPLOADING)
    {
      AnalyticsLog.warn("SHWReport", "now is uploading");
      return;
    }
    // Set before the batches load and replaced with UPLOAD_FINISHED once both batches have been
    // tried.
    UploadState.getInstance().setState(UploadState.Status.UPLOADING);
    Map<ReportStore.Priority, ReportStore.FileBatch> batches = ReportStore.loadBatches(this.context);
    if (batches != null)
    {
      // The prioritized batch always goes first. Stop codes inside it do not prevent the normal
      // batch from being tried.
      uploadBatch(batches.get(ReportStore.Priority.PRIORITIZED));
      if (!prioritizedOnly) {
        uploadBatch(batches.get(ReportStore.Priority.NORMAL));
      }
    }
    UploadState.getInstance().setState(UploadState.Status.UPLOAD_FINISHED);
  }
}
