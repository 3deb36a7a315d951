package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for RxLife (RxJava 3): observable.to(RxLife.toMain(owner)).subscribe(...) subscribes,
 * and disposes of the subscription when the owner's lifecycle reaches ON_DESTROY.
 */
public final class RxLife {
    private RxLife() {
    }

    public static <T> LifeConverter<T> to(LifecycleOwner owner) {
        return new LifeConverter<>(owner, false);
    }

    /** Like to(owner), with every event delivered on the main thread. */
    public static <T> LifeConverter<T> toMain(LifecycleOwner owner) {
        return new LifeConverter<>(owner, true);
    }
}
