package com.selvenor.http.rx;

import com.selvenor.http.NetWorkCodeException;

/**
 * The callbacks of a request sent with RequestManager.httpRequest, on the main thread.
 */
public interface ObservableListener<T> {
    void onStart();

    void onNext(T t);

    void onError(NetWorkCodeException.ResponseThrowable e);

    void onComplete();
}
