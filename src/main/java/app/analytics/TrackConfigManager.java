/*
 * Keeps two remotely controlled tracking settings in static state: a set of component ids to
 * ignore and a table of per-event or per-page sampling rates. The ignore list comes from
 * Base64-encoded preferences. Sampling rates come from a cached response file, and the
 * Base64-encoded request path for that response is also kept. loadSamplingRates parses the cache
 * and, when stored or pushed paths differ from the last one requested, fetchSamplingConfig
 * downloads a fresh response, caches it and calls the loader again. shouldSample and
 * isIgnoredComponent read that state. Separate locks guard the rate table, the ignore set and the
 * cache file.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import api.ApiUrls2;
import com.blankj.utilcode.util.Utils;
import configlistener.ConfigListener;
import app.audio.FileUtils2;
import util.AnalyticsLog;
import network.HttpCallback;
import network.HttpRequest;
import network.TaskRunner;
import prefs.PrefsUtils;
import remoteconfig.RemoteConfigClient;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instance-level TrackFilter calls are forwarded to a DefaultTrackFilter, while the remote-config
 * state lives entirely in static members.
 */
public class TrackConfigManager implements TrackFilter {

    /**
     * Only read and written through isEnabled and setEnabled; it does not affect sampling or
     * ignoring.
     */
    protected boolean enabled;
    protected List<Class> ignoredClasses = new ArrayList<Class>();
    protected List<Integer> typeIds = new ArrayList<Integer>();

    /**
     * Target for every TrackFilter method below; replacing it changes tracking and class-ignore
     * decisions for the singleton.
     */
    protected TrackFilter delegate = new DefaultTrackFilter();

    /**
     * Shared by saveConfigFile and readConfigFile so a read never interleaves with the
     * delete-then-write of the cache file.
     */
    private static Object fileLock = new Object();
    /**
     * Maps an event or page id to its sampling rate in millionths, so values run from 0 (never) to
     * 1000000 (always).
     */
    private static Map<String, Integer> samplingRateTable = new HashMap<>();
    private static Object tableLock = new Object();
    /**
     * Stays true until a load first registers the two sampling-rate listeners, which keeps them
     * from being registered again on every reload.
     */
    private static boolean initialLoad = true;

    private static final Set<String> ignoredComponents = new HashSet<>();
    private static Object ignoreLock = new Object();

    /**
     * Cleared after the first pass through the ignore-list loader, so the remote listener for the
     * ignore key is registered at most once from the paths that register it.
     */
    private static boolean listenForIgnoreChanges = true;

    /**
     * Single thread used only for the delayed refetch when the cached data is older than the last
     * requested version.
     */
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * The holder class is loaded on the first getInstance call, so the constructor and both loads
     * run lazily and exactly once.
     */
    private static class SingletonHolder {
        private static final TrackConfigManager INSTANCE = new TrackConfigManager();
    }

    public static TrackConfigManager getInstance() {
        return TrackConfigManager.SingletonHolder.INSTANCE;
    }

    /**
     * Registers the click and page interceptors and then fills the ignore set and the rate table
     * from preferences and the cached file.
     */
    private TrackConfigManager() {
        FragmentTracker.addInterceptor(new ClickInterceptor());
        FragmentTracker.addInterceptor(new PageInterceptor());
        loadIgnoredComponents();
        loadSamplingRates();
    }

    /**
     * Returns the shared map itself, not a copy; the lock covers only the read of the reference,
     * and later loads clear and refill this same map.
     */
    public static Map<String, Integer> getSamplingRateTable() {
        synchronized (tableLock) {
            return samplingRateTable;
        }
    }

    /**
     * Writes one rate for every non-empty id in the array; ids that cannot be read as strings are
     * skipped and a null array writes nothing.
     */
    private static void putSamplingRates(JSONArray eventIds, Double rate) {
        if (eventIds == null) {
            return;
        }
        synchronized (tableLock) {
            for (int i = 0; i < eventIds.length(); ++i) {
                String id;
                try {
                    id = eventIds.getString(i);
                } catch (JSONException e) {
                    continue;
                }

                if (!TextUtils.isEmpty(id)) {
                    // rates are stored in millionths
                    Integer rateInteger = Double.valueOf(rate.doubleValue() * 1000000).intValue();
                    samplingRateTable.put(id, rateInteger);
                }
            }
        }
    }

