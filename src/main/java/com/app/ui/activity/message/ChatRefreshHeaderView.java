/*
 * Pull-to-refresh header for the chat list that grows and shrinks its inflated content view to
 * follow the drag. The refresh library calls onPull while the finger moves, onRelease when it
 * lifts and onComplete when loading ends. These calls move state between idle, past-threshold,
 * refreshing and done, and call animateVisibleHeight to settle the height. The content's natural
 * height, measured once at construction, is both the pull threshold and the height kept while
 * refreshing. After showNoData the state no longer changes.
 */
package com.app.ui.activity.message;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnefen.wmjx.R;

import me.jingbin.library.RefreshHeader;

public class ChatRefreshHeaderView extends LinearLayout implements RefreshHeader {
    private ConstraintLayout contentLayout;
    private ProgressBar progressBar;
    /**
     * 0 idle, 1 pulled past headerHeight, 2 refreshing, 3 finished; only setState writes it.
     */
    private int state = 0;
    /**
     * Natural height of the content measured in initView; the pull threshold and the height held
     * while refreshing.
     */
    private int headerHeight;
    private boolean noData;

    public ChatRefreshHeaderView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Content starts at height 0 so the header stays collapsed until pulled.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        contentLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.chat_by_refresh_view, null);
        addView(contentLayout, lp);
        setGravity(Gravity.BOTTOM);
        progressBar = findViewById(R.id.pb_progress);
        measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerHeight = getMeasuredHeight();
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Animates the content height from its current value to the target over 300 ms. Reaching 0
     * resets the state to idle, which is how onComplete ends back in state 0 unless showNoData has
     * run.
     */
    private void animateVisibleHeight(final int dstVisibleHeight) {
        ValueAnimator heightValueAnimator = ValueAnimator.ofInt(getVisibleHeight(), dstVisibleHeight);
        heightValueAnimator.setDuration(300).start();
        heightValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        heightValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (dstVisibleHeight == 0) {
                    setState(0);
                }
            }
        });
        heightValueAnimator.start();
    }

    private void setVisibleHeight(int height) {
        // A large upward pull can make current height plus raw negative, so it is clamped to 0.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.height = height;
        contentLayout.setLayoutParams(params);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getVisibleHeight() {

        return contentLayout.getHeight();
    }

    @Override
    public void setState(int state) {
        if (state == this.state) {
            // 用于判断上次的状态和此次的状态是否一致，如果一致则不执行任何操作
            return;
        }
        // Once showNoData has run, every change is ignored, so the header keeps its no-data look.
        if (this.noData) {
            return;
        }
        if (state == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }

        //保持正在刷新时的大小不变
        if (state == 2) {
            animateVisibleHeight(headerHeight);
        }
        this.state = state;
    }

    /**
     * Raw is added to the current height, e.g. height 40 and raw -10 gives 30. Pulling up on a
     * hidden header (height 0, raw negative) is ignored.
     */
    @Override
    public void onPull(float raw) {
        //如果当前可见或者raw为正数，向上滑动raw为负数，向下滑动raw为正数。
        if (getVisibleHeight() > 0 || raw > 0) {
            //设置控件高度和headerView的状态
            setVisibleHeight((int) raw + getVisibleHeight());
            if (state <= 1) { // 未处于刷新状态的时候，更新返回提示
                if (getVisibleHeight() > headerHeight) { // 超过设定的高度
                    setState(1);
                } else {
                    setState(0);
                }
            }
        }
    }

    @Override
    public boolean onRelease() {
        //如果正准备开始刷新，则置为正在刷新状态
        boolean isOnRefresh = false;
        // E.g. headerHeight 120: released at 150 in state 1, it enters refreshing, animates back
        // to 120 and returns true. Released at 80, it animates to 0 and returns false.
        if (getVisibleHeight() > headerHeight && state < 2) {
            //刷新状态
            setState(2);
            isOnRefresh = true;
        }
        // if is refreshing, just scroll back to show all the header.
        int destHeight = state == 2 ? headerHeight : 0; //不同的状态但要显示的控件高度
        animateVisibleHeight(destHeight);
        return isOnRefresh;
    }

    @Override
    public void onComplete() {

        // 刷新完毕
        setState(3);
        // 一定时间后，重置状态
        animateVisibleHeight(0);
    }

    /**
     * 显示没有数据了
     */
    public void showNoData() {
        // Freezes setState, so a later onComplete or animation end leaves state where it is.
        this.noData = true;
        this.findViewById(R.id.not_data).setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * 判断是否已经显示没有数据了
     */
    public boolean isNoData() {
        return this.noData;
    }
}
