/*
 * Runs a caller-supplied task on the IO scheduler and passes each item, any error, and completion
 * to a listener on the main thread. Both listeners are plain fields, read only when the work or
 * the callbacks run. Set them before calling getIODisposableObserver, which subscribes at once;
 * with no ioListener, the pipeline just completes. Through RxSubscriber, mainListener.onComplete
 * follows onError as well as normal completion.
 */
package com.selvenor.http.rx;

import com.selvenor.http.NetWorkCodeException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

/**
 * 在IO线程执行任务，在主线程回调结果
 */
public class RxUtil {

    private RxUtil.IOListener ioListener;
    private RxUtil.MainListener mainListener;


    /**
     * Each call builds and subscribes a new pipeline; disposing the returned observer stops
     * further delivery to mainListener.
     */
    public <T> DisposableObserver<T> getIODisposableObserver() {
        return Observable.create((ObservableOnSubscribe<T>) e -> {
                    try {
                        if (ioListener != null)
                            ioListener.doInIO(e);

                    } catch (Exception ex) {
                        // Any exception from doInIO is replaced by NetWorkCodeException's local
                        // error, so its original cause is not passed on.
                        e.onError(NetWorkCodeException.getLocalThrowable());
                    }
                    // Runs after every task, but after onError, or after doInIO has already
                    // completed the emitter, RxJava's create emitter is disposed and ignores it.
                    e.onComplete();
                }
        ).compose(RxSchedulers.io_main())
                .subscribeWith(new RxSubscriber<T>() {
                    @Override
                    public void _onStart() {
                    }

                    @Override
                    public void _onError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                        if (mainListener != null)
                            mainListener.onError(responseThrowable);
                    }

                    @Override
                    public void _onComplete() {
                        if (mainListener != null)
                            mainListener.onComplete();
                    }

                    @Override
                    public void _onNext(T t) {
                        if (mainListener != null)
                            mainListener.doInMain(t);
                    }
                });
    }

    /**
     * doInIO runs on an IO thread and pushes each result with emitter.onNext.
     */
    public interface IOListener<T> {
        void doInIO(ObservableEmitter<T> emitter);

    }


    public interface MainListener<T> {
        void doInMain(T t);

        void onError(NetWorkCodeException.ResponseThrowable responseThrowable);

        void onComplete();
    }

    public void setIoListener(RxUtil.IOListener ioListener) {
        this.ioListener = ioListener;
    }

    public void setMainListener(RxUtil.MainListener mainListener) {
        this.mainListener = mainListener;
    }
}
