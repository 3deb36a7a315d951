// Stand-in for SmartSwipe's SmartSwipeBack (com.billy.android.swipe): swipe-back for every activity
// that the filter lets through. A drag that starts at the left edge slides the screen's content
// to the right; let go past a third of the width, the activity finishes, else the content slides
// back.
package com.billy.android.swipe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class SmartSwipeBack {

    public interface ActivitySwipeBackFilter {
        /** True when the activity may be swiped back. */
        boolean onFilter(Activity activity);
    }

    private SmartSwipeBack() {
    }

    /**
     * Unlike SmartSwipe, whose sliding back moves the previous activity into view along with this
     * one, this stub moves only this activity's content, so the decor view's background shows
     * behind it until the activity finishes with no exit animation.
     */
    public static void activitySlidingBack(Application application, ActivitySwipeBackFilter filter) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (filter == null || filter.onFilter(activity)) {
                    // The content is set in onCreate, after this call: wrap it once it is there.
                    activity.getWindow().getDecorView().post(() -> wrap(activity));
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void wrap(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof SwipeBackLayout) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        SwipeBackLayout layout = new SwipeBackLayout(activity);
        layout.addView(content);
        decor.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static class SwipeBackLayout extends FrameLayout {

        private final Activity activity;
        private final float edge;
        private float downX;
        private boolean dragging;

        SwipeBackLayout(Context context) {
            super(context);
            activity = (Activity) context;
            edge = 24 * getResources().getDisplayMetrics().density;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                dragging = false;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downX < edge
                    && event.getX() - downX > edge / 2) {
                dragging = true;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            View content = getChildAt(0);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    content.setTranslationX(Math.max(0, event.getX() - downX));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    if (content.getTranslationX() > getWidth() / 3f) {
                        content.animate().translationX(getWidth()).setDuration(150).withEndAction(() -> {
                            activity.finish();
                            activity.overridePendingTransition(0, 0);
                        }).start();
                    } else {
                        content.animate().translationX(0).setDuration(150).start();
                    }
                    return true;
                default:
                    return downX < edge;
            }
        }
    }
}
