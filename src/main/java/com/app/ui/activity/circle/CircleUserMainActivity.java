/*
 * Shows one circle's detail page: a header loaded from the server by the intent's "id" extra, a
 * follow button, and a single tab of the circle's newest posts. loadUserInfo fills the header and
 * stores the loaded CircleDetail as the tag of add_bt_id. The follow, share and publish handlers
 * read that tag, and updateFollowButton writes the follow state both into the tag and into the
 * intent's "follows" extra. toggleFollow and onFollowResult read that extra to choose the request
 * and the message. The tab fragment is built on the first load, and later pulls refresh the
 * current fragment instead. App bar scrolling fades the toolbar and title parts and turns
 * pull-to-refresh on only when the bar is fully expanded.
 */
package com.app.ui.activity.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.app.ui.activity.user.UserBindingTelActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.circle.CircleNewsListFragment;
import com.app.ui.view.AppToolbar;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.theme.ThemeSkinManager;
import app.ui.common.ClickGuard;

import circle2.Circle;
import circle2.CircleDetail;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;

import pager.TabPagerAdapter;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;
import user.UserManager;

import app.network.ApiUrls;

public class CircleUserMainActivity extends BaseActivity<String> implements
    SwipeRefreshLayout.OnRefreshListener {

    private void onFollowError(Throwable error) throws Throwable {
        dismissProgressDialog();
        showError(error);
    }

    /**
     * Ends the refresh spinner first, even when the body is null. The header is filled only for a
     * non-null result, but the tabs are built or refreshed in both cases.
     */
    private void onUserInfoLoaded(CircleDetail result) throws Throwable {

        swipeRefreshLayout.setRefreshing(false);
        if (result != null) {
            ImageView imageView = (ImageView) findViewById(R.id.user_cover_id);
            // Draws the cover with Glide's RoundedCornersTransformation, corner radius 60 and
            // margin 4, after AppHelper.prependHostIfRelative has processed the face URL.
            Glide.with(CircleUserMainActivity.this).load(
                    AppHelper.prependHostIfRelative(result.getFace()))
                .apply(RequestOptions
                    .bitmapTransform(new RoundedCornersTransformation(60, 4))).into(
                    imageView);
            ThisAppApplication.showImageCover(result.getFace(),
                (ImageView) findViewById(R.id.face_id));
            ((TextView) findView(R.id.headline_gz_title_id)).setText(result.getTitle());

            if (!StringUtils2.isEmpty(result.getDescription())) {
                ((TextView) findView(R.id.remark_txt_id)).setText(result.getDescription());
                ((TextView) findView(R.id.remark_txt_id)).setVisibility(View.VISIBLE);
            }
            ((TextView) findView(R.id.title_id)).setText(result.getTitle());
            ((TextView) findView(R.id.remark_id)).setText(result.getMembers() + "关注");
            // Putting the detail on add_bt_id as its tag lets click() and updateFollowButton reach
            // the loaded circle. click() ignores follow taps until this tag is set.
            findViewById(R.id.add_bt_id).setTag(result);
            updateFollowButton(result.isHasFollow());
        }
        // A null fragments list means the tabs were never built. After the first build, each load
        // refreshes only the fragment under the current tab.
        if (fragments == null) {
            initTabs();
        } else {
            ((RecyclerViewBaseRefreshFragment) fragments.get(tabLayout.getCurrentTab())).onRefresh();
        }
    }


    /**
     * Sets the behavior offset to 0 to show the whole bar, or to minus its height to collapse it.
     * Either way it installs a drag callback that always allows dragging the bar. It does nothing
     * unless the layout behavior is an AppBarLayout.Behavior.
     */
    public void setAppBarVisible(boolean visible) {

        CoordinatorLayout.LayoutParams params =
            (CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams();
        CoordinatorLayout.Behavior behavior =
            params
                .getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;

            if (visible) {

                appBarLayoutBehavior
                    .setTopAndBottomOffset(0);
            } else {
                appBarLayoutBehavior
                    .setTopAndBottomOffset(-appBarLayout
                        .getHeight());
            }
            appBarLayoutBehavior
                .setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                        return true;
                    }
                });
        }
    }

    private void onUserInfoError(Throwable error) throws Throwable {
        swipeRefreshLayout.setRefreshing(false);
    }

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppToolbar toolbar2;
    private AppBarLayout appBarLayout;

    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.circle_user_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * verticalOffset runs from 0 when expanded down to -totalScrollRange when collapsed.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout,
        int verticalOffset) {
        // Pull-to-refresh stays off once the visible collapsing height drops below twice its
        // minimum height. Above that it is on only at offset 0 or more, so it cannot start while
        // the bar is partly collapsed.
        if (collapsingToolbarLayout.getHeight() + verticalOffset < 2 * ViewCompat.getMinimumHeight(
            collapsingToolbarLayout)) {
            swipeRefreshLayout.setEnabled(false);
        } else {
            if (verticalOffset >= 0) {

                swipeRefreshLayout.setEnabled(true);
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
        int offset = Math.abs(verticalOffset);
        // Toolbar opacity tracks how far the bar has collapsed. With range 400 and offset -100,
        // alpha is 0.25, so blendColor gives the skin's white at a quarter of its alpha.
        float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
        toolbar2.setBackgroundColor(
            blendColor(ThemeSkinManager.getInstance().getCurrentSkinPack()
                .getColor(R.color.color_white), alpha));

        // The halfway point uses integer division (range / 2). In the first half the back icon
        // fades out: range 400, offset 100 gives (200 - 100) / 200 = 0.5. White icons are set and
        // the title strip is hidden.
        if (offset < appBarLayout.getTotalScrollRange() / 2) {
            float a = (appBarLayout.getTotalScrollRange() / 2 - offset * 1.0f) / (
                appBarLayout.getTotalScrollRange() / 2);
            findViewById(R.id.app_title_back).setAlpha(a);
            ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(
                getResources().getDrawable(R.drawable.back_icon_w));
            ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(
                getResources().getDrawable(R.drawable.more_icon_w));
            findViewById(R.id.headline_gz_txt_root_id).setAlpha(a);
            findViewById(R.id.headline_gz_txt_root_id).setVisibility(View.GONE);
        } else {
            // In the second half the back icon and title strip fade in: offset 300 gives (300 -
            // 200) / 200 = 0.5. The icon set depends on whether the original skin is active. When
            // the offset equals exactly half the range, neither branch runs and the views keep
            // their last state.
            if (offset > appBarLayout.getTotalScrollRange() / 2) {
                float a = offset * 1.0f - appBarLayout.getTotalScrollRange() / 2;
                a = a / (appBarLayout.getTotalScrollRange() / 2);
                findViewById(R.id.app_title_back).setAlpha(a);
                if (ThemeSkinManager.getInstance().isOriginalSkin()) {
                    ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(
                        getResources().getDrawable(R.drawable.back_icon_w));
                    ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(
                        getResources().getDrawable(R.drawable.more_icon_w));
                } else {
                    ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(
                        getResources().getDrawable(R.drawable.back_icon_b));
                    ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(
                        getResources().getDrawable(R.drawable.more_icon_b));
                }
                findViewById(R.id.headline_gz_txt_root_id).setAlpha(a);
                findViewById(R.id.headline_gz_txt_root_id).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPermissionResult(String permission, boolean isGranted) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Sizes the top header with AppUtils.scaleViewHeight using the 360 and 750 values and the
        // first entry of AppHelper.getScreenSize().
        AppUtils.scaleViewHeight(findView(R.id.freely_user_top_root_id), 360, 750, AppHelper.getScreenSize()[0]);
        loadUserInfo();
        // The publish entry is hidden when AppHelper reports video recording as unavailable.
        if (!AppHelper.isVideoRecordAvailable()) {
            findViewById(R.id.circle_take_parts).setVisibility(View.GONE);
        }
        tabLayout = (SlidingTabLayout) findView(R.id.freely_user_tabbar_id);
        viewPager = (ViewPager) findView(R.id.freely_user_fragment_root_id);
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_id);
        swipeRefreshLayout.setColorSchemeResources(R.color.hot_onttype_txt_select_color);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findView(R.id.collapsingToolbarLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        appBarLayout = (AppBarLayout) findView(R.id.appbar);
        toolbar2 = (AppToolbar) findView(R.id.toolbar);
        // Offset changes go to onOffsetChanged, which drives toolbar colour, icon fading and
        // pull-to-refresh enabling.
        appBarLayout.addOnOffsetChangedListener(
            (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset));

    }

    @Override
    public void click(View v) {

        // Taps that ClickGuard does not allow are dropped before any branch, and super.click is
        // skipped as well.
        if (!ClickGuard.isAllowed()) {
            return;
        }
        switch (v.getId()) {
            // The follow button and the title strip both toggle following. A missing tag means the
            // detail has not loaded yet, so the tap is ignored. A user who is not logged in is
            // sent to login.
            case R.id.add_bt_id:
            case R.id.headline_gz_txt_root_id:
                if (findViewById(R.id.add_bt_id).getTag() == null) {
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {

                    openLoginActivity();
                    return;
                }
                // a logged-in user toggles the follow state
                toggleFollow();
                break;
            case R.id.app_title_right_root: {
                // Sharing uses the share data of the loaded detail and is skipped if the detail or
                // its share data is null.
                CircleDetail circle = (CircleDetail) findViewById(R.id.add_bt_id).getTag();
                if (circle != null && circle.getShare() != null) {
                    showShareDialog(circle.getShare(), true, false);
                }

                break;
            }
            case R.id.circle_take_parts:

                if (!UserManager.getInstance().isLogin()) {

                    openLoginActivity();
                    return;
                }
                // Passes the loaded circle to the publish flow through the static
                // AppHelper.dataStore, which onDestroy clears.
                AppHelper.dataStore = (Circle) findViewById(R.id.add_bt_id).getTag();
                onPublishClick();

                break;
            default:
                break;
        }
        // Reached by every id except the branches that return early.
        super.click(v);
    }

    @Override
    public void onPermissionGranted() {
        // Expands the app bar again before reloading, so a refresh starts with the full header on
        // screen.
        setAppBarVisible(true);
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppHelper.dataStore = null;
    }

    @Override
    public void onRefresh() {

        // A pull-to-refresh goes through onPermissionGranted, which expands the bar and reloads
        // the detail.
        onPermissionGranted();
    }

    /**
     * Requires the CircleDetail tag on add_bt_id, since the last lines call setHasFollow on it.
     * Both callers, onUserInfoLoaded and onFollowResult, run after the tag is set. The two follow
     * views get matching text and styling, and the new state goes into the "follows" extra that
     * toggleFollow reads.
     */
    public void updateFollowButton(boolean hasFollow) {

        if (!hasFollow) {

            findViewById(R.id.add_bt_id).setBackgroundResource(
                R.drawable.circle_detail_add_no_bt_bg);

            ((TextView) findViewById(R.id.add_bt_id)).setText("+关注");
            ((TextView) findViewById(R.id.add_bt_id)).setTextColor(
                getResources().getColor(R.color.color_white));

            findViewById(R.id.follow_detail_add_img_id).setBackgroundResource(
                R.drawable.circle_add_no_bt_bg);
            ((TextView) findViewById(R.id.follow_detail_add_img_id)).setText("+关注");
            ((TextView) findViewById(R.id.follow_detail_add_img_id)).setTextColor(
                getResources().getColor(R.color.circle_add_no_text_color));
        } else {

            findViewById(R.id.add_bt_id).setBackgroundResource(
                R.drawable.circle_detail_add_yes_bt_bg);
            ((TextView) findViewById(R.id.add_bt_id)).setText("已关注");
            ((TextView) findViewById(R.id.add_bt_id)).setTextColor(getResources().getColor(
                R.color.skin_day_column_list_txt_color));

            findViewById(R.id.follow_detail_add_img_id).setBackgroundResource(
                R.drawable.circle_add_yes_bt_bg);
            ((TextView) findViewById(R.id.follow_detail_add_img_id)).setText("已关注");
            ((TextView) findViewById(
                R.id.follow_detail_add_img_id)).setTextColor(
                getResources().getColor(R.color.circle_add_yes_text_color));
        }
        CircleDetail circle = (CircleDetail) findViewById(R.id.add_bt_id).getTag();
        circle.setHasFollow(hasFollow);
        getIntent().putExtra("follows", circle.isHasFollow());
    }

    /**
     * The "follows" extra still holds the state from before the request. True means the request
     * was an unfollow, so that message is shown and the state flips to false.
     */
    private void onFollowResult(String result) throws Throwable {
        dismissProgressDialog();
        if (getIntent().getBooleanExtra("follows", false)) {
            ToastHelper.getInstance().show("取消成功了！");
        } else {
            ToastHelper.getInstance().show("加入成功了！");
        }
        updateFollowButton(!getIntent().getBooleanExtra("follows", false));
    }

    /**
     * Chooses DELETE for a followed circle and POST otherwise, on "/circles/{id}/join". The id
     * comes from the intent and defaults to 0 when the extra is missing.
     */
    private void toggleFollow() {
        showProgressDialog();
        BaseRxHttp observable;
        if (getIntent().getBooleanExtra("follows", false)) {
            observable = RxHttp.deleteJson(
                ApiUrls.topicsPath + String.format("/circles/%d/join", getIntent()
                    .getIntExtra("id", 0)));
        } else {
            observable = RxHttp.postJson(
                ApiUrls.topicsPath + String.format("/circles/%d/join", getIntent()
                    .getIntExtra("id", 0)));
        }
        observable.toObservableResponse(String.class).to(RxLife.toMain(this))
            .subscribe(result -> onFollowResult(result), error -> onFollowError(error));
    }

    /**
     * The circle id comes from the intent's "id" extra, with 0 as the default. RxLife.toMain
     * delivers the result on the main thread and ties it to this activity's lifecycle.
     */
    private void loadUserInfo() {
        RxHttp.get(
                ApiUrls.topicsPath + "/circles/" + getIntent().getIntExtra("id", 0))
            .toObservableResponse(CircleDetail.class).to(RxLife.toMain(this))
            .subscribe(result -> onUserInfoLoaded(result), error -> onUserInfoError(error));
    }

    /**
     * Builds the pager once with a single "new" list fragment and its tab title. After this call
     * fragments is non-null, so later loads refresh the fragment instead of rebuilding.
     */
    private void initTabs() {
        fragments = new ArrayList<>();

        String[] tabs = new String[1];
        tabs[0] = "最新";
        CircleNewsListFragment fragment;

        fragment = CircleNewsListFragment.newInstance2("new");

        fragments.add(fragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, tabs);
        tabLayout.setVisibility(View.VISIBLE);

        viewPager
            .addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // Pull-to-refresh is off while a page is dragged so horizontal swipes are not
                    // taken as pulls. It comes back on once the drag ends.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        swipeRefreshLayout.setEnabled(false);
                    } else {
                        swipeRefreshLayout.setEnabled(true);
                    }
                }
            });
    }

    private void onPublishClick() {

        // A user with no phone number set is sent to bind one first. Only users with a phone
        // number go on to video selection.
        if (StringUtils2.isEmpty(UserManager.getInstance().getPhone())) {
            startActivityByClass(UserBindingTelActivity.class);
            return;
        }
        startActivityByClass(VideoSelectMainActivity.class);
    }

    /**
     * Keeps the colour's RGB and scales only its alpha. For example, 0xFFFFFFFF with ratio 0.25
     * gives alpha (int) 63.75 = 63.
     */
    public int blendColor(int color, float ratio) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        int alpha = (int) (Color.alpha(color) * ratio);

        return Color.argb(alpha, red, green, blue);
    }
}
