package floatcallback;

import android.view.View;

import com.pelvetix.floatingx.view.FxViewHolder;

/**
 * Events of a floating window's view: made, put on an activity, taken off, shown or hidden.
 */
public interface ViewCallback {
    void initView(FxViewHolder holder);

    void initView(View view);

    void attach();

    void postAttach();

    void detached();

    void postDetached();

    /** View.VISIBLE, View.GONE or View.INVISIBLE. */
    void windowsVisibility(int visibility);
}
