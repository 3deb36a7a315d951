/*
 * Shows one floating layout over whichever activity is current. The layout is inflated once into a
 * frame built on the application context, and attach moves that frame into an activity's
 * android.R.id.content, taking it out of the previous one first. The shown flag decides the
 * frame's visibility and whether a resumed activity takes it over. The Builder is kept as the live
 * configuration, read on every attach and touch. A drag moves the frame by translation and, when
 * the touch ends, clings it to an edge.
 */
package floatconfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelvetix.floatingx.assist.FxGravity;
import com.pelvetix.floatingx.view.ApiConfig;
import com.pelvetix.floatingx.view.FxViewHolder;
import com.pelvetix.floatingx.view.PositionCalculator;

import java.lang.ref.WeakReference;

import kotlin.Pair;
import settings.FloatingConfig;

import floatcallback.TouchCallback;
import floatcallback.ViewCallback;
import floating.FloatControl;
import floating.ListenerRegistry;
import floatmode.TouchMode;

/**
 * An app-wide floating window (the TTS mini player): its layout sits on top of the current
 * activity's content and moves along to each activity that resumes while it is shown. It can be
 * dragged, and then clings to the side its gravity names.
 */
public class EncodeThread implements FloatControl {
    /**
     * The builder itself, not a copy, so options changed on it after build are seen by later
     * attaches and touches.
     */
    private final Builder config;
    /**
     * Weak so a finished activity can be collected; it starts empty so get() returns null rather
     * than throwing.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);
    /**
     * Null until the first attach and again after cancel, which makes the next attach inflate the
     * layout anew.
     */
    private FxContainer container;
    /**
     * Set by show and cleared by hide; only while it is true do resumed activities take the window
     * over.
     */
    private boolean shown;

