// Stand-in for the skeleton library's ViewSkeletonScreen (com.ethanhua.skeleton): puts the skeleton
// layout in the place of the view, with a band of the shimmer colour sweeping across it, and
// puts the view back on hide.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class ViewSkeletonScreen implements SkeletonScreen {

    private final View actualView;
    private final ShimmerLayout skeletonView;

    ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        skeletonView = new ShimmerLayout(actualView.getContext(), builder.duration, builder.angle,
                ContextCompat.getColor(actualView.getContext(), builder.colorRes));
        LayoutInflater.from(actualView.getContext()).inflate(builder.layoutId, skeletonView, true);
        if (builder.lifecycle != null) {
            builder.lifecycle.addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    skeletonView.stop();
                }
            });
        }
    }

    /** Swaps old for replacement at the same place in the parent. */
    private static void swap(View old, View replacement) {
        ViewGroup parent = (ViewGroup) old.getParent();
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(old);
        ViewGroup.LayoutParams params = old.getLayoutParams();
        parent.removeView(old);
        if (replacement.getParent() != null) {
            ((ViewGroup) replacement.getParent()).removeView(replacement);
        }
        replacement.setId(old.getId());
        parent.addView(replacement, index, params);
    }

    @Override
    public void show() {
        if (skeletonView.getParent() == null) {
            int id = actualView.getId();
            swap(actualView, skeletonView);
            actualView.setId(id);
            skeletonView.start();
        }
    }

    @Override
    public void hide() {
        if (skeletonView.getParent() != null) {
            skeletonView.stop();
            swap(skeletonView, actualView);
            skeletonView.setId(View.NO_ID);
        }
    }

    public static class Builder {
        private final View view;
        private Lifecycle lifecycle;
        private int layoutId;
        private int duration = 1000;
        /**
         * The default colour here is white; the library's builder instead defaults to its own
         * shimmer colour resource.
         */
        private int colorRes = android.R.color.white;
        private int angle = 20;

        Builder(View view) {
            this.view = view;
        }

        /** The skeleton stops shimmering when the lifecycle ends. */
        public Builder lifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public Builder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder duration(int millis) {
            this.duration = millis;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /** Draws its children, then a band of the colour moving from left to right over them. */
    static class ShimmerLayout extends FrameLayout {
        private final Paint paint = new Paint();
        private final Matrix matrix = new Matrix();
        private final ValueAnimator animator = ValueAnimator.ofFloat(-1f, 2f);
        private final int angle;
        private final int color;

        ShimmerLayout(Context context, int duration, int angle, int color) {
            super(context);
            this.angle = angle;
            this.color = color;
            setWillNotDraw(false);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> invalidate());
        }

        void start() {
            animator.start();
        }

        void stop() {
            animator.cancel();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (!animator.isRunning() || getWidth() == 0) {
                return;
            }
            float bandWidth = getWidth() / 3f;
            if (paint.getShader() == null) {
                paint.setShader(new LinearGradient(0, 0, bandWidth, 0,
                        new int[]{Color.TRANSPARENT, color, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
            }
            matrix.setRotate(angle);
            matrix.postTranslate((float) animator.getAnimatedValue() * getWidth() - bandWidth / 2, 0);
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }
}
