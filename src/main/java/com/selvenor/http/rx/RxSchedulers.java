/*
 * Reusable compose() transformers that run upstream work on one scheduler and deliver results on
 * another. io_main fixes these to the RxJava IO pool and the Android main thread, while ioMain
 * lets the caller choose both.
 */
package com.selvenor.http.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> ObservableTransformer<T,T> ioMain(Scheduler subscribeScheduler,Scheduler observeScheduler) {
        return observable -> observable.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler);
    }

    public static <T> ObservableTransformer<T,T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
