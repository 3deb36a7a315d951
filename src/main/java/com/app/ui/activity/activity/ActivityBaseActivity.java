/*
 * Base for detail screens that share one comment and share flow. click sends the title-bar button
 * to a popup and the bottom-bar buttons to share, scroll-to-comments and the comment dialog. In
 * the popup, entry 0 refreshes and every other entry shares. replyId holds the reply target: a
 * comment row sets it, and the plain comment button and every dismiss clear it. onCommentSent
 * reads replyId when it builds a Draft from the signed-in user and posts it under contentType and
 * the "id" extra. Subclasses set contentType and fill in the empty share hooks.
 */
package com.app.ui.activity.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.model5.ContentItem;
import app.skin.theme.SkinManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;

import com.app.ui.activity.BasektActivity;
import com.app.ui.fragment.activity.ActivityCommentFragment;
import com.app.ui.view.banner.AdvertListImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.circleindicator.CircleIndicator;
import com.app.ui.view.popuwindows.WebViewShareAndRefreshPopupView;
import com.melnefen.wmjx.R;

import loading.LoadingDialogHelper;

import api.ApiUrls2;

import user.UserManager;

import java.util.List;

public abstract class ActivityBaseActivity<T> extends BasektActivity<T> {

    protected ActivityCommentFragment commentFragment;
    protected int replyId;
    protected String contentType;

    @Override
    protected void sendRefreshEvent(int index, boolean delete) {
        SkinManager.getInstance().isSkinApplied();
        // Keeps the flag in the launching intent, so later reads of the "delete" extra in this
        // screen see the latest value.
        getIntent().putExtra("delete", delete);
    }

    /**
     * Position 0 refreshes and any other position goes to onShareClick; title is not used.
     */
    private void handleSharePopupSelect(int pos, String title) {
        if (pos == 0) {
            refreshData();
        } else {
            onShareClick();
        }
    }

    protected void refreshData() {
        requestData();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hidden here; a subclass that overrides initViews without calling super leaves it as laid
        // out.
        findViewById(R.id.comment_sc_id).setVisibility(View.GONE);
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root:
                showSharePopup(v);
                break;
            case R.id.comment_fx_id:
                onShareClick();
                break;
            case R.id.comment_number_click_id:
                if (commentFragment != null) {
                    commentFragment.scrollToFirstComment();
                }
                break;
            case R.id.shared_weixin:
                onShareTypeClick(0);
                break;
            case R.id.shared_friend:
                onShareTypeClick(3);
                break;

            case R.id.comment_click_id:
                // Cleared before the dialog opens, so the new comment is posted top-level rather
                // than as a reply to a comment picked earlier.
                replyId = 0;
                showCommentDialog();
                break;

            default:
                break;
        }
        // Runs for every id after the local handling, so the base class also sees each click.
        super.click(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate; updateStatusBarStyle runs after the base setup.
        lightStatusBar = false;
        super.onCreate(savedInstanceState);
        updateStatusBarStyle();
    }

    @Override
    protected void onCommentSent(String msg) {
        Draft draft = new Draft();
        UserProfile u = new UserProfile();
        draft.setTitle(getIntent().getStringExtra("title"));
        u.setFaceV3(UserManager.getInstance().getFace());
        u.setNickV3(UserManager.getInstance().getNick());
        u.setId(UserManager.getInstance().getUserId());
        draft.setUser(u);
        draft.setContentV3(msg);
        draft.setKey(getIntent().getIntExtra("id", 0));
        // A value of zero or below means a top-level comment, so the draft gets no reply id.
        if (replyId > 0) {
            draft.setReply(replyId);
        }
        // Example: contentType "5" and an "id" extra of 42 post to commentPostPath + "5/42"; a
        // missing "id" extra gives 0.
        submitComment(draft, ApiUrls2.commentPostPath + contentType + "/" + getIntent().getIntExtra("id", 0));
        // Dismissing also clears replyId through the override below.
        dismissCommentDialog();
    }

    public void setReplyTarget(Comment item) {
        replyId = item.getId();
        // Opens the dialog with a fixed prefix plus the author's nick; item and its user must be
        // non-null.
        showCommentDialog("回复 " + item.getUser().getNick());
    }

    @Override
    protected void dismissCommentDialog() {
        super.dismissCommentDialog();
        replyId = 0;
    }

    /**
     * A null or empty list does nothing and leaves the banner root as it was.
     */
    protected void showAdvertBanner(List<ContentItem> list) {
        if (list != null && list.size() > 0) {
            findViewById(R.id.detail_banner_root_id).setVisibility(View.VISIBLE);
            // Height is scaled from the 140:690 proportion across the screen width minus two
            // space_12 margins.
            AppUtils.scaleViewHeight(findViewById(R.id.detail_banner_root_id),
                    140, 690, AppUtils.getScreenWidth() -
                            getResources().getDimensionPixelOffset(R.dimen.space_12) * 2);
            AdvertListImageBanner banner = findView(R.id.advert_list_banner_id);
            banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int pos) {
                    ContentItem item = banner.getItem(pos);
                    if (item != null) {
                        AppHelper.openItem(item, ActivityBaseActivity.this);
                    }
                }
            });
            CircleIndicator indicator = findView(R.id.news_banner_circle_indicator);
            // A single advert has nothing to page through, so the indicator, auto scroll and the
            // banner's own indicator are all turned off.
            if (list.size() == 1) {
                indicator.setVisibility(View.GONE);
                AdvertListImageBanner banner1 = banner.setAutoScrollEnable(false);
                banner1.setIndicatorShow(false);
            } else {
                indicator.setVisibility(View.VISIBLE);
            }
            banner.setSource(list);
            banner.startScroll();
            // Bound after setSource, so the indicator reads the pager once its pages exist.
            indicator.setViewPager(banner.getViewPager());
        }
    }

    protected void onShareClick() {

    }

    protected void onShareTypeClick(int type) {

    }

    protected void showSharePopup(View v) {
        LoadingDialogHelper.create(this).setPopupView(
                new WebViewShareAndRefreshPopupView(this).setButtonVisibility(
                        0).setOffset(5, -45)
                        .setListener((pos, title) -> {
                            handleSharePopupSelect(pos, title);
                        })
        ).setShadowEnabled(false).setAnchor(v).show();
    }

    /**
     * Keeps one fragment instance. An existing instance is removed and re-added in the same
     * transaction with the new route, and commitAllowingStateLoss lets the commit run even after
     * state has been saved.
     */
    protected void showCommentFragment(String route) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (commentFragment == null) {
            commentFragment = new ActivityCommentFragment();
        } else {
            transaction.remove(commentFragment);
        }
        commentFragment.setModuleKey(route);
        transaction.add(R.id.activity_detail_viewpager, commentFragment);
        transaction.commitAllowingStateLoss();
    }

}
