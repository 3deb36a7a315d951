/*
 * Turns double taps on this container into a short animated image that floats up and fades, and
 * reports taps to an optional listener. Every touch event goes to a GestureDetector whose inner
 * listener either calls addLikeView on a double tap or forwards a confirmed single tap. A double
 * tap stamps the static lastDoubleTapTime, and single taps within 1000 ms of it are dropped. The
 * static factory methods build the timed ObjectAnimators that addLikeView combines into one
 * AnimatorSet.
 */
package com.app.ui.view.like;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.melnefen.wmjx.R;

import java.util.Random;

public class LikeLayout extends RelativeLayout {
    private Context context;
    private final int tapDelay=200;
    private GestureDetector gestureDetector;
    /**
     * Static, so it is shared by every LikeLayout: a double tap in one instance mutes single taps
     * in all of them for a second. It starts at 0, so the first single tap always passes the
     * check.
     */
    private static long lastDoubleTapTime;
    private OnLikeClickListener listener;

    public LikeLayout(Context context)
    {
        super(context);
        init(context);
    }


    public LikeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 手势监听
     */
    public class MyGenstureListener extends  GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            long  current=System.currentTimeMillis();
            long time = current - lastDoubleTapTime;
            // Example: a double tap at 5000 ms followed by a single tap confirmed at 5600 gives
            // 600, so onSingleClick is skipped.
            if (time>=1000){
                if (null!=listener){
                    listener.onSingleClick();
                }
            }
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            addLikeView(e);
            lastDoubleTapTime=System.currentTimeMillis();
            return super.onDoubleTap(e);
        }
    }

    /**
     * Each like picks one of these angles at random, so successive images tilt differently.
     */
    float[] rotationAngles={-30,-20,0,20,30};

    /**
     * 添加点赞动作
     */
    private void addLikeView(MotionEvent event)
    {
        final ImageView imageView=new ImageView(context);
        // The sizes are raw pixels; the margins below put the image's horizontal centre on the tap
        // and its bottom edge at the tap. For a tap at (400, 500): left 250, top 200, so the image
        // covers x 250–550 and y 200–500.
        LayoutParams layoutParams=new LayoutParams(300,300);
        //设置添加图片布局的左上角 右下角的点坐标 X 从推入开始执行的位置为中心
        layoutParams.leftMargin= (int) event.getX()-150;
        //设置与父控件顶端的距离
        layoutParams.topMargin= (int) event.getY()-300;
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.lite_follow));
        //设置图片布局
        imageView.setLayoutParams(layoutParams);
        //imageView追加到容器中
        addView(imageView);
        //获取一个动画集合实例
        AnimatorSet  animatorSet=new AnimatorSet();
        //动画集合中添加缩放、旋转、位移动画和透明度变化动画
        animatorSet.play(propertyAnimator(imageView,"scaleX",2,0.9f,100,0))
                .with(propertyAnimator(imageView,"scaleY",2,0.9f,100,0))
                .with(rotationAnimator(imageView,0,0,rotationAngles[new Random().nextInt(rotationAngles.length)]))
                .with(alphaAnimator(imageView,0f,1f,100,0))
                .with(propertyAnimator(imageView,"scaleX",0.9f,1.0f,50,150))
                .with(propertyAnimator(imageView,"scaleY",0.9f,1.0f,50,150))
                .with(translationYAnimator(imageView,0,-600,800,400))
                .with(alphaAnimator(imageView,1.0f,0.0f,300,400))
                .with(propertyAnimator(imageView,"scaleX",1.0f,3,700,400))
                .with(propertyAnimator(imageView,"scaleY",1.0f,3,700,400));
        //集合动画开始
        animatorSet.start();
        //组合动画结束将view从父控件删除
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The image is removed once the whole set finishes, so repeated likes do not pile
                // up child views.
                removeViewInLayout(imageView);
            }
        });

        // Copies the field once, so the null check and the call see the same listener.
        OnLikeClickListener listener=this.listener;
        if (null!=listener){
            listener.onLike();
        }
    }


    /**
     * 触摸监听  将移动整个手指移动控制权交给GestureDetector
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's result is returned, so this view consumes the touches it handles.
        return gestureDetector.onTouchEvent(ev);
    }

    private void init(Context context) {
        this.context=context;
        gestureDetector=new GestureDetector(new MyGenstureListener());
    }

    /**
     * 透明度渐变动画
     */
    public static ObjectAnimator alphaAnimator(View target, float from, float to, long duration,long offset)
    {
        ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(target,"alpha",from,to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(offset);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * 属性渐变动画（用于缩放）
     */
    public static ObjectAnimator propertyAnimator(View target,String propertyName, float from, float to, long duration,long offset)
    {
        ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(target,propertyName,from,to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(offset);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * 位移动画
     */
    public static ObjectAnimator translationYAnimator(View target, float from, float to, long duration,long offset)
    {
        ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(target,"translationY",from,to);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setStartDelay(offset);
        objectAnimator.setDuration(duration);
        return objectAnimator;
    }

    /**
     * 旋转动画
     */
    public static ObjectAnimator rotationAnimator(View target, long duration,long offset, float... values)
    {
        // With one value, ofFloat animates from the view's current rotation to that angle. With
        // zero duration, that angle is applied as soon as the set starts.
        ObjectAnimator objectAnimator= ObjectAnimator.ofFloat(target,"rotation",values);
        objectAnimator.setDuration(duration);
        objectAnimator.setStartDelay(offset);
        objectAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float v) {
                return v;
            }
        });
        return objectAnimator;
    }


    /**
     * onSingleClick fires for a confirmed single tap outside the one-second window. onLike fires
     * once per double tap, after its animation has started.
     */
    public interface OnLikeClickListener{
         void onSingleClick();
         void onLike();
    }

    /**
     * Replaces any earlier listener; passing null turns both callbacks off.
     */
    public void setonClickListenerImpl(OnLikeClickListener onClickListenerImpl){
        this.listener=onClickListenerImpl;
    }

}
