package com.rxjava.rxlife;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * Stand-in for RxLife's ObservableLife: subscribe(...) subscribes to the upstream and disposes of
 * the subscription once the owner is destroyed; an owner already destroyed gets no subscription.
 */
public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner, boolean onMain) {
        this.upstream = upstream;
        this.owner = owner;
        this.onMain = onMain;
    }

    public Disposable subscribe() {
        return subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return Disposable.disposed();
        }
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        Disposable[] subscription = new Disposable[1];
        LifecycleEventObserver observer = (source1, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                subscription[0].dispose();
            }
        };
        Action removeObserver = () -> runOnMain(() -> lifecycle.removeObserver(observer));
        subscription[0] = source
                .doFinally(removeObserver)
                .subscribe(onNext, onError, onComplete);
        if (!subscription[0].isDisposed()) {
            runOnMain(() -> {
                if (!subscription[0].isDisposed()) {
                    lifecycle.addObserver(observer);
                }
            });
        }
        return subscription[0];
    }

    /** Lifecycle observers may only be added or removed on the main thread. */
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(runnable);
        }
    }
}
