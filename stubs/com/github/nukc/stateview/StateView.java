// Stand-in for StateView (com.github.nukc.stateview.StateView): an overlay laid over a screen or a
// view that shows a loading, empty or retry state, or nothing while the content shows.
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StateView extends FrameLayout {

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private final ProgressBar loadingView;
    private final TextView emptyView;
    private final TextView retryView;
    private OnRetryClickListener onRetryClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setText("暂无内容");
        retryView = new TextView(context);
        retryView.setText("加载失败，点击重试");
        retryView.setOnClickListener(v -> {
            if (onRetryClickListener != null) {
                showLoading();
                onRetryClickListener.onRetryClick();
            }
        });
        for (View child : new View[]{loadingView, emptyView, retryView}) {
            addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        setClickable(true);
        setVisibility(GONE);
    }

    /** Lays a StateView over the activity's content. */
    public static StateView inject(Activity activity) {
        return inject(activity.findViewById(android.R.id.content));
    }

    /**
     * Lays a StateView over the view: inside it when it is a frame or relative layout (or another
     * group not yet in a parent), else over it in a frame that takes the view's place in its parent
     * (lists and scrollers hold no extra child). A linear layout not yet in a parent (a screen's
     * root) first hands its children to a linear layout of its own, which the frame then covers.
     */
    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        ViewGroup.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (view instanceof LinearLayout && !(view.getParent() instanceof ViewGroup)) {
            LinearLayout root = (LinearLayout) view;
            LinearLayout line = new LinearLayout(view.getContext());
            line.setOrientation(root.getOrientation());
            line.setGravity(root.getGravity());
            line.setWeightSum(root.getWeightSum());
            while (root.getChildCount() > 0) {
                View child = root.getChildAt(0);
                root.removeViewAt(0);
                line.addView(child);
            }
            root.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            view = line;
        }
        if (view instanceof FrameLayout || view instanceof RelativeLayout
                || (view instanceof ViewGroup && !(view.getParent() instanceof ViewGroup))) {
            ((ViewGroup) view).addView(stateView, new MarginLayoutParams(lp));
        } else if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams viewParams = view.getLayoutParams();
            parent.removeViewAt(index);
            FrameLayout frame = new FrameLayout(view.getContext());
            frame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.addView(stateView, lp);
            parent.addView(frame, index, viewParams);
        }
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        onRetryClickListener = listener;
    }

    private void show(View shown) {
        setVisibility(shown == null ? GONE : VISIBLE);
        loadingView.setVisibility(shown == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(shown == emptyView ? VISIBLE : GONE);
        retryView.setVisibility(shown == retryView ? VISIBLE : GONE);
        if (shown != null) {
            bringToFront();
        }
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showRetry() {
        show(retryView);
    }
}
