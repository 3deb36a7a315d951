/*
 * Reports whether the caller is on the Android main looper's thread. Otherwise it fails the
 * observer with an IllegalStateException naming the current thread.
 */
package app.rx

import android.os.Looper
import androidx.annotation.RestrictTo
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

object MainThreadCheck {

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun checkMainThread(observer: Observer<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The Observer contract requires onSubscribe before onError, so an already-disposed
            // Disposable is delivered first.
            observer.onSubscribe(Disposable.disposed())
            observer.onError(IllegalStateException("Expected to be called on the main thread but was ${Thread.currentThread().name}"))
            return false
        }
        return true
    }
}
