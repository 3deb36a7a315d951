/*
 * Image button that toggles a liked flag on each tap and shows the matching icon. Becoming liked
 * also plays a bounce from 60% to full size. The tap then reports liked or unLiked to the
 * listener. setLiked() and the constructor only set the icon, without animating or calling the
 * listener.
 */
package com.app.ui.view.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.melnefen.wmjx.R;

/**
 * Like toggle: a tap flips liked / not liked, shows the matching icon with a small bounce and tells
 * the OnLikeClickListener. setLiked only sets the state, without telling anyone.
 */
public class LikeButton extends AppCompatImageView implements View.OnClickListener {
    private boolean liked;
    private OnLikeClickListener onLikeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own click listener, so calling setOnClickListener elsewhere would
        // replace the toggle.
        setOnClickListener(this);
        // Starts with the not-liked icon, because liked defaults to false.
        showState();
    }

    public void setOnLikeListener(OnLikeClickListener listener) {
        onLikeListener = listener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        showState();
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public void onClick(View v) {
        liked = !liked;
        showState();
        // Only the change to liked bounces: the scale jumps to 0.6 and animates back to 1 over 300
        // ms with an overshoot.
        if (liked) {
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new OvershootInterpolator()).start();
        }
        // Reported after the icon has changed, so the listener sees the new state through
        // isLiked().
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
    }

    private void showState() {
        setImageResource(liked ? R.mipmap.video_dz_yes : R.mipmap.video_dz_not);
    }
}
