/*
 * Runs each builder's request as a blocking OkHttp POST inside an Observable and reports it to the
 * builder's listener. buildRequest picks the body from the builder's HTTP type, and parse picks
 * how Gson reads the text from the builder's request type. httpRequest turns a failed status, a
 * missing body or a null parse result into an error, so the listener gets onError instead of
 * onNext. The returned Disposable can be added to an RxManager, whose clear() disposes it.
 */
package com.selvenor.http;

import com.selvenor.config.CoffeeConfig;
import com.selvenor.http.gson.GsonUtils;
import com.selvenor.http.rx.ObservableListener;
import com.selvenor.http.rx.RxSchedulers;
import com.selvenor.http.rx.RxSubscriber;

import java.io.IOException;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a RequestBuilder's request on an io thread through OkHttp, reads the body with
 * GsonUtils and hands the result to the builder's listener on the main thread.
 */
public class RequestManager {
    /**
     * Created on first use under the class lock that getInstance holds, so concurrent first calls
     * still get one instance.
     */
    private static RequestManager instance;
    /**
     * Every request uses this one client, so they share its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    private RequestManager() {
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** Starts the request; disposing the result drops its callbacks. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Disposable httpRequest(RequestBuilder<T> builder) {
        // Raw type: whatever parse returns is handed to onNext unchecked.
        final ObservableListener listener = builder.getListener();
        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            // execute() blocks, so the call runs inside the emitter, on the io thread that compose
            // sets below; try-with-resources closes the response whether the block finishes or
            // throws.
            try (Response response = client.newCall(buildRequest(builder)).execute()) {
                // isSuccessful covers codes 200 to 299; a 404 becomes an IOException "HTTP 404",
                // which Observable.create passes to the subscriber's error path.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // string() reads the whole body, and an OkHttp body can be read only once.
                Object result = parse(builder, response.body().string());
                if (result == null) {
                    throw new IOException("Unreadable body");
                }
                // A success emits exactly one result, then completes.
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<Object>() {
                    @Override
                    public void _onStart() {
                        listener.onStart();
                    }

                    @Override
                    public void _onError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        listener.onError(responseThrowable);
                    }

                    @Override
                    public void _onComplete() {
                        listener.onComplete();
                    }

                    @Override
                    public void _onNext(Object o) {
                        listener.onNext(o);
                    }
                });
    }

    private static Request buildRequest(RequestBuilder<?> builder) {
        RequestBody body;
        // Multipart form: each request parameter becomes a text field through String.valueOf, so a
        // null value is sent as "null"; the builder's part, if set, comes after the fields.
        if (builder.getHttpType() == RequestBuilder.HttpType.ONE_MULTIPART_POST) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (builder.getRequestParam() != null) {
                for (Map.Entry<String, Object> entry : builder.getRequestParam().entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            if (builder.getPart() != null) {
                multipart.addPart(builder.getPart());
            }
            body = multipart.build();
        } else {
            // Any other type posts the builder's body, or an empty body with no media type.
            body = builder.getRequestBody() != null ? builder.getRequestBody() : RequestBody.create(new byte[0], null);
        }
        // Every request is a POST to CoffeeConfig.BaseUrl with getAppendUrl() joined by plain
        // concatenation.
        return new Request.Builder().url(CoffeeConfig.BaseUrl + builder.getAppendUrl()).post(body).build();
    }

    private static Object parse(RequestBuilder<?> builder, String body) {
        // List requests become a list of the transform class; otherwise a model, wrapped in the
        // first clazz level when any is given, with later levels ignored.
        if (builder.getReqType() == RequestBuilder.ReqType.No_CACHE_LIST) {
            return GsonUtils.getBaseList(body, builder.getTransformClass());
        }
        if (builder.getClazzLevels().length > 0) {
            return GsonUtils.getBaseModel(body, builder.getTransformClass(), builder.getClazzLevels()[0]);
        }
        return GsonUtils.getBaseModel(body, builder.getTransformClass());
    }
}
