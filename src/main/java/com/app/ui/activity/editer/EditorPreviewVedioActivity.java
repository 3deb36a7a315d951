/*
 * Plays a preview of a post's video, fetched by the "id" intent extra. initViews sets up the
 * player and its controller, then starts the first load through the same retry path as the empty
 * layout. The response fills the URL, cover thumbnail, title and time. The activity's pause,
 * resume, destroy and back-press events are passed on to the player.
 */
package com.app.ui.activity.editer;

import android.os.Bundle;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.view.oragle.OrageDetailIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import app.model.post.Post;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class EditorPreviewVedioActivity extends BaseActivity<Post> {
    private TextView titleView;
    /**
     * The loaded post's face_2 image is shown as this controller's thumbnail.
     */
    OrageStandardVideoController videoController;
    private OrageDetailIjkVideoView videoView;

    // Status codes: 0 content, 1 empty, 2 error, 3 loading
    private void onVideoLoaded(Post post) throws Throwable {
        // A null post shows state 1 and leaves the player without a URL.
        if (post != null) {
            String videoUrl = post.getVideo();
            // Only a non-empty value gets the base URL prefixed. A null or empty value reaches
            // setUrl unchanged.
            if (!StringUtils2.isEmpty(videoUrl)) {
                videoUrl = AppHelper.prependBaseUrl(videoUrl);
            }
            videoView.setUrl(videoUrl);
            ThisAppApplication.showImageCover(post.getFace_2(), videoController.getThumb());
            videoView.start();
            TextView contentTime = (TextView) findView(R.id.headline_vedio_detail_time_id);
            titleView.setText(post.getTitle());
            // The seconds value is multiplied by a long 1000, so a value such as 1700000000 does
            // not overflow int when turned into milliseconds.
            contentTime.setText(AppUtils.formatTimestampWith(post.getIntime() * 1000L, "yyyy-MM-dd HH:mm"));
            showState(0);
            return;
        }
        showState(1);
    }

    private void onVideoLoadError(Throwable throwable) throws Throwable {
        showState(2);
        showError(throwable);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Switches to state 3 before re-requesting. The response then sets state 0, 1 or 2.
     */
    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        requestData();
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editor_preview_vedio_detail_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        videoView = (OrageDetailIjkVideoView) findView(R.id.headline_vedio_detail_video);
        videoController = new OrageStandardVideoController(this);
        videoView.setAutoRotate(false);
        videoView.setVideoController(videoController);
        // Passes 9 and 16 with the screen width so the player's height follows from the width.
        AppUtils.scaleViewHeight(videoView, 9, 16, AppUtils.getScreenWidth());
        titleView = (TextView) findView(R.id.headline_vedio_detail_title_id);
        // The first load reuses the retry handler, so it also begins in state 3.
        onEmptyLayoutClick();
    }

    @Override
    public void onBackPressed() {
        // The activity handles back only when the player reports that it did not consume it.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released after the base class's teardown.
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void requestData() {
        // A missing "id" extra requests id 0.
        RxHttp.get(ApiUrls2.editorPath + "/news/" + getIntent().getIntExtra("id", 0)).toObservableResponse(Post.class)
            .to(RxLife.toMain(this)).subscribe(this::onVideoLoaded, this::onVideoLoadError);
    }
}
