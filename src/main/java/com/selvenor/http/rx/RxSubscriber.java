/*
 * Adapts DisposableObserver to underscore-prefixed callbacks, converting any error to a
 * NetWorkCodeException.ResponseThrowable first. RxJava ends a stream with either onError or
 * onComplete, so onError also calls _onComplete; completion handling then runs after failures too.
 */
package com.selvenor.http.rx;

import com.selvenor.http.NetWorkCodeException;

import io.reactivex.observers.DisposableObserver;

public abstract class RxSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onStart() {
        _onStart();
    }

    @Override
    public void onComplete() {
        _onComplete();
    }

    @Override
    public void onError(Throwable e) {
        _onError(NetWorkCodeException.getResponseThrowable(e));
        _onComplete();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    public abstract void _onStart();

    public abstract void _onError(NetWorkCodeException.ResponseThrowable responseThrowable);

    public abstract void _onComplete();

    public abstract void _onNext(T t);
}
