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

/**
 * Uploads stored report files and single green-channel payloads. It fetches the AES key from the
 * server when none is stored and keeps the server's rate-limit state.
 */
public class ReportSender
{
  private final AesKeyStore keyStore;
  private final RateLimiter rateLimiter;
  private final Context context;

  public ReportSender(Context paramContext)
  {
    this.context = paramContext;

    this.rateLimiter = new RateLimiter(paramContext);
    this.keyStore = new AesKeyStore(paramContext);
  }

  /**
   * Returns true only for biz code 1. With paramBoolean true, codes 101 and 202 fetch a new key
   * and resend once if it differs. The outcome of that second attempt does not change the false
   * returned here.
   */
  private boolean sendGreenChannel(String paramString, boolean paramBoolean)
  {
    String str1 = getKey();
    if (TextUtils.isEmpty(str1)) {
      return false;
    }
    JSONObject localJSONObject1;
    int i;
    long l;
    try
    {
      localJSONObject1 = submitPayload(paramString, str1);
      if (localJSONObject1 == null) {
        return false;
      }
      i = localJSONObject1.getInt("code");
      l = -1L;
    }
    catch (IOException localIOException)
    {
      AnalyticsLog.exception("SHWReport", "IOException in green channel reporting", localIOException);
      return false;
    }
    catch (JSONException localJSONException2)
    {
      AnalyticsLog.exception("SHWReport", "JSONException in parsing server response body in green channel", localJSONException2);
      return false;
    }
    // The rate-limit fields are optional and missing ones are only logged. The limiter is updated
    // only on codes 1 and 102.
    try
    {
      int k = localJSONObject1.getInt("ubd-ratelimit-remain");
      long j = localJSONObject1.getLong("ubd-ratelimit-reset");
      if ((i == 1) || (i == 102)) {
        l = this.rateLimiter.updateRateLimit(j, k);
      }
    }
    catch (JSONException localJSONException1)
    {
      AnalyticsLog.warn("SHWReport", "unable to parse RL_REMAIN or RL_RESET from response");
    }
    if (i != 1)
    {
      if ((i != 202) && (i != 101))
      {
        if (i != 102) {
          return false;
        }
        if (l > 0L) {
          ReportBroadcasts.broadcastSchedule(this.context, l);
        }
        return false;
      }
      // retry once with a freshly fetched key
      if (paramBoolean)
      {
        String str2 = fetchAesKey();
        if (TextUtils.isEmpty(str2)) {
          return false;
        }
        if (!str1.equals(str2)) {
          sendGreenChannel(paramString, false);
        }
      }
      return false;
    }
    AnalyticsLog.debug("SHWReport", "gcchannel reporting succeeded");
    return true;
  }

  /**
   * Returns the parsed body for HTTP 200 or 503. Returns null for any other code, for no response,
   * or for no body. A received response is always closed.
   */
  private JSONObject submitPayload(String paramString1, String paramString2)
    throws IOException, JSONException
  {
    ServerApis.ApiCall localApiCall = ServerApis.submitApi(paramString1, paramString2);
    Response localResponse2 = localApiCall.execute(this.context);
    if (localResponse2 == null)
    {
      AnalyticsLog.error("SHWReport", "Submission response: null response from server, timeout?");
      return null;
    }
    try
    {
      if ((localResponse2.code() != 200) && (localResponse2.code() != 503))
      {
        AnalyticsLog.warn("SHWReport", "Submission response: HTTP code is " + localResponse2.code());
        return null;
      }
      if (localResponse2.body() == null)
      {
        AnalyticsLog.error("SHWReport", "Submission response: empty body");
        return null;
      }
      return new JSONObject(localResponse2.body().string());
    }
    finally
    {
      localResponse2.close();
    }
  }

  /**
   * Sends files in iteration order and stops after 10 failures in a row, because a success resets
   * the count. Returns false only on biz codes 301 and 102. Returns true otherwise, including when
   * no key can be obtained.
   */
  private boolean uploadFiles(Collection<File> paramCollection)
  {
    String str = getKey();
    if (TextUtils.isEmpty(str)) {
      return true;
    }
    Iterator<File> localIterator = paramCollection.iterator();
    // counts failures since the last successful submission
    int i = 0;
    while ((localIterator.hasNext()) && (i < 10))
    {
      File localFile = localIterator.next();
      // Entries that are not regular files are skipped and do not count as failures.
      if (!localFile.isFile()) {
        continue;
      }
      JSONObject localJSONObject1;
      int j;
      long l;
      try
      {
        String str2 = FileUtils.readFileToString(localFile, Charsets.UTF_8);
        localJSONObject1 = submitPayload(str2, str);
        if (localJSONObject1 == null)
        {
          i++;
          continue;
        }
        j = localJSONObject1.getInt("code");
        l = -1L;
      }
      catch (IOException localIOException)
      {
        AnalyticsLog.exception("SHWReport", "IOException when reporting " + localFile.getPath(), localIOException);
        ReportBroadcasts.broadcastIoError(this.context, localFile);
        i++;
        continue;
      }
      catch (JSONException localJSONException2)
      {
        AnalyticsLog.exception("SHWReport", "unable to parse CODE from response", localJSONException2);
        i++;
        continue;
      }
      try
      {
        int k = localJSONObject1.getInt("ubd-ratelimit-remain");
        long l2 = localJSONObject1.getLong("ubd-ratelimit-reset");
        if ((j == 1) || (j == 102)) {
          l = this.rateLimiter.updateRateLimit(l2, k);
        }
      }
      catch (JSONException localJSONException1)
      {
        AnalyticsLog.warn("SHWReport", "unable to parse RL_REMAIN or RL_RESET from response");
      }
      AnalyticsLog.debug("SHWReport", "returned submit bizCode = " + j);
      switch (j)
      {
      case 1: 
        FileUtils.deleteQuietly(localFile);
        // Removing through the iterator drops the sent file from the batch collection without a
        // ConcurrentModificationException.
        localIterator.remove();
        i = 0;
        break;
      case 301: 
        return false;
      case 102: 
        if (l > 0L) {
          ReportBroadcasts.broadcastSchedule(this.context, l);
        }
        return false;
      // These codes count as a failure and switch to a freshly fetched key for the remaining
      // files. If no key is obtained, uploading stops and returns true.
      case 101: 
      case 103: 
      case 202: 
        i++;
        String str3 = fetchAesKey();
        if (TextUtils.isEmpty(str3)) {
          return true;
        }
        str = str3;
        break;
      // The file is reported as unparsable but kept on disk.
      case 201: 
        ReportBroadcasts.broadcastJsonError(this.context, localFile);
        i++;
        break;
      default: 
        i++;
        break;
      }
    }
    return true;
  }

