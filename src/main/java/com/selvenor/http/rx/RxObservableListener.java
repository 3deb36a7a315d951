/*
 * Base listener with empty onStart, onError and onComplete, so subclasses override only the
 * callbacks they need.
 */
package com.selvenor.http.rx;

import com.selvenor.http.NetWorkCodeException;

public abstract class RxObservableListener<T> implements ObservableListener<T> {

    @Override
    public void onStart() {


    }

    @Override
    public  void onError(NetWorkCodeException.ResponseThrowable e) {

    }

    @Override
    public  void onComplete() {
    }
}
