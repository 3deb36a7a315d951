/*
 * Holds the view and context a presenter works with, plus an RxManager that onDestroy clears
 * before both references are set to null.
 */
package com.selvenor.base;

import android.content.Context;

import com.selvenor.http.rx.RxManager;

public abstract class BasePresenter<T> {
    public T mView;
    public Context mContext;
    public RxManager rxManager = new RxManager();


    public void setV(T view) {
        mView = view;
    }

    public void onDestroy() {
        rxManager.clear();
        mView = null;
        mContext = null;
    }
}