  public boolean reportGreenChannel(String paramString)
  {
    if (!NetworkUtils3.isNetworkAvailable(this.context))
    {
      AnalyticsLog.debug("SHWReport", "no network available, skip reporting this time");
      return false;
    }
    return sendGreenChannel(paramString, true);
  }

  /**
   * Null batches and empty file collections are skipped.
   */
  private void uploadBatch(ReportStore.FileBatch paramFileBatch)
  {
    if (paramFileBatch == null) {
      return;
    }
    Collection<File> localCollection = paramFileBatch.getFiles();
    if ((localCollection != null) && (localCollection.size() > 0)) {
      uploadFiles(localCollection);
    }
  }

  /**
   * Returns the stored key only if the server answered code 1. If that response carried no key,
   * the previously stored one is returned.
   */
  private String fetchAesKey()
  {
    Integer localInteger = fetchKeyFromServer();
    if (localInteger == null) {
      return null;
    }
    if (localInteger.intValue() != 1) {
      return null;
    }
    return this.keyStore.getAesKey();
  }

  /**
   * Returns the response's biz code, or null when there was no response or no body, or when the
   * body could not be read or parsed. A non-empty key from "data" replaces the stored one.
   * Rate-limit fields update the limiter whatever the code.
   */
  private Integer fetchKeyFromServer()
  {
    Response localResponse1 = ServerApis.keyFetchApi().execute(this.context);
    String str2 = null;
    if (localResponse1 == null)
    {
      AnalyticsLog.error("SHWReport", "Key response: is null");
      return null;
    }
    // HTTP 503 is handed on as biz code 301
    if (localResponse1.code() == 503)
    {
      localResponse1.close();
      return Integer.valueOf(301);
    }
    if (localResponse1.body() == null)
    {
      AnalyticsLog.error("SHWReport", "Key response: response doesn't have body");
      return null;
    }
    JSONObject localJSONObject1;
    int i;
    try
    {
      localJSONObject1 = new JSONObject(localResponse1.body().string());
      i = localJSONObject1.getInt("code");
      JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
      if (localJSONObject2 != null) {
        str2 = localJSONObject2.getString("key");
      }
    }
    catch (IOException localIOException)
    {
      AnalyticsLog.exception("SHWReport", "Key response: read from response body failed", localIOException);
      return null;
    }
    catch (JSONException localJSONException2)
    {
      AnalyticsLog.exception("SHWReport", "Key response: read json failed", localJSONException2);
      return null;
    }
    finally
    {
      localResponse1.close();
    }
    try
    {
      int j = localJSONObject1.getInt("ubd-ratelimit-remain");
      long l = localJSONObject1.getLong("ubd-ratelimit-reset");
      this.rateLimiter.updateRateLimit(l, j);
    }
    catch (JSONException localJSONException1)
    {
      AnalyticsLog.warn("SHWReport", "unable to parse RL_REMAIN or RL_RESET from response");
    }
    if ((str2 != null) && (str2.length() > 0)) {
      this.keyStore.setAesKey(str2);
    }
    return Integer.valueOf(i);
  }

  /**
   * Asks the server only when no key is stored, and may still return null or empty.
   */
  String getKey()
  {
    String str1 = this.keyStore.getAesKey();
    if ((str1 == null) || (str1.length() <= 0))
    {
      fetchKeyFromServer();
      str1 = this.keyStore.getAesKey();
    }
    return str1;
  }

  /**
   * Skipped without network, when the limiter refuses, or while an upload is marked in progress.
   * With paramBoolean true, only the prioritized batch is sent.
   */
  public void upload(boolean paramBoolean)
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
    // allowRequest runs first, so a call turned away here has already used one rate-limit unit.
    if (UploadState.getInstance().getState() == UploadState.Status.UPLOADING)
    {
      AnalyticsLog.warn("SHWReport", "now is uploading");
      return;
    }
    UploadState.getInstance().setState(UploadState.Status.UPLOADING);
    Map<ReportStore.Priority, ReportStore.FileBatch> localMap = ReportStore.loadBatches(this.context);
    if (localMap != null)
    {
      uploadBatch(localMap.get(ReportStore.Priority.PRIORITIZED));
      if (!paramBoolean) {
        uploadBatch(localMap.get(ReportStore.Priority.NORMAL));
      }
    }
    UploadState.getInstance().setState(UploadState.Status.UPLOAD_FINISHED);
  }
}
