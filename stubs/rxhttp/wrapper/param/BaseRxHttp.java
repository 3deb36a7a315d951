package rxhttp.wrapper.param;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.network.CodeResponseData;
import app.network.CodeResponseParser;
import app.network.DataResponseParser;
import app.network.LoadingResponseParser;
import app.network.WebProxyData;
import app.network.WebProxyResponseParser;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SmartParser;

/**
 * Stand-in for RxHttp's BaseRxHttp, with the members that rxhttp-compiler generates from the app's
 * parsers (@Parser "Response", "LoadingResponse", "CodeResponse", "WebProxyResponse"): a request
 * goes out through RxHttpPlugins' OkHttpClient, and the parser turns the response into data.
 */
public abstract class BaseRxHttp {
    private boolean assembled;
    private Request request;

    public abstract Param getParam();

    /** Wraps the app's Response parser for the coroutine calls (toAwait(parser)). */
    public static <T> Parser<T> wrapResponseParser(Type type) {
        return new DataResponseParser<>(type);
    }

    public <T> Observable<T> toObservable(Parser<T> parser) {
        return Observable.<T>create(emitter -> {
            Call call = newCall();
            emitter.setCancellable(call::cancel);
            try {
                T value = execute(call, parser);
                emitter.onNext(value);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<String> toObservableString() {
        return toObservable(new SmartParser<>(String.class));
    }

    public <T> Observable<T> toObservableResponse(Type type) {
        return toObservable(new DataResponseParser<>(type));
    }

    public <T> Observable<T> toObservableResponse(Class<T> type) {
        return toObservable(new DataResponseParser<>(type));
    }

    public <T> Observable<List<T>> toObservableResponseList(Class<T> type) {
        return toObservable(new DataResponseParser<>(listOf(type)));
    }

    public <T> Observable<List<T>> toObservableLoadingResponseList(Class<T> type) {
        return toObservable(new LoadingResponseParser<>(listOf(type)));
    }

    public <T> Observable<CodeResponseData<List<T>>> toObservableCodeResponseList(Class<T> type) {
        return toObservable(new CodeResponseParser<>(listOf(type)));
    }

    public Observable<WebProxyData> toObservableWebProxyResponse(Type type) {
        return toObservable(new WebProxyResponseParser(type));
    }

    /** Downloads into destPath (overwriting it); emits the path. */
    public ObservableDownload toDownloadObservable(String destPath) {
        return toDownloadObservable(destPath, false);
    }

    /** With append, an existing file is resumed from its length where the server allows ranges. */
    public ObservableDownload toDownloadObservable(String destPath, boolean append) {
        return new ObservableDownload(this, destPath, append);
    }

    private static Type listOf(Type type) {
        return TypeToken.getParameterized(List.class, type).getType();
    }

    /** A new OkHttp call for this request, with the common parameters added. */
    public Call newCall() throws IOException {
        Param param = getParam();
        if (!assembled) {
            // once per request, so that a retry does not add the common headers twice
            assembled = true;
            RxHttpPlugins.onParamAssembly(param);
        }
        request = param.buildRequest();
        RxHttpPlugins.log(request.method() + " " + request.url());
        OkHttpClient client = RxHttpPlugins.getOkHttpClient();
        if (param.getConnectTimeoutMillis() > 0) {
            client = client.newBuilder().connectTimeout(param.getConnectTimeoutMillis(), TimeUnit.MILLISECONDS).build();
        }
        return client.newCall(request);
    }

    /** The request as last sent, or as it would be sent now. */
    public Request getRequest() {
        try {
            return request != null ? request : getParam().buildRequest();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs call and parses the response; under REQUEST_NETWORK_FAILED_READ_CACHE a failed request reads the cached copy. */
    public <T> T execute(Call call, Parser<T> parser) throws IOException {
        CacheMode mode = getParam().getCacheMode() != null ? getParam().getCacheMode() : RxHttpPlugins.getCacheMode();
        File cacheFile = mode == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE && RxHttpPlugins.getCacheDir() != null
                ? new File(RxHttpPlugins.getCacheDir(), "rxhttp-" + md5(call.request().method() + " " + call.request().url()))
                : null;
        Response response;
        try {
            response = call.execute();
        } catch (IOException e) {
            if (cacheFile == null || !cacheFile.isFile() || call.isCanceled()) {
                throw e;
            }
            response = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK")
                    .body(ResponseBody.create(Files.readAllBytes(cacheFile.toPath()), null)).build();
        }
        if (cacheFile != null && response.isSuccessful() && response.networkResponse() != null) {
            byte[] bytes = response.body().bytes();
            writeCache(cacheFile, bytes);
            response = response.newBuilder().body(ResponseBody.create(bytes, response.body().contentType())).build();
        }
        // Closed only after a parse: a parser's exception may carry the response (an HTTP error
        // with its body), which stays readable for its handler.
        T value = parser.onParse(response);
        response.close();
        return value;
    }

    private static void writeCache(File file, byte[] bytes) {
        File dir = file.getParentFile();
        try {
            dir.mkdirs();
            Files.write(file.toPath(), bytes);
            // oldest entries go first once the cache is over its size
            File[] entries = dir.listFiles((d, name) -> name.startsWith("rxhttp-"));
            if (entries == null) {
                return;
            }
            Arrays.sort(entries, Comparator.comparingLong(File::lastModified));
            long total = 0;
            for (File entry : entries) {
                total += entry.length();
            }
            for (int i = 0; i < entries.length && total > RxHttpPlugins.getCacheMaxSize(); i++) {
                total -= entries[i].length();
                entries[i].delete();
            }
        } catch (IOException ignored) {
            // an entry that can't be written is simply not cached
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A call for downloading to destPath: with append, asks for the bytes after those already there. */
    public Call newDownloadCall(String destPath, boolean append) throws IOException {
        File file = downloadFile(destPath, getParam());
        if (append && file.length() > 0) {
            getParam().addHeader("Range", "bytes=" + file.length() + "-");
        }
        return newCall();
    }

    /** Writes the response of call to destPath and returns the file's path; progress may be null. */
    public String download(Call call, String destPath, Consumer<Progress> progress) throws IOException {
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new HttpStatusCodeException(response);
            }
            File file = downloadFile(destPath, getParam());
            // 206: the server sent the rest of a file begun earlier
            boolean append = response.code() == 206;
            long done = append ? file.length() : 0;
            long total = response.body().contentLength() < 0 ? -1 : done + response.body().contentLength();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    Progress p = new Progress(done, total);
                    if (progress != null && p.getProgress() != lastPercent) {
                        lastPercent = p.getProgress();
                        progress.accept(p);
                    }
                }
            }
            return file.getAbsolutePath();
        }
    }

    /** destPath itself, or the URL's file name inside it when destPath is a directory. */
    private static File downloadFile(String destPath, Param param) {
        File file = new File(destPath);
        if (file.isDirectory()) {
            String url = param.getUrl();
            String name = url.substring(url.lastIndexOf('/') + 1);
            int query = name.indexOf('?');
            file = new File(file, query >= 0 ? name.substring(0, query) : name);
        }
        return file;
    }

    /** The download as an Observable of the saved path, with progress on the main thread. */
    public static final class ObservableDownload extends Observable<String> {
        private final BaseRxHttp http;
        private final String destPath;
        private final boolean append;
        private io.reactivex.rxjava3.functions.Consumer<Progress> progress;

        ObservableDownload(BaseRxHttp http, String destPath, boolean append) {
            this.http = http;
            this.destPath = destPath;
            this.append = append;
        }

        public ObservableDownload onMainProgress(io.reactivex.rxjava3.functions.Consumer<Progress> progress) {
            this.progress = progress;
            return this;
        }

        @Override
        protected void subscribeActual(Observer<? super String> observer) {
            Observable.<String>create(emitter -> {
                Call call = http.newDownloadCall(destPath, append);
                emitter.setCancellable(call::cancel);
                try {
                    emitter.onNext(http.download(call, destPath, p -> {
                        if (progress != null) {
                            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                                try {
                                    progress.accept(p);
                                } catch (Throwable ignored) {
                                    // a failing progress callback does not stop the download
                                }
                            });
                        }
                    }));
                    emitter.onComplete();
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                }
            }).subscribeOn(Schedulers.io()).subscribe(observer);
        }
    }
}