    /**
     * A null or empty id is never ignored; otherwise this is an exact, case-sensitive lookup in
     * the set.
     */
    public static boolean isIgnoredComponent(String componentId) {
        if (!TextUtils.isEmpty(componentId)) {
            synchronized (ignoreLock) {
                return ignoredComponents.contains(componentId);
            }
        }
        return false;
    }

    /**
     * Rebuilds the ignore set from preferences; every exception is swallowed, leaving the set as
     * it was when the failure happened.
     */
    private static void loadIgnoredComponents() {
        try {
            final Context ctx = Utils.getApp();
            String statusKey = "codelessStatus";
            String status = PrefsUtils.getString(ctx, statusKey, "");
            if (!TextUtils.isEmpty(status)) {
                byte[] statusByte = Base64.decode(status.getBytes(), Base64.DEFAULT);
                String decodeStatus = new String(statusByte);
                // A decoded status of "0" disables the ignore list entirely: the set is emptied
                // and no listener is registered on this path.
                if ("0".equalsIgnoreCase(decodeStatus)) {
                    synchronized (ignoreLock) {
                        ignoredComponents.clear();
                    }
                    return;
                }
            }

            String key = "codelessIgnoreComponent";
            String componentList = PrefsUtils.getString(ctx, key, "");

            // The preference holds a Base64-encoded JSON array of component ids.
            if (!TextUtils.isEmpty(componentList)) {
                byte[] decodedBytes = Base64.decode(componentList.getBytes(), Base64.DEFAULT);
                String decoded = new String(decodedBytes);
                AnalyticsLog.debug("QtTrackRT", "--->>> [云控]控件类型黑名单：" + decoded);

                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(decoded);
                } catch (JSONException e) {}
                // Unparsable JSON returns early and keeps the previous set and the listener flag
                // unchanged.
                if (jsonArray == null) {
                    return;
                }
                // A non-empty array replaces the whole set rather than adding to it.
                if (jsonArray.length() > 0) {
                    synchronized (ignoreLock) {
                        ignoredComponents.clear();
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            String componentName = jsonArray.getString(i);
                            ignoredComponents.add(componentName);
                        }
                        if (listenForIgnoreChanges) {
                            // The listener reloads from preferences instead of using the pushed
                            // value, so it relies on the remote client having stored the new value
                            // first.
                            RemoteConfigClient.getInstance(ctx).registerListener(key, new ConfigListener() {
                                @Override
                                public void onConfigChanged(String changedKey, String value) {
                                    if (!TextUtils.isEmpty(value)) {
                                        AnalyticsLog.debug("QtTrackRT", "--->>> [云控]控件类型黑名单配置变化, 重新加载配置: " + value);
                                        loadIgnoredComponents();
                                    }
                                }
                            });
                        }
                        listenForIgnoreChanges = false;
                    }
                } else {
                    // An empty array clears the set without registering a listener.
                    synchronized (ignoreLock) {
                        ignoredComponents.clear();
                    }
                    listenForIgnoreChanges = false;
                }
            } else {
                // With nothing stored yet, only a listener is registered, so the set fills once a
                // value arrives.
                if (listenForIgnoreChanges) {
                    RemoteConfigClient.getInstance(ctx).registerListener(key, new ConfigListener() {
                        @Override
                        public void onConfigChanged(String changedKey, String value) {
                            if (!TextUtils.isEmpty(value)) {
                                AnalyticsLog.debug("QtTrackRT", "--->>> [云控]控件类型黑名单配置变化, 重新加载配置: " + value);
                                loadIgnoredComponents();
                            }
                        }
                    });
                }
                listenForIgnoreChanges = false;
            }
        } catch (Throwable t) {}
    }

    /**
     * Two cached formats are accepted: "data" as a JSONObject with "version" and
     * "eventSamplingRate", or "data" as a bare JSONArray of rate entries. After parsing, the
     * stored paths are compared with the last requested path to decide whether to download again.
     * Any exception, such as a missing "data" key, ends the load silently.
     */
    private static void loadSamplingRates() {
        try {
            final Context ctx = Utils.getApp();
            String versionContent = readConfigFile(ctx);
            if (!TextUtils.isEmpty(versionContent)) {
                JSONObject cfgObj = new JSONObject(versionContent);
                Object dataObj = cfgObj.get("data");
                JSONArray rateArray = null;
                if (dataObj != null) {
                    if (dataObj instanceof JSONObject) {
                        AnalyticsLog.debug("QtTrackRT", "--->>> 解析EventSamplingRateVersion2的数据");
                        String dataVersion = ((JSONObject) dataObj).optString("version");

                        // The saved request path is stored Base64-encoded, and its version is
                        // taken as the text after the last '='.
                        String rawPath = TrackConfigManager.getLastRequestPath(ctx);
                        byte[] base64Bytes = Base64.decode(rawPath.getBytes(), Base64.DEFAULT);
                        String path = new String(base64Bytes);

                        int index = path.lastIndexOf('=');
                        if (-1 != index && (index + 1) < path.length()) {
                            String lastVersion = path.substring(path.lastIndexOf('=') + 1);
                            AnalyticsLog.debug("QtTrackRT", "--->>> 采样率版对比 requestPathVersion:" + lastVersion + " dataVersion:" + dataVersion);
                            // For example a request path ending in "=12" with data version "10"
                            // triggers a refetch in five minutes; a non-numeric version throws
                            // here and aborts the load before the table is touched.
                            if (!TextUtils.isEmpty(dataVersion)
                                    && Long.parseLong(lastVersion) > Long.parseLong(dataVersion)) {
                                final String finalPath = path;
                                AnalyticsLog.debug("QtTrackRT", "--->>> 采样率版本不一致且请求地址的version比返回数据的version新，5分钟后从新拉取");
                                scheduler.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        AnalyticsLog.debug("QtTrackRT", "--->>> 采样率版本不一致，开始从新拉取");
                                        fetchSamplingConfig(ctx, rawPath, finalPath);
                                    }
                                }, 5, TimeUnit.MINUTES);
                            }
                        }

                        // The Version2 form keeps the rate entries under "eventSamplingRate"
                        // inside the data object.
                        rateArray = ((JSONObject) dataObj).getJSONArray("eventSamplingRate");
                    } else if (dataObj instanceof JSONArray) {
                        AnalyticsLog.debug("QtTrackRT", "--->>> 解析EventSamplingRateVersion的数据");
                        rateArray = (JSONArray) dataObj;
                    }
                }

                if (rateArray != null) {
                    // The table is rebuilt from scratch only when the array is non-empty; an empty
                    // array just clears it.
                    if (rateArray.length() > 0) {
                        synchronized (tableLock) {
                            samplingRateTable.clear();
                        }
                        // entries without eventIds or samplingRate reuse the previous entry's values
                        JSONArray eventIds = null;
                        // Because these persist across iterations, an entry with only
                        // "samplingRate" applies the new rate to the previous entry's ids, and an
                        // entry with neither rewrites the previous values.
                        Double rate = 0.0;
                        for (int i = 0; i < rateArray.length(); ++i) {
                            JSONObject rateObj;
                            try {
                                rateObj = rateArray.getJSONObject(i);
                                if (rateObj == null) {
                                    continue;
                                }
                            } catch (JSONException e) {
                                continue;
                            }

                            if (rateObj.has("eventIds")) {
                                eventIds = rateObj.optJSONArray("eventIds");
                            }
                            if (rateObj.has("samplingRate")) {
                                rate = rateObj.optDouble("samplingRate");
                            }
                            putSamplingRates(eventIds, rate);
                        }

                        // Listeners are registered only after a successful non-empty parse on this
                        // path, or below when no cache and no stored path exist.
                        if (initialLoad) {
                            registerRemoteListener(ctx, "eventSamplingRateVersion");
                            registerRemoteListener(ctx, "eventSamplingRateVersion2");
                        }
                        initialLoad = false;
                    } else {
                        synchronized (tableLock) {
                            samplingRateTable.clear();
                        }
                    }
                }

                String versionKey = "eventSamplingRateVersion";
                String versionKey2 = "eventSamplingRateVersion2";
                String responsePath = PrefsUtils.getString(ctx, versionKey, "");
                String responsePath2 = PrefsUtils.getString(ctx, versionKey2, "");
                // A stored Version2 path takes priority over the older key; a download happens
                // only when that path differs from the one last requested, which keeps a
                // successful fetch from looping.
                if (!TextUtils.isEmpty(responsePath)) {
                    String lastVersion3 = getLastRequestPath(ctx);
                    if (!TextUtils.isEmpty(responsePath2)) {
                        if (!lastVersion3.equalsIgnoreCase(responsePath2)) {
                            byte[] byteData = Base64.decode(responsePath2.getBytes(), Base64.DEFAULT);
                            String path = new String(byteData);
                            fetchSamplingConfig(ctx, responsePath2, path);
                        }
                    } else if (!lastVersion3.equalsIgnoreCase(responsePath)) {
                        byte[] byteData = Base64.decode(responsePath.getBytes(), Base64.DEFAULT);
                        String path = new String(byteData);
                        fetchSamplingConfig(ctx, responsePath, path);
                    }
                }
            } else {
                String versionKey = "eventSamplingRateVersion";
                String versionKey2 = "eventSamplingRateVersion2";

                String version = PrefsUtils.getString(ctx, versionKey, "");
                String version2 = PrefsUtils.getString(ctx, versionKey2, "");
                if (!TextUtils.isEmpty(version)) {
                    if (!TextUtils.isEmpty(version2)) {
                        byte[] byteData = Base64.decode(version2.getBytes(), Base64.DEFAULT);
                        String path = new String(byteData);
                        fetchSamplingConfig(ctx, version2, path);
                    } else {
                        byte[] byteData = Base64.decode(version.getBytes(), Base64.DEFAULT);
                        String path = new String(byteData);
                        fetchSamplingConfig(ctx, version, path);
                    }
                } else {
                    // With neither a cache nor a stored path, listeners are registered so a pushed
                    // path can start the first download.
                    if (initialLoad) {
                        registerRemoteListener(ctx, "eventSamplingRateVersion");
                        registerRemoteListener(ctx, "eventSamplingRateVersion2");
                    }
                    initialLoad = false;
                }
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Package-visible entry point used after a download finishes to reparse the freshly written
     * cache.
     */
    static void reloadSamplingRates() {
        loadSamplingRates();
    }

    public static boolean hasSamplingRates() {
        synchronized (tableLock) {
            AnalyticsLog.debug("QtTrackRT", "--->>> samplingRateTable: " + samplingRateTable);
            // True only when at least one id has a rate, whatever its value.
            if (samplingRateTable.size() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Events and pages with no entry in the table are always sampled.
     */
    public static boolean shouldSample(String eventName, String pageName) {

        synchronized (tableLock) {
            AnalyticsLog.debug("QtTrackRT", "--->>> pageName: "+pageName);
            AnalyticsLog.debug("QtTrackRT", "--->>> eventId: "+eventName);
            if (samplingRateTable.containsKey(eventName) || samplingRateTable.containsKey(pageName)) {
                Integer rateInteger ;
                // A page-end event is sampled by its page's rate; any other event uses its own
                // id's rate.
                if ("$$_page_end".equals(eventName)){
                    rateInteger = samplingRateTable.get(pageName);
                }else {
                    rateInteger = samplingRateTable.get(eventName);
                }
                // This happens when only the page id matched but the event is not a page end, and
                // the event is then sampled.
                if (rateInteger == null) {
                    return true;
                }
                if (0 == rateInteger) {
                    return false;
                } else if (1000000 == rateInteger) {
                    return true;
                } else {
                    Random random = new Random();
                    // nextInt(1000001) gives 0 to 1000000 inclusive, so a rate of 250000 passes
                    // for 250001 of the 1000001 draws, about a quarter.
                    int randomNumber = random.nextInt(1000001);
                    if (randomNumber <= rateInteger) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The old file is deleted before writing so the cache always holds exactly the latest
     * response.
     */
    private static void saveConfigFile(Context ctx, String version) {
        try {
            synchronized (fileLock) {
                File file = new File(ctx.getFilesDir(), "qt_remote_cache.cfg");
                if (file.exists()) {
                    file.delete();
                }
                FileUtils2.writeString(file, version);
            }
        } catch (Throwable t) {}
    }

    /**
     * commit writes the preference synchronously, so the path is stored before the reload that
     * follows in the success callback.
     */
    private static void saveLastRequestPath(Context ctx, String path) {
        try {
            ctx.getApplicationContext()
                    .getSharedPreferences("qt_last_cfg_path", Context.MODE_PRIVATE)
                    .edit()
                    .putString("last_request_path", path)
                    .commit();
        } catch (Throwable t) {}
    }

    /**
     * Returns the Base64-encoded path as saved, or an empty string when none is stored or reading
     * fails.
     */
    private static String getLastRequestPath(Context ctx) {
        try {
            String path = ctx.getApplicationContext()
                    .getSharedPreferences("qt_last_cfg_path", Context.MODE_PRIVATE)
                    .getString("last_request_path", "");
            return path;
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Returns the file's UTF-8 text, or null when the file is missing or cannot be read, which the
     * loader treats like an empty cache.
     */
    private static String readConfigFile(Context ctx) {
        File file = new File(ctx.getFilesDir(), "qt_remote_cache.cfg");
        if (file.exists()) {
            synchronized (fileLock) {
                try {
                    FileInputStream in = new FileInputStream(file);
                    byte[] data;
                    try {
                        data = FileUtils2.readBytes(in);
                    } finally {
                        FileUtils2.closeQuietly(in);
                    }
                    return new String(data, "UTF-8");
                } catch (Throwable t) {}
            }
        }
        return null;
    }

    /**
     * A pushed value is treated as a Base64-encoded path; a value that cannot be decoded is logged
     * and ignored.
     */
    private static void registerRemoteListener(final Context ctx, String key) {
        RemoteConfigClient.getInstance(ctx).registerListener(key, new ConfigListener() {
            @Override
            public void onConfigChanged(String changedKey, String value) {
                if (!TextUtils.isEmpty(value)) {
                    try {
                        AnalyticsLog.debug("QtTrackRT", "--->>> [云控]采样率配置变化, 重新请求配置数据: " + changedKey + " " + value);
                        byte[] byteData = Base64.decode(value.getBytes(), Base64.DEFAULT);
                        String path = new String(byteData);
                        fetchSamplingConfig(ctx, value, path);
                    } catch (IllegalArgumentException e) {
                        AnalyticsLog.error("QtTrackRT", "Error decoding base64 string: " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * rawPath is the encoded form saved after success, for later comparison with stored values;
     * path is the decoded form appended to the base URL.
     */
    private static void fetchSamplingConfig(final Context ctx, final String rawPath,  final String path) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final Context applicationContext = ctx.getApplicationContext();
                String url = ApiUrls2.BASE_URL + path;
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json");
                new HttpRequest(url, HttpRequest.Method.GET, header, new HttpCallback() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestSuccess(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            // An empty response keeps the old cache and request path, yet the
                            // reload below still runs and reparses the old file.
                            saveConfigFile(applicationContext, response);
                            saveLastRequestPath(applicationContext, rawPath);
                        }
                        TrackConfigManager.reloadSamplingRates();
                    }

                    @Override
                    public void onRequestFailed(Throwable e) {
                        // A failed request changes nothing; a retry happens only when a listener
                        // or the next load calls this method again.
                        AnalyticsLog.debug("QtTrackRT", "--->>> request : onRequestFailed: " + e.getMessage());
                    }
                }).execute(3000, "");
            }
        });
    }

    /**
     * Joins the ignored ids with newlines, in the set's hash iteration order, and returns an empty
     * string when the set is empty.
     */
    public static String getIgnoredComponentsText() {
        StringBuilder sb = new StringBuilder();
        synchronized (ignoreLock) {
            Set<String> set = ignoredComponents;
            if (set.size() > 0) {
                for (String componentName : set) {
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(componentName);
                }
            }
        }
        return sb.toString();
    }

    @Override
    public boolean isTracking() {
        return delegate.isTracking();
    }

    @Override
    public void setTracking(boolean tracking) {
        delegate.setTracking(tracking);
    }

    @Override
    public boolean isClassIgnored(Class<?> clazz) {
        return delegate.isClassIgnored(clazz);
    }

    @Override
    public boolean isEnabledByDefault() {
        return delegate.isEnabledByDefault();
    }

    /**
     * Recreates the list when it has been set to null, so callers never receive null.
     */
    public List<Class> getIgnoredClasses() {
        if (ignoredClasses == null) {
            ignoredClasses = new ArrayList<Class>();
        }
        return ignoredClasses;
    }

    /**
     * Always false; no class is excluded through this method.
     */
    public boolean isClassExcluded(Class<?> clazz) {
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
