/*
 * Shows a preview of one editor news post's title. Started with type 1, it loads the post by its
 * id extra from the editor news endpoint and shows the title once loaded; otherwise it shows the
 * title extra without any request.
 */
package com.app.ui.activity.editer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.model.post.Post;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class EditerPreviewActivity extends BaseActivity<Post> {

    private TextView titleView;

    @Override
    protected void onEmptyLayoutClick() {
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.editer_preview_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "预览";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = findView(R.id.news_detail_tth_title_id);
        // Only type 1 triggers a request; other callers must supply the title extra.
        if (getIntent().getIntExtra("type", 0) == 1) onEmptyLayoutClick();
        else titleView.setText(getIntent().getStringExtra("title"));
    }

    @Override
    @SuppressLint("CheckResult")
    protected void requestData() {
        // A missing id extra falls back to 0 in the URL.
        RxHttp.get(ApiUrls2.EDITOR_URL + "/news/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(post -> {
                    onPostLoaded(post);
                }, throwable -> {
                    onPostError(throwable);
                });
    }

    private void onPostLoaded(Post post) throws Throwable {
        titleView.setText(post.getTitle());
        // showState(0) switches to the content state only after the title is set.
        showState(0);

    }

    private void onPostError(Throwable throwable) throws Throwable {
        showError(throwable);
    }
}
