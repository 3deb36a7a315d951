/*
 * Shows a view as a banner that slides down from the top of a FrameLayout, by default the
 * activity's decor view. It stays for displayDuration, then slides back up and is removed. show
 * measures the view once, attaches it just above the visible area, animates translationY to 0 and
 * posts this Runnable, so run hides it when the delay ends. Touches pause the timer and let the
 * user drag the banner upward. On release it clicks, hides or snaps back. One animator field is
 * shared by show and hide, so a new animation replaces the running one. setView or setViewLayout
 * must be called before show.
 */
package app.ui.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class SlideBanner implements Runnable {
    private final FrameLayout container;
    private View targetView;
    private View.OnClickListener clickListener;
    private ValueAnimator animator;
    private Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Milliseconds between show and the automatic hide.
     */
    private long displayDuration = 3000L;
    /**
     * A Handler built without a Looper binds to the creating thread's looper, so this object
     * should be created on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Zero with the FrameLayout constructor, or the status bar height in px with the Activity one.
     * It adds to the hidden offset and the top margin, and serves as the drag distance that
     * dismisses.
     */
    private int statusBarOffset;
    /**
     * Cached measured height; 0 means not yet measured.
     */
    private int contentHeight;

    private int touchSlop;
    /**
     * True from ACTION_DOWN until a move leaves the touch slop, so only a near-still touch counts
     * as a click.
     */
    private boolean clickPending;
    private float lastTouchY;
    private float touchDownX;
    private float touchDownY;
    /**
     * The banner's Y at its shown position, recorded during the show animation. Drags may only
     * move above it.
     */
    private float restingY;

    public SlideBanner(@NonNull FrameLayout container) {
        this.container = container;
        this.touchSlop = ViewConfiguration.get(container.getContext()).getScaledTouchSlop();
    }

    public SlideBanner(@NonNull Activity activity) {
        // The decor view is cast to FrameLayout to serve as the container.
        this((FrameLayout) activity.getWindow().getDecorView());
        statusBarOffset = getStatusBarHeight(activity);
    }

    public SlideBanner setViewLayout(@LayoutRes int layoutId) {
        // Inflated with the container for layout params but not attached; show attaches it.
        return setView(LayoutInflater.from(container.getContext()).inflate(layoutId, container, false));
    }

    public SlideBanner setView(@NonNull View targetView) {
        this.targetView = targetView;
        attachTouchListener();
        return this;
    }

    private void attachTouchListener() {
        targetView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Order of checks: DOWN, then UP, then MOVE, then CANCEL. Any other action is
                // consumed without effect.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            if (action == MotionEvent.ACTION_CANCEL) {
                                // A cancelled gesture snaps the banner back to shown and restarts
                                // the timer.
                                show();
                            }
                            return true;
                        }

                        float touchX = event.getRawX();
                        float touchY = event.getRawY();
                        // dragTo runs before lastTouchY is updated, so it moves by the change
                        // since the previous event.
                        dragTo(touchY);
                        lastTouchY = touchY;

                        if(!isTapWithinSlop(touchX, touchY)) {
                            clickPending = false;
                        }

                        return true;

                    } else {
                        // A tap runs the click listener and then dismisses the banner.
                        if (clickListener != null && clickPending) {
                            clickListener.onClick(v);
                            hide();
                        } else {
                            // translation is how far above its resting place the banner was
                            // dragged. With restingY 0 and statusBarOffset 60, a release at Y -80
                            // gives 80 > 60 and hides, while -30 snaps back. With offset 0, any
                            // upward drag hides.
                            float translation = restingY - v.getY();
                            if (translation > statusBarOffset) {
                                hide();
                            } else {
                                show();
                            }
                        }
                        return true;
                    }
                } else {
                    clickPending = true;
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    lastTouchY = touchDownY;

                    // The pending auto-hide is dropped while the finger is down; show or hide on
                    // release decides what follows.
                    handler.removeCallbacks(SlideBanner.this);

                    return true;
                }
            }

        });
    }

    public SlideBanner setDuration(@IntRange(from = 3000L, to = 60000L) long duration) {
        this.displayDuration = duration;
        return this;
    }

    public SlideBanner setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public void show() {
        // Measured only once; later content changes do not update the height.
        if (contentHeight == 0) {
            this.contentHeight = measureContentHeight();
        }

        // On the first show, or after hide removed the view, it is added and placed fully above
        // the top edge.
        if (targetView.getParent() == null) {
            container.addView(targetView);
            targetView.setTranslationY(hiddenOffset());
        }

        // Listeners are removed before cancel because cancel ends the animator. That would
        // otherwise fire a running hide's end listener and remove the view.
        if (null != animator) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        // Starts from the current translation, so a show during a hide or drag continues from
        // where the view is.
        animateShow(targetView.getTranslationY(), 0);

        handler.postDelayed(this, displayDuration);
    }

    public <T extends View> T findViewInBanner(@IdRes int viewId) {
        return (T) targetView.findViewById(viewId);
    }

    public void run() {
        hide();
    }


    public void hide() {
        // Cancelling stops whichever animation is running, so the hide starts from the view's
        // current translation.
        if (null != animator) {
            animator.cancel();
            animator = null;
        }

        handler.removeCallbacks(this);

        // For example, contentHeight 200 and statusBarOffset 60 slide the banner to -260.
        animateHide(targetView.getTranslationY(), hiddenOffset());
    }


    private void animateShow(float start, float end) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (targetView != null && container != null) {
                    float value = (float) animation.getAnimatedValue();
                    targetView.setTranslationY(value);
                    // Updated on every frame, so it holds the final shown Y once the animation
                    // ends.
                    restingY = targetView.getY();
                } else {
                    animator.cancel();
                    animator = null;
                }
            }
        });
        animator.start();
    }

    private void animateHide(float start, float end) {
        animator = ValueAnimator.ofFloat(start, end);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if (targetView != null && container != null) {
                    float value = (float) animation.getAnimatedValue();
                    targetView.setTranslationY(value);
                } else {
                    animator.cancel();
                    animator = null;
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (targetView != null && container != null) {
                    // Removed after sliding out, so the next show re-adds it and resets its start
                    // position.
                    container.removeView(targetView);
                }
            }
        });
        animator.start();
    }

    private float hiddenOffset() {
        // Negative full height plus the status bar height, so the view, with its enlarged top
        // margin, sits completely above the container.
        return -(contentHeight + statusBarOffset);
    }

    private int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Reads the platform status_bar_height dimension by name.
        return res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
    }


    private boolean isTapWithinSlop(float touchX, float touchY) {
        // Both axes must stay strictly inside the slop.
        return Math.abs(touchX - touchDownX) < touchSlop && Math.abs(touchY - touchDownY) < touchSlop;
    }

    private void dragTo(float y) {
        // Moves by the finger's change, but only upward of restingY; the banner can never be
        // dragged below its shown position.
        float newY = targetView.getY() + (y - lastTouchY);
        if (newY < restingY) {
            targetView.setY(newY);
        }
    }

    private int measureContentHeight() {
        // Layout params are null for a view that was never inflated with a parent or attached.
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += statusBarOffset;
        }
        int widthSpec;
        if (lp.width > 0) {
            widthSpec = View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY);
        } else {
            // Width follows the container width. The height mode is UNSPECIFIED, so a wrap-content
            // height measures freely.
            widthSpec = View.MeasureSpec.makeMeasureSpec(container.getWidth(),
                    lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
        }

        int heightSpec;
        if (lp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        // Measured before attaching, against the container width, so the container should already
        // be laid out; otherwise it has width 0.
        targetView.measure(widthSpec, heightSpec);
        return targetView.getMeasuredHeight();
    }
}