    private EncodeThread(Builder config) {
        this.config = config;
        // The builder's activity is moved into the weak reference and cleared, so the kept builder
        // does not hold it strongly.
        if (config.activity != null) {
            activity = new WeakReference<>(config.activity);
            config.activity = null;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getTag() {
        return config.tag;
    }

    @Override
    public void attach(Activity target) {
        if (target == null) return;
        ViewGroup content = target.findViewById(android.R.id.content);
        if (content == null) return;
        // The frame uses the application context, so it outlives any one activity and can be moved
        // between them.
        if (container == null) {
            container = new FxContainer(target.getApplicationContext());
            View view = LayoutInflater.from(container.getContext()).inflate(config.layoutId, container, false);
            container.addView(view);
            if (config.viewCallback != null) {
                config.viewCallback.initView(new FxViewHolder(view));
                config.viewCallback.initView(view);
            }
        }
        // Already on this activity, as on a repeated resume, so there is nothing to do.
        if (container.getParent() == content) return;
        // A view may have only one parent, so the frame leaves the old activity's content before
        // addView, and the weak reference then points at the new activity.
        detachView();
        activity = new WeakReference<>(target);
        // The gravity places the frame in the content frame; the side margins use the float margin
        // cut to whole pixels, the top and bottom ones marginEdge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, config.gravity.getValue());
        params.leftMargin = (int) config.margin;
        params.rightMargin = (int) config.margin;
        params.topMargin = config.marginEdge;
        params.bottomMargin = config.marginEdge;
        if (config.viewCallback != null) config.viewCallback.attach();
        content.addView(container, params);
        // A frame attached while hidden, for example by a direct attach call, stays gone until
        // show.
        container.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (config.viewCallback != null) config.viewCallback.postAttach();
    }

    @Override
    public void show(Activity target) {
        shown = true;
        // Without a target the last activity is used; if that is gone, attach does nothing and the
        // container can still be null, hence the check below.
        attach(target != null ? target : activity.get());
        if (container != null) {
            container.setVisibility(View.VISIBLE);
            if (config.viewCallback != null) config.viewCallback.windowsVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        shown = false;
        if (container != null) {
            container.setVisibility(View.GONE);
            if (config.viewCallback != null) config.viewCallback.windowsVisibility(View.GONE);
        }
    }

    @Override
    public void cancel() {
        hide();
        detachView();
        container = null;
        ListenerRegistry.unregister(config.tag);
    }

    @Override
    public void onActivityResumed(Activity resumed) {
        // Following each resumed activity keeps the window on top while the user moves between
        // screens.
        if (shown) attach(resumed);
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        // Only the activity that holds the frame matters, and the frame itself is kept for the
        // next attach.
        if (activity.get() == destroyed) detachView();
    }

    private void detachView() {
        // A frame never attached, or already removed, has no ViewGroup parent and is left as it
        // is.
        if (container != null && container.getParent() instanceof ViewGroup) {
            if (config.viewCallback != null) config.viewCallback.detached();
            ((ViewGroup) container.getParent()).removeView(container);
            if (config.viewCallback != null) config.viewCallback.postDetached();
        }
    }

    /**
     * The window's frame: passes taps on to the layout's views and takes a touch that moves as a
     * drag.
     */
    @SuppressLint("ViewConstructor")
    private final class FxContainer extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;
        /**
         * Translation at the down event; a drag adds the finger's movement to it, so a second drag
         * continues from where the first left the frame.
         */
        private float startTx;
        private float startTy;
        private boolean dragging;
        /**
         * Works out the edge position in adsorb; its config is a fresh default FloatingConfig, not
         * the builder's.
         */
        private final PositionCalculator positions = new PositionCalculator();

        FxContainer(Context context) {
            super(context);
            positions.setConfig(new FloatingConfig());
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            track(event);
            // Children get the touch until the movement passes the slop; from then on this frame
            // takes the rest of the gesture.
            return dragging;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Events arrive here once this frame has intercepted, or when no child took the down,
            // which intercept has already tracked, so skipping the down avoids tracking it twice.
            // Returning true keeps the later events coming.
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) track(event);
            return true;
        }

        private void track(MotionEvent event) {
            TouchCallback touch = config.touchCallback;
            if (touch != null) touch.eventIng(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates, because the frame moves under the finger and
                    // view-relative ones would shift with it.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startTx = getTranslationX();
                    startTy = getTranslationY();
                    dragging = false;
                    if (touch != null) touch.down();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // Without enableDrag, dragging stays false, so the touch is never taken and no
                    // edge clinging follows.
                    if (!config.dragEnabled) break;
                    // For example, a slop of 8 with dx 6 and dy 8 gives a distance of 10, so the
                    // drag starts.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) dragging = true;
                    if (dragging) {
                        setTranslationX(startTx + dx);
                        setTranslationY(startTy + dy);
                        if (touch != null) touch.dragIng(event, getTranslationX(), getTranslationY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clinging runs only after a real drag, so a tap leaves the position as it is.
                    if (dragging && config.edgeAdsorb) adsorb();
                    dragging = false;
                    if (touch != null) touch.up();
                    break;
                default:
                    break;
            }
        }

        /** Back to the side the gravity names, kept within the parent's height. */
        private void adsorb() {
            View parent = (View) getParent();
            if (parent == null) return;
            // The most the frame can move up with both edge gaps kept: a 2000 px parent, a 200 px
            // frame and marginEdge 50 give -(2000 - 200 - 100) = -1700.
            float maxUp = -(parent.getHeight() - getHeight() - 2f * config.marginEdge);
            // The min keeps the upward limit at 0 or below when the frame and gaps are taller than
            // the parent; the last value is the horizontal room, e.g. 1080 - 300 = 780.
            ApiConfig bounds = new ApiConfig(0f, Math.min(maxUp, 0f), 0f, parent.getWidth() - getWidth());
            Pair<Float, Float> target = positions.setStartPosition(getTranslationX(), getTranslationY(), bounds)
                    .calculatePosition(bounds);
            // Animated over 200 ms when setAnimEnabled was given true; otherwise the frame jumps
            // there.
            if (config.animEnabled) {
                animate().translationX(target.getFirst()).translationY(target.getSecond()).setDuration(200).start();
            } else {
                setTranslationX(target.getFirst());
                setTranslationY(target.getSecond());
            }
        }
    }

    /**
     * The options of a floating window.
     */
    public static final class Builder {
        /**
         * Defaults are lower left, with clinging after a drag on and dragging and animation off.
         */
        private FxGravity gravity = FxGravity.LEFT_OR_BOTTOM;
        private float offsetX;
        private float offsetY;
        private float margin;
        private int marginEdge;
        private TouchMode touchMode = TouchMode.ClickOnly;
        private boolean animEnabled;
        private boolean edgeAdsorb = true;
        private boolean dragEnabled;
        private String tag;
        private int layoutId;
        private Activity activity;
        private ViewCallback viewCallback;
        private TouchCallback touchCallback;

        public Builder setGravity(FxGravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Final offset after clinging to an edge, 0 to 1 of the free width. */
        public Builder setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        /** Gap kept to the side the window clings to. */
        public Builder setMargin(float margin) {
            this.margin = margin;
            return this;
        }

        public Builder setTouchMode(TouchMode touchMode) {
            this.touchMode = touchMode;
            return this;
        }

        /** Whether clinging to the edge after a drag is animated. */
        public Builder setAnimEnabled(boolean animEnabled) {
            this.animEnabled = animEnabled;
            return this;
        }

        public Builder setEdgeAdsorb(boolean edgeAdsorb) {
            this.edgeAdsorb = edgeAdsorb;
            return this;
        }

        /** Gap kept to the top and bottom edges, in pixels. */
        public Builder setMarginEdge(int marginEdge) {
            this.marginEdge = marginEdge;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setViewCallback(ViewCallback viewCallback) {
            this.viewCallback = viewCallback;
            return this;
        }

        /** The activity the window first shows on. */
        public Builder attachActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder enableDrag() {
            this.dragEnabled = true;
            return this;
        }

        public Builder setTouchListener(TouchCallback touchCallback) {
            this.touchCallback = touchCallback;
            return this;
        }

        public EncodeThread build() {
            return new EncodeThread(this);
        }
    }
}
