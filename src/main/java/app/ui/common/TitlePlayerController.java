/*
 * Switches a title player widget between a collapsed icon and an expanded content layout, and
 * shows the current title, both driven by EventBus events. Integer events choose the state: 1
 * collapses and 2 expands. AsyncEvent events set the title text on the host's view and store it in
 * AppHelper.pendingUrl. Subscribers run on a background thread because of ThreadMode.ASYNC, so
 * each posts its view work to the UI thread. Subscribers fire only while this object is registered
 * with an EventBus.
 */
package app.ui.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ThreadUtils;
import com.melnefen.wmjx.R;

import app.util2.AppHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import player.PlayerHost;

import audio.AsyncEvent;

public class TitlePlayerController {

    private ImageView iconView;
    private ConstraintLayout contentLayout;
    PlayerHost<?> playerHost;

    static ConstraintLayout getContentLayout(TitlePlayerController titlePlayerController) {
        return titlePlayerController.contentLayout;

    }

    static ImageView getIconView(TitlePlayerController titlePlayerController) {
        return titlePlayerController.iconView;
    }

    /**
     * state 0 expands and any other value collapses. For expand, the content is made visible first
     * so it can be seen while it slides in.
     */
    private void animateSwitch(final int state) {
        if (state == 0) {
            // 展开
            iconView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        }

        Animator objectAnimator;
        Animator objectAnimator1;
        if (state == 0) {
            // 展开 内容layout滑出来,图标View渐变隐藏
            objectAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", -(contentLayout.getWidth() - iconView.getWidth()), 0F);
            objectAnimator1 = ObjectAnimator.ofFloat(iconView, "alpha", 1, 0);
        } else {
            // 收起 内容layout滑进去,图标View渐变显示
            objectAnimator = ObjectAnimator.ofFloat(contentLayout, "translationX", 0F, -(contentLayout.getWidth() - iconView.getWidth()));
            objectAnimator1 = ObjectAnimator.ofFloat(iconView, "alpha", 0, 1);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Slide and fade run together over 300 ms.
        animatorSet.play(objectAnimator).with(objectAnimator1);
        animatorSet.setDuration(300);
        animatorSet.start();

        // Added after start, which still works for the end callback because the animation finishes
        // on a later frame.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator animator) {
                // The final visibilities are set when the slide ends. On collapse, the content is
                // hidden only after it has slid away.
                if (state == 0) {
                    getIconView(TitlePlayerController.this).setVisibility(View.GONE);
                    getContentLayout(TitlePlayerController.this).setVisibility(View.VISIBLE);
                } else {
                    getIconView(TitlePlayerController.this).setVisibility(View.VISIBLE);
                    getContentLayout(TitlePlayerController.this).setVisibility(View.GONE);
                }
            }

            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
    }


    public PlayerHost<?> getHost() {
        return playerHost;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(final AsyncEvent asyncEvent) {
        if (asyncEvent != null) {
            // The title is stored in AppHelper.pendingUrl before the UI update is posted.
            AppHelper.pendingUrl = asyncEvent.getTitle();
            // ASYNC delivery runs off the main thread, so the view is touched on the UI thread.
            ThreadUtils.runOnUiThread(() -> {
                // The view is looked up by id each time. playerHost must be set, and its view must
                // contain listen_title_id.
                TextView tvTitle = playerHost.getView().findViewById(R.id.listen_title_id);
                tvTitle.setText(asyncEvent.getTitle());
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(final Integer state) {
        ThreadUtils.runOnUiThread(() -> {
            if (state == 1) {
                // 收起
                animateSwitch(1);
            } else if (state == 2) {
                // 展开
                animateSwitch(0);
            }
        });
    }
}
