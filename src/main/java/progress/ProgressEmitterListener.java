/*
 * Bridges progress callbacks into an RxJava stream, emitting each reported percent as a boxed
 * Float through onNext on the wrapped emitter.
 */
package progress;

import io.reactivex.rxjava3.core.ObservableEmitter;

import listener.ProgressListener;

public final class ProgressEmitterListener implements ProgressListener {
    public final ObservableEmitter emitter;

    public ProgressEmitterListener(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onProgress(float percent) {
        emitter.onNext(percent);
    }
}
