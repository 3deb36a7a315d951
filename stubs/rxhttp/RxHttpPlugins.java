package rxhttp;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.callback.IConverter;
import rxhttp.wrapper.param.Param;

/**
 * Stand-in for RxHttp's RxHttpPlugins: the OkHttpClient every request goes out through, the
 * response cache, and the hook that adds the common parameters to each request.
 */
public final class RxHttpPlugins {
    private static final RxHttpPlugins INSTANCE = new RxHttpPlugins();
    private static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private OkHttpClient okHttpClient;
    private boolean debug;
    private File cacheDir;
    private long cacheMaxSize;
    private CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private Consumer<? super Param> onParamAssembly;
    private final IConverter converter = new IConverter() {
        @Override
        public <T> RequestBody convert(T value) {
            return RequestBody.create(GSON.toJson(value), JSON);
        }
    };

    private RxHttpPlugins() {
    }

    public static RxHttpPlugins init(OkHttpClient client) {
        INSTANCE.okHttpClient = client;
        return INSTANCE;
    }

    /**
     * In this stub, debug only turns on the Log.d of the messages passed to log (BaseRxHttp sends
     * each request's method and URL), while RxHttp's debug mode also logs request and response
     * details.
     */
    public RxHttpPlugins setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** Responses are cached in dir, at most maxSize bytes, under mode unless a request sets its own. */
    public RxHttpPlugins setCache(File dir, long maxSize, CacheMode mode) {
        this.cacheDir = dir;
        this.cacheMaxSize = maxSize;
        this.cacheMode = mode;
        return this;
    }

    public RxHttpPlugins setOnParamAssembly(Consumer<? super Param> onParamAssembly) {
        this.onParamAssembly = onParamAssembly;
        return this;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (INSTANCE.okHttpClient == null) {
            INSTANCE.okHttpClient = new OkHttpClient();
        }
        return INSTANCE.okHttpClient;
    }

    /** Cancels every queued or running request whose tag equals tag. */
    public static void cancelAll(Object tag) {
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag(Object.class))) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag(Object.class))) {
                call.cancel();
            }
        }
    }

    public static Gson getGson() {
        return GSON;
    }

    public static IConverter getConverter() {
        return INSTANCE.converter;
    }

    public static File getCacheDir() {
        return INSTANCE.cacheDir;
    }

    public static long getCacheMaxSize() {
        return INSTANCE.cacheMaxSize;
    }

    public static CacheMode getCacheMode() {
        return INSTANCE.cacheMode;
    }

    /** Runs the common-parameter hook on param, unless the request turned it off. */
    public static void onParamAssembly(Param param) {
        if (INSTANCE.onParamAssembly != null && param.isAssemblyEnabled()) {
            INSTANCE.onParamAssembly.accept(param);
        }
    }

    public static void log(String message) {
        if (INSTANCE.debug) {
            Log.d("RxHttp", message);
        }
    }
}
