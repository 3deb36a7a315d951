/*
 * Reads the integer "type" extra from the launching intent and maps it to a comment endpoint and a
 * type code. It hands both to a new AllCommentFragment and adds that fragment to the layout's
 * container, so the intent extras are the only input that changes which comments are listed.
 */
package com.app.ui.activity.comment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.comment.AllCommentFragment;
import com.melnefen.wmjx.R;

import api.ApiUrls2;

import app.network.ApiUrls;

import util.StringUtils2;

public class AllCommentActivity extends BaseActivity<String> {

    @Override
    protected int getLayoutId() {
        return R.layout.comment_all_layout;
    }

    @Override
    protected String getTitleText() {
        return "全部评论";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        addCommentFragment();
    }

    private void addCommentFragment() {
        // A missing extra defaults to 0, which matches no branch, so the fragment is added without
        // request parameters being set here.
        int t = getIntent().getIntExtra("type", 0);
        AllCommentFragment allCommentFragment = new AllCommentFragment();
        if (t == 1) {
            allCommentFragment.setRequestParams(ApiUrls2.commentsBaseUrl + "news/", 1);
        } else if (t == 2 || t == 12) {
            // the endpoint depends on the app type passed in
            String upType = getIntent().getStringExtra("apptype");
            // An absent or empty "apptype", or any value other than the one compared
            // case-insensitively, selects the wz endpoint. In both branches the incoming code (2
            // or 12) is passed on unchanged, so the fragment still tells the two apart.
            if (StringUtils2.isEmpty(upType)
                    || !upType.equalsIgnoreCase("jxbktt")) {
                allCommentFragment.setRequestParams(ApiUrls2.wzCommentsBaseUrl + "/wz/", t);
            } else {
                allCommentFragment.setRequestParams(ApiUrls.appTypeCommentsUrl, t);
            }
        } else if (t == 3) {
            allCommentFragment.setRequestParams(ApiUrls2.type3CommentsBaseUrl + "/", 3);
        } else if (t == 4) {  // 投票
            allCommentFragment.setRequestParams(ApiUrls2.commentsBaseUrl + "vote_item/", 4);
        } else if (t == 5) {  // 专题
            allCommentFragment.setRequestParams(ApiUrls2.commentsBaseUrl + "topic_news/", 5);
        } else if (t == 6) {
            allCommentFragment.setRequestParams(ApiUrls2.commentsBaseUrl + "71/", 6);
        } else if (t == 7) {
            allCommentFragment.setRequestParams(ApiUrls2.commentsBaseUrl + "72/", 7);
        } else if (t == 64) {
            allCommentFragment.setRequestParams(ApiUrls2.commentsBaseUrl + "64/", 13);
        } else if (t == 8) {
            allCommentFragment.setRequestParams(ApiUrls2.commentsBaseUrl + "24/", 8);
        } else if (t == 9) {
            allCommentFragment.setRequestParams(ApiUrls2.commentsBaseUrl + "91/", 8);
        } else if (t == 10) { // 评论
            allCommentFragment.setRequestParams(ApiUrls2.reviewsBaseUrl + "reviews", 10);
        } else if (t == 11) { // 评论
            // For type 11 the entire URL comes from the "url" extra rather than a base constant,
            // so the caller decides the endpoint.
            allCommentFragment.setRequestParams(getIntent().getStringExtra("url"), 11);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.all_comment_fragment_id, allCommentFragment);
        // commitAllowingStateLoss lets the add go through even if the activity's state has already
        // been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
        // The commit only schedules the transaction, so this call runs on the fragment before the
        // transaction has necessarily been executed.
        allCommentFragment.onSecondaryAction();
    }

}
