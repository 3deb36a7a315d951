/*
 * Shows a user's self-media profile page: it loads the profile for the intent's "id", or for the
 * logged-in user when none is given, fills the header with it, then builds a tab pager below it.
 * Your own page gets five status tabs; another user's page gets a single list. The loaded
 * UserProfile is kept as the tag of headline_gz_root_txt_id, and the intent extras serve as a
 * small store. The tag is read by the click handlers, updateNickTitle and onFollowChanged, so
 * those do nothing useful before the first successful load. An app-bar offset listener fades the
 * toolbar icons and enables pull-to-refresh only when the header is fully expanded. The rest
 * handles follow toggling, remark names, cover changes (pick, crop, upload, save) and EventBus
 * events.
 */
package com.app.ui.activity.freely;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.bean.user.UserRemark;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.message.ChatRoomActivity;
import com.app.ui.activity.preview.MelnefenPreviewActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.app.ui.activity.user.UserHeadlineFollowActivity;
import com.app.ui.activity.user.UserInfoSettingActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.dialog.FreelyAllSendDialog;
import com.app.ui.fragment.dialog.changenick.ChangeNickDialog;
import com.app.ui.fragment.freely.FreelyUserListFragment;
import com.app.ui.fragment.freely.FreelyWtoutiaoListFragment;
import com.app.ui.view.AppToolbar;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;
import com.yalantis.ucrop.UCrop;

import loading.LoadingDialogHelper;

import listeners.InputConfirmListener;

import pager.TabPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import bean.UserProfile;
import bean.UserCover;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;

import album.config.AlbumConfigs;
import album.config.Callback;

import com.torvitix.album.api.Item;

import http.HttpMethod;


import app.theme.ThemeSkinManager;
import app.ui.common.ClickGuard;
import app.analytics.ClickTracker;
import app.core.CropUtils;
import app.net.JsonUtils;
import app.network.ApiUrls;

import api.ApiUrls2;
import user.UserManager;

import app.log3.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 自媒体-个人主页
 */
public class FreelyUserMainActivity extends BaseActivity<UserEntity> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    private SlidingTabLayout mTabSlidingTabLayout;
    /**
     * Stays null until setupPager runs, and the null check in bindUserInfo and onUserInfoError
     * uses that to build the pager only once; later loads refresh the current fragment instead.
     */
    private ArrayList<Fragment> mFragments;
    private ViewPager mViewPager;
    /**
     * Backs mViewPager with the fragments in mFragments, in list order, so tab index i is
     * mFragments.get(i).
     */
    private TabPagerAdapter fragmentPagerAdapter;
    private AppBarLayout mAppBarLayout;
    private AppToolbar mToolbar;
    private SwipeRefreshLayout mSwipeRefreshLayout; // 刷新组件

    private CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Copied from the profile in bindUserInfo. When it is 1 the offset listener leaves the alpha
     * of headline_gz_txt_root_id alone, and the follow-list screens receive it as the "ident"
     * extra.
     */
    private int mIdent = 0; // 认证V

    @Override
    protected int getLayoutId() {
        return R.layout.freely_user_main_new_layout;
    }


    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onPermissionResult(String permission, boolean result) {
        // A denied permission is ignored; only a grant opens the cover picker.
        if (result) {
            pickCoverImage();
        }
    }

    /**
     * 显示设置备注名
     */
    private void showRemarkDialog(String hintText) {
        ChangeNickDialog dialog = new ChangeNickDialog(this);
        // Input is capped at 10 characters; setNumType is passed 1 as given.
        dialog.setInputNum(10);
        dialog.setNumType(1);
        dialog.setmHintText(hintText);
        dialog.setTitleText("设置备注", null, null);
        dialog.setConfirmListener(new InputConfirmListener() {
            @Override
            public void onConfirm(String s) {
                UserRemark userRemark = new UserRemark();
                // The remark target is the profile owner's id from the intent, which loadUserInfo
                // has already filled in when it was missing.
                userRemark.setTarget(getIntent().getIntExtra("id", 0));
                userRemark.setNick(s);

                postRemarks(userRemark);
            }
        }, null);

        // Shown non-cancelable, so it stays until onRemarkSaved dismisses it through the same
        // helper.
        LoadingDialogHelper.with(this).content(dialog).cancelable(false).show();
    }

    /**
     * 裁剪封面图片
     */
    private void startCrop(String uri) {
        // Every crop writes to the same cache file, so each new crop overwrites the previous
        // cover.jpg.
        final File tempCropFile = new File(getCacheDir(), "cover.jpg");
        UCrop.Options options = new UCrop.Options();
        CropUtils.applyCropStyle(options);
        options.setHideBottomControls(true);

        // Output is locked to a 600:450 (4:3) ratio and at most 600x450 pixels; UCrop returns the
        // result to onActivityResult with UCrop.REQUEST_CROP.
        UCrop.of(Uri.fromFile(new File(uri)), Uri.fromFile(tempCropFile))
                .withAspectRatio(600f, 450f)
                .withMaxResultSize(600, 450)
                .withOptions(options)
                .start(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so PhotoItem events reach
        // onEventMainThread only while the activity exists.
        EventBus.getDefault().register(this);

        // Sets the header image root's height from the screen width using the 3 and 4 ratio
        // arguments.
        AppUtils.scaleViewHeight(findView(R.id.top_img_root_id), 3, 4, AppHelper.getScreenSize()[0]);

        // The request is asynchronous and its result is delivered on the main thread after
        // initViews returns, so the view fields assigned below are set by the time bindUserInfo or
        // onUserInfoError runs.
        loadUserInfo(); // 加载个人信息

        findViewById(R.id.freely_user_face_id).setOnClickListener(this);


        mTabSlidingTabLayout = (SlidingTabLayout) findView(R.id.freely_user_tabbar_id);
        mViewPager = (ViewPager) findView(R.id.freely_user_fragment_root_id);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_id);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.hot_onttype_txt_select_color);

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findView(R.id.collapsingToolbarLayout);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAppBarLayout = (AppBarLayout) findView(R.id.appbar);
        mToolbar = (AppToolbar) findView(R.id.toolbar);

        // i is 0 when the header is fully expanded and falls to -totalScrollRange when it is fully
        // collapsed. Pull-to-refresh is on only when i >= 0 and the visible collapsing height is
        // at least twice its minimum height. Otherwise it is off, so a refresh gesture cannot
        // fight the list scroll.
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, i) -> {
            if ((mCollapsingToolbarLayout.getHeight() + i) < (2 * ViewCompat.getMinimumHeight(mCollapsingToolbarLayout))) {
                mSwipeRefreshLayout.setEnabled(false);
            } else if (i >= 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }

            // 滑动的距离
            final int offs = Math.abs(i);

            // Toolbar background alpha grows with the collapse. With a 600 px scroll range and i =
            // -300, the factor is 0.5, so the skin's white is drawn at half of its own alpha.
            mToolbar.setBackgroundColor(withAlpha(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.color_white), Math.abs(1f * i) / appBarLayout.getTotalScrollRange()));

            // 向上
            if (offs < appBarLayout.getTotalScrollRange() / 2) {
                final float val = (appBarLayout.getTotalScrollRange() / 2 - (offs) * 1.f) / (appBarLayout.getTotalScrollRange() / 2);

                ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_icon_w));
                ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(getResources().getDrawable(R.drawable.more_icon_w));
                ((ImageView) findViewById(R.id.user_main_send)).setImageDrawable(getResources().getDrawable(R.mipmap.freely_user_main_add));
                ((ImageView) findViewById(R.id.user_main_search)).setImageDrawable(getResources().getDrawable(R.mipmap.freely_user_main_search));

                findViewById(R.id.app_title_back).setAlpha(val);
                findViewById(R.id.app_title_right_id).setAlpha(val);
                findViewById(R.id.user_main_send).setAlpha(val);
                findViewById(R.id.user_main_search).setAlpha(val);

                mToolbar.setAlpha(val);
                // For identity 1, headline_gz_txt_root_id keeps its current alpha; only its
                // visibility follows the scroll.
                if (mIdent != 1) {
                    findViewById(R.id.headline_gz_txt_root_id).setAlpha(val);
                }
                // The compact title block is hidden while the header is more than half expanded,
                // and shown in the other branch.
                findViewById(R.id.headline_gz_txt_root_id).setVisibility(View.GONE);
            } else if (offs > appBarLayout.getTotalScrollRange() / 2) {
                // 向下
                final float val = (offs - appBarLayout.getTotalScrollRange() / 2) * 1.f / (appBarLayout.getTotalScrollRange() / 2);

                // 未设置皮肤或者原皮肤
                if (ThemeSkinManager.getInstance().isOriginalSkin()) {

                    ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_icon_w));
                    ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(getResources().getDrawable(R.drawable.more_icon_w));
                    ((ImageView) findViewById(R.id.user_main_send)).setImageDrawable(getResources().getDrawable(R.mipmap.freely_user_main_add));
                    ((ImageView) findViewById(R.id.user_main_search)).setImageDrawable(getResources().getDrawable(R.mipmap.freely_user_main_search));

                } else {

                    ((ImageView) findViewById(R.id.app_title_back)).setImageDrawable(getResources().getDrawable(R.drawable.back_icon_b));
                    ((ImageView) findViewById(R.id.app_title_right_id)).setImageDrawable(getResources().getDrawable(R.drawable.more_icon_b));
                    ((ImageView) findViewById(R.id.user_main_send)).setImageDrawable(getResources().getDrawable(R.mipmap.freely_user_main_add_red));
                    ((ImageView) findViewById(R.id.user_main_search)).setImageDrawable(getResources().getDrawable(R.mipmap.freely_user_main_search_w));

                }

                findViewById(R.id.app_title_back).setAlpha(val);
                findViewById(R.id.app_title_right_id).setAlpha(val);
                findViewById(R.id.user_main_send).setAlpha(val);
                findViewById(R.id.user_main_search).setAlpha(val);

                if (mIdent != 1) {
                    findViewById(R.id.headline_gz_txt_root_id).setAlpha(val);
                }
                findViewById(R.id.headline_gz_txt_root_id).setVisibility(View.VISIBLE);
                mToolbar.setAlpha(val);
            }
        });

        // The offset listener changes only this button's image and alpha, never its visibility, so
        // it stays hidden after this.
        findViewById(R.id.user_main_send).setVisibility(View.GONE);
    }

    /**
     * 按比例调整颜色的透明度
     */
    public int withAlpha(int color, float alpha) {
        // Keeps the RGB channels and scales the existing alpha by the factor, truncating. For
        // example 0xFFFFFFFF with 0.5 gives alpha (int) 127.5 = 127.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb((int) (Color.alpha(color) * alpha), red, green, blue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {

        // Events are told apart by their position value. Each branch handles one case: follow
        // state, remark name or refresh. Any other value is ignored.
        if (item.position == 9020) {
            // 关注状态变更
            if (item.getData() != null) {
                // The payload is expected to be the HttpMethod that decides followed or
                // unfollowed; a null payload skips the update.
                onFollowChanged((HttpMethod) item.getData());
            }
        } else if (item.position == 9077) {
            // 备注名更换
            updateNickTitle();

        } else if (item.position == 9066) {
            // 刷新

            if (mViewPager.getCurrentItem() != 4) {
                return;
            }

            // The loading dialog opened here is dismissed by refreshCurrentFragment after the 1500
            // ms delay.
            LoadingDialogHelper.show(this);


            // Handler() binds to the main looper here, because ThreadMode.MAIN delivers this
            // method on the main thread.
            new Handler().postDelayed(() -> {
                // 1.5秒后执行
                refreshCurrentFragment();
            }, 1500L);


        }

    }

    /**
     * 刷新当前fragment
     */
    private void refreshCurrentFragment() {
        // The delayed runnable can fire after the activity has started finishing, in which case it
        // returns without touching the views or the dialog.
        if (isFinishing()) {
            return;
        }

        LoadingDialogHelper.dismiss();
        // Only a FreelyWtoutiaoListFragment is refreshed; a FreelyUserListFragment page is left
        // alone.
        if (mFragments.get(mViewPager.getCurrentItem()) instanceof FreelyWtoutiaoListFragment) {
            ((FreelyWtoutiaoListFragment) mFragments.get(mViewPager.getCurrentItem())).onRefresh();
        }
    }


    /**
     * Nothing is redrawn here. The offset listener reads the current skin pack on every callback,
     * so toolbar colour and icons pick up a new skin on the next scroll.
     */
    @Override
    public void onThemeSkinSwitchRunOnUiThread() {

    }

    /**
     * 加载个人数据
     */
    private void loadUserInfo() {
        // An id of 0 means no id was passed. It falls back to the logged-in user and is written
        // back into the intent, so setupPager, updateNickTitle, the remark target and search all
        // see the real id.
        int mUserId = getIntent().getIntExtra("id", 0);
        if (mUserId == 0) {
            mUserId = UserManager.getInstance().getUserId();
            getIntent().putExtra("id", mUserId);
        }

        // GET on the profile path plus the id. RxLife delivers the result on the main thread, tied
        // to this activity's lifecycle, to bindUserInfo or onUserInfoError.
        RxHttp.get(ApiUrls2.userProfilePath + "/" + mUserId)
                .toObservableResponse(UserProfile.class)
                .to(RxLife.toMain(this))
                .subscribe(this::bindUserInfo, this::onUserInfoError);
    }

    /**
     * 点击加号，显示发布弹窗
     */
    private void showSendDialog() {
        // ClickGuard rejects rapid repeat taps so only one dialog opens.
        if (!ClickGuard.isValidClick()) {
            return;
        }

        FreelyAllSendDialog freelyAllSendDialog = new FreelyAllSendDialog();
        // Any choice in the dialog goes to onSendTypeSelected, which ignores the chosen position.
        freelyAllSendDialog.setOnTypeSelectListener(this::onSendTypeSelected);

        if (!freelyAllSendDialog.isVisible()) {
            freelyAllSendDialog.show(getSupportFragmentManager(), "send");
        }
    }

    /**
     * 初始化ViewPager，区分自己与他人主页
     */
    private void setupPager() {
        // Dragging between pages turns pull-to-refresh off and settling turns it back on; the idle
        // state leaves it as it is.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // 不能滚动的时候才允许下拉刷新
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mSwipeRefreshLayout.setEnabled(false);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    mSwipeRefreshLayout.setEnabled(true);
                }
            }
        });

        final int userId = getIntent().getIntExtra("id", 0);
        // Own page versus another user's page is decided by comparing the intent id with the
        // logged-in id. loadUserInfo has already replaced a missing id with the logged-in one.
        if (userId == UserManager.getInstance().getUserId()) {

            ((TextView) findView(R.id.sixin_click)).setText("改资料");
            ((TextView) findView(R.id.headline_gz_root_txt_id)).setText("换背景");
            ((TextView) findView(R.id.szbz_click_id)).setText("去认证");

            ((TextView) findView(R.id.szbz_click_id)).setVisibility(View.GONE);

            // On the own page the follow button text becomes "换背景", and the click handler treats
            // it as the change-cover action because getMyself() is 1. bindUserInfo does not call
            // onFollowChanged for the own profile, so this label is not overwritten.
            setupWtoutiaoTabs();
        } else {


            ((TextView) findView(R.id.sixin_click)).setVisibility(View.GONE);
            ((TextView) findView(R.id.szbz_click_id)).setVisibility(View.GONE);

            // For other users the chat and remark buttons are hidden, and the follow button keeps
            // the text onFollowChanged gave it.
            setupUserListPager(); // 设置pager
        }
    }

    /**
     * 显示ViewPage tabs头条文章
     */
    private void setupWtoutiaoTabs() {
        findViewById(R.id.round_img_id).setVisibility(View.GONE);

        // Sets the tab bar height and makes its dividers and indicator transparent, so only the
        // tab titles show.
        mTabSlidingTabLayout.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.space_40);
        mTabSlidingTabLayout.setVisibility(View.VISIBLE);
        mTabSlidingTabLayout.setDividerPadding(getResources().getDimensionPixelOffset(R.dimen.space_0));
        mTabSlidingTabLayout.setDividerWidth(getResources().getDimensionPixelOffset(R.dimen.space_0));
        mTabSlidingTabLayout.setDividerColor(getResources().getColor(R.color.transparent));
        mTabSlidingTabLayout.setIndicatorColor(getResources().getColor(R.color.transparent));

        mTabSlidingTabLayout.setTabPadding(getResources().getDimensionPixelSize(R.dimen.space_3));

        // The five titles pair by index with newInstance(0) to newInstance(4) below. Adding or
        // reordering one side without the other mislabels the tabs, and the refresh event checks
        // for index 4.
        final String[] mTitles = {
                "已发布", "审核中", "未通过", "仅我可见", "草稿箱",
        };

        mFragments = new ArrayList<>();

        FreelyWtoutiaoListFragment tab1 = FreelyWtoutiaoListFragment.newInstance(0);
        FreelyWtoutiaoListFragment tab2 = FreelyWtoutiaoListFragment.newInstance(1);
        FreelyWtoutiaoListFragment tab3 = FreelyWtoutiaoListFragment.newInstance(2);
        FreelyWtoutiaoListFragment tab4 = FreelyWtoutiaoListFragment.newInstance(3);
        FreelyWtoutiaoListFragment tab5 = FreelyWtoutiaoListFragment.newInstance(4);

        mFragments.add(tab1);
        mFragments.add(tab2);
        mFragments.add(tab3);
        mFragments.add(tab4);
        mFragments.add(tab5);

        fragmentPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mTabSlidingTabLayout.setViewPager(mViewPager, mTitles);

        // Opens on the tab given by the "pos" extra, defaulting to 0. This pager keeps the
        // ViewPager's default offscreen limit of 1.
        mViewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    /**
     * 显示ViewPage tabs自媒体号相关界面
     */
    private void setupUserListPager() {
        // One "全部" tab backed by a single FreelyUserListFragment, created with the argument 600 as
        // given.
        final String[] mTitles = {
                "全部",
        };


        mFragments = new ArrayList<>();

        mFragments.add(FreelyUserListFragment.newInstance(600));

        fragmentPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mTabSlidingTabLayout.setViewPager(mViewPager, mTitles);

        mViewPager.setOffscreenPageLimit(4);
    }

    /**
     * On failure the spinner stops and the error is shown. The pager is still built once so the
     * tabs appear, but the profile tag stays null, so handlers that need it return early.
     */
    private void onUserInfoError(Throwable throwable) throws Throwable {
        mSwipeRefreshLayout.setRefreshing(false);
        showError(throwable);

        if (mFragments == null) {
            setupPager();
        }
    }

    /**
     * Runs on the main thread after a successful profile request. A null profile skips all header
     * binding but still builds or refreshes the pager.
     */
    private void bindUserInfo(UserProfile userProfile) throws Throwable {
        mSwipeRefreshLayout.setRefreshing(false);

        if (userProfile != null) {
            // Both avatar views load face_md with the same placeholder. The preview on avatar tap
            // uses the full "face" URL stored below.
            ThisAppApplication.showImageWithPlaceholder(userProfile.getFace_md(),
                    (ImageView) findViewById(R.id.freely_user_face_id), R.drawable.skin_user_center_face);

            ThisAppApplication.showImageWithPlaceholder(userProfile.getFace_md(),
                    (ImageView) findViewById(R.id.comment_user_face_id), R.drawable.skin_user_center_face);

            ThisAppApplication.showImage(userProfile.getCover(), (ImageView) findViewById(R.id.user_cover_id));

            ((TextView) findView(R.id.headline_gz_title_id)).setText(userProfile.getNick());
            ((TextView) findView(R.id.num_zp_id)).setText(AppHelper.formatLargeNumber("" + userProfile.getWorks(), false));
            ((TextView) findView(R.id.num_hz_id)).setText(AppHelper.formatLargeNumber("" + userProfile.getLikes(), false));
            ((TextView) findView(R.id.num_gz_id)).setText(AppHelper.formatLargeNumber("" + userProfile.getIdols(), false));
            ((TextView) findView(R.id.num_fs_id)).setText(AppHelper.formatLargeNumber("" + userProfile.getFans(), false));
            ((TextView) findView(R.id.num_yd_id)).setText(AppHelper.formatLargeNumber("" + userProfile.getView(), false));

            // Shows "未知" when there is no location at all or when its city is empty.
            if (userProfile.getLocation() == null) {
                ((TextView) findView(R.id.ip_location)).setText("未知");
            } else {
                ((TextView) findView(R.id.ip_location)).setText(!StringUtils2.isEmpty(userProfile.getLocation().getCity()) ? userProfile.getLocation().getCity() : "未知");
            }
            ((TextView) findView(R.id.ip_location)).setVisibility(View.VISIBLE);

            ((TextView) findView(R.id.jj_id)).setText(userProfile.getAutograph());

            // Stored in the intent so the avatar click can preview the full face image later; an
            // empty face makes that click do nothing.
            getIntent().putExtra("name", userProfile.getNick());
            getIntent().putExtra("face", userProfile.getFace());

            if (!StringUtils2.isEmpty(userProfile.getAutograph())) {
                findViewById(R.id.jj_id).setVisibility(View.VISIBLE);
            }
            // The certification line is shown only when the field text is non-empty.
            if (!StringUtils2.isEmpty(userProfile.getField())) {
                ((TextView) findView(R.id.freely_user_v_txt_id)).setVisibility(View.VISIBLE);
                ((TextView) findView(R.id.freely_user_v_txt_id)).setText("认证：" + userProfile.getField());
            }

            // Saved for the offset listener and for the "ident" extra sent to the follow lists.
            mIdent = userProfile.getIdent();
            if (userProfile.getIdent() == 1) {
                // V认证用户
                findViewById(R.id.freely_user_v_id).setVisibility(View.VISIBLE);
                findViewById(R.id.top_user_vip_id).setVisibility(View.VISIBLE);
            }

            // The profile becomes the shared state for this screen. Everything that reads this tag
            // depends on it being set, so it must come before updateNickTitle and onFollowChanged
            // below.
            findViewById(R.id.headline_gz_root_txt_id).setTag(userProfile);

            // Called after the tag is set, because updateNickTitle returns early when the tag is
            // null.
            updateNickTitle();


            // For the own profile the follow button is hidden and the ident is pushed to
            // UserManager. For others the current follow flag is only rendered: POST draws the
            // followed look and DELETE the unfollowed look; no request is sent.
            if (userProfile.getMyself() == 1) {
                findViewById(R.id.headline_detail_gz_root_txt_id).setVisibility(View.GONE);
                UserManager.getInstance().setIdent(userProfile.getIdent());

                findViewById(R.id.szbz_click_id).setVisibility(View.GONE);
            } else if (userProfile.isHasFollow()) {
                onFollowChanged(HttpMethod.POST);
            } else {
                onFollowChanged(HttpMethod.DELETE);
            }
        }

        // The first load builds the pager. Later loads, such as a pull-to-refresh, refresh the
        // fragment at the tab bar's current index instead.
        if (mFragments == null) {
            setupPager();
        } else {
            ((RecyclerViewBaseRefreshFragment) (mFragments.get(mTabSlidingTabLayout.getCurrentTab()))).onRefresh();
        }
    }

    /**
     * 更新昵称
     */
    private void updateNickTitle() {
        // Before the first successful load there is no profile, so there is nothing to rename.
        if (findViewById(R.id.headline_gz_root_txt_id).getTag() == null) {
            return;
        }

        UserProfile userProfile = (UserProfile) findViewById(R.id.headline_gz_root_txt_id).getTag();

        // A non-null nick from getUserNick for the profile id replaces the server nickname in both
        // title views; null falls back to the profile nick.
        String nick = getUserNick(getIntent().getIntExtra("id", 0));

        // For the own profile only the nick view is set; headline_gz_title_id already got the nick
        // in bindUserInfo.
        if (userProfile.getMyself() == 1) {
            // 自己

            ((TextView) findView(R.id.freely_user_nick_id)).setText(userProfile.getNick());
        } else {
            if (nick == null) {
                ((TextView) findView(R.id.freely_user_nick_id)).setText(userProfile.getNick());
                ((TextView) findView(R.id.headline_gz_title_id)).setText(userProfile.getNick());
            } else {
                ((TextView) findView(R.id.freely_user_nick_id)).setText(nick);
                ((TextView) findView(R.id.headline_gz_title_id)).setText(nick);
            }
        }
    }

    /**
     * 保存备注
     *
     * @param userRemark
     */
    private void postRemarks(UserRemark userRemark) {
        // POSTs the remark as JSON. Success goes to onRemarkSaved; failure only shows the error.
        RxHttp.postJson(ApiUrls.usersPath + "/remarks")
                .addAll(JsonUtils.toJson(userRemark))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onRemarkSaved, this::onRemarkSaveError);
    }

    private void onRemarkSaveError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    /**
     * 从相册选择封面图片
     */
    private void pickCoverImage() {
        // Opens a single-choice album with camera, 3 columns and one selection, with nothing
        // pre-checked. The first picked file's path goes to startCrop, and an empty result does
        // nothing.
        Item item = ((Item) AlbumConfigs.pickerForActivity(this).singleChoice())
                .widget(getWidgetConfig().build())
                .camera(true)
                .columnCount(3)
                .selectCount(1)
                .checkedList(new ArrayList<>())
                .onResult(new Callback<ArrayList<AlbumFile>>() {
                    @Override
                    public void onResult(@NonNull ArrayList<AlbumFile> result) {
                        if (result != null && !result.isEmpty()) {
                            // 裁剪处理
                            startCrop(result.get(0).getPath());
                        }
                    }
                });


        // Cancelling the picker does nothing.
        item.onCancel(new Callback<String>() {
            @Override
            public void onResult(@NonNull String result) {

            }
        }).start();
    }

    /**
     * 跳转到视频选择界面
     */
    private void onSendTypeSelected(int pos) {
        // The chosen type position is ignored; every choice opens video selection.
        startActivityByClass(VideoSelectMainActivity.class);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful crop starts the upload chain uploadAvatar, onAvatarUploaded, uploadCover,
        // onCoverUploaded. The error branch checks only the result code, reads the crop error and
        // logs it without acting on it.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);

            // 上传更换背景
            uploadAvatar(resultUri.getPath());
            Logger.log("resultUri");
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);

            Logger.log("cropError");
        }
    }

    /**
     * 上传封面图片
     */
    private void uploadAvatar(String path) {
        // The progress dialog opened here is dismissed in onAvatarUploaded or onCoverUploaded; the
        // error handlers in this chain only call showError.
        showProgressDialogWithMessage("设置封面，请稍候。");

        RxHttp
                .postForm(ApiUrls.filesPath)
                .addFile("file1", new File(path))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onAvatarUploaded, this::onAvatarUploadError);
    }

    private void onAvatarUploadError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onAvatarUploaded(String s) throws Throwable {
        dismissProgressDialog();
        if (s != null) {
            // The upload reply is parsed as a JSON array of strings and only the first URL is used
            // as the cover. A null or empty reply ends the chain after the dialog is dismissed, so
            // the cover is not changed.
            List<String> fs = JsonUtils.fromJsonList(s, String[].class);
            if (fs != null && !fs.isEmpty()) {
                uploadCover(fs.get(0));
            }
        }
    }

    /**
     * 设置背景
     *
     * @param url
     */
    private void uploadCover(String url) {
        // PUTs the uploaded file URL as the user's cover.
        UserCover userCover = new UserCover();
        userCover.setCover(url);

        RxHttp.putJson(ApiUrls.usersPath + "/cover")
                .addAll(JsonUtils.toJson(userCover))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onCoverUploaded, this::onCoverUploadError);
    }

    private void onCoverUploadError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onCoverUploaded(String s) throws Throwable {
        dismissProgressDialog();
        // The reply body is handed to handleErrorBody as bytes in the platform default charset.
        handleErrorBody(s.getBytes());
    }

    private void onRemarkSaved(String s) throws Throwable {
        // 备注已保存
        LoadingDialogHelper.with(this).dismiss();

        // Runs after the non-cancelable remark dialog from showRemarkDialog is dismissed.
        loadRemarks();
    }

    /**
     * True snaps the app bar fully open (offset 0) and false pushes it up by its full height. The
     * drag callback allows dragging either way. If the behavior is not an AppBarLayout.Behavior,
     * nothing happens.
     */
    public void setAppBarDraggable(boolean isDraggable) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (isDraggable) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(-mAppBarLayout.getHeight());
            }

            appBarLayoutBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    @Override
    public void click(View v) {
        // Cases that end with break reach super.click at the bottom; cases that return early skip
        // it.
        switch (v.getId()) {
            // Sharing needs a loaded profile with share data, otherwise the tap does nothing. The
            // flags passed differ from the lower share button's.
            case R.id.app_title_right_root: // 分享到
            {
                UserProfile userProfile = (UserProfile) findViewById(R.id.headline_gz_root_txt_id).getTag();
                if (userProfile == null || userProfile.getShare() == null) {

                    break;
                }

                showShareDialog(userProfile.getShare(), true, false);
            }
            break;
            case R.id.freely_user_face_id:
                if (StringUtils2.isEmpty(getIntent().getStringExtra("face"))) {
                    // 没头像，返回
                    return;
                }

                // AppUtils.imageUrls is a static list that the preview screen reads; it is cleared
                // or created so it holds exactly this one face URL.
                if (AppUtils.imageUrls != null) {
                    AppUtils.imageUrls.clear();
                } else {
                    AppUtils.imageUrls = new ArrayList<>();
                }

                AppUtils.imageUrls.add(getIntent().getStringExtra("face"));
                startActivityByClass(MelnefenPreviewActivity.class);
                break;
            case R.id.num_fs_id:
            case R.id.fs_txt_id:
            {
                // Both follow-list cases need a loaded profile. The fan list sends "type" 1, and
                // the following list below sends no "type".
                if (findViewById(R.id.headline_gz_root_txt_id).getTag() == null) {

                    return;
                }

                UserProfile userProfile = (UserProfile) findViewById(R.id.headline_gz_root_txt_id).getTag();

                Intent intent = new Intent();
                intent.putExtra("type", 1);
                intent.putExtra("id", userProfile.getId());
                intent.putExtra("ident", mIdent);
                intent.putExtra("nick", userProfile.getNick());

                startActivityWithIntent(intent, UserHeadlineFollowActivity.class);
            }
            break;
            case R.id.num_gz_id:
            case R.id.gz_txt_id:
            {
                if (findViewById(R.id.headline_gz_root_txt_id).getTag() == null) {
                    return;
                }

                UserProfile userProfile = (UserProfile) findViewById(R.id.headline_gz_root_txt_id).getTag();

                Intent intent = new Intent();
                intent.putExtra("id", userProfile.getId());
                intent.putExtra("ident", mIdent);
                intent.putExtra("nick", userProfile.getNick());

                startActivityWithIntent(intent, UserHeadlineFollowActivity.class);
            }
            break;
            case R.id.headline_apply_share_txt_id:  // 自媒体下方右侧的分享功能
            {
                UserProfile userProfile = (UserProfile) findViewById(R.id.headline_gz_root_txt_id).getTag();
                if (userProfile == null || userProfile.getShare() == null) {

                    break;
                }

                showShareDialog(userProfile.getShare(), false, false);
            }
            break;
            // Sends the follow toggle, then falls through to the next case. This class tags only
            // headline_gz_root_txt_id, so when this view's tag is null the check there returns
            // before a second toggle.
            case R.id.headline_detail_gz_root_txt_id:  // 切换关注
            {

                if (findViewById(R.id.headline_gz_root_txt_id).getTag() == null) {
                    return;
                }

                if (!UserManager.getInstance().isLogin()) {
                    openLoginActivity();
                    return;
                }

                UserProfile userProfile = (UserProfile) findViewById(R.id.headline_gz_root_txt_id).getTag();
                if (userProfile != null) {
                    toggleFollow(userProfile.getId(), userProfile.isHasFollow() ? HttpMethod.DELETE : HttpMethod.POST);
                }

            }
            // 不 break，继续执行下一分支
            case R.id.headline_gz_root_txt_id:
            {
                // Reads the tag of the clicked view. For headline_gz_root_txt_id that is the
                // profile set in bindUserInfo.
                if (v.getTag() == null) {

                    return;
                }

                if (!UserManager.getInstance().isLogin()) {
                    openLoginActivity();
                    return;
                }

                UserProfile userProfile = (UserProfile) v.getTag();
                if (userProfile == null) {
                    return;
                }


                // On the own profile this button changes the cover. Otherwise it follows or
                // unfollows, picking DELETE when the cached flag says followed and POST when it
                // does not.
                if (userProfile.getMyself() == 1) {
                    // 切换
                    pickCoverImage();
                } else {
                    // 关注&取消关注
                    toggleFollow(userProfile.getId(), userProfile.isHasFollow() ? HttpMethod.DELETE : HttpMethod.POST);
                }
            }
            break;
            case R.id.sixin_click: // 私信or改资料
            {

                if (!UserManager.getInstance().isLogin()) {
                    openLoginActivity();
                    return;
                }

                UserProfile userProfile = (UserProfile) findViewById(R.id.headline_gz_root_txt_id).getTag();
                if (userProfile == null) {
                    return;
                }

                // The own profile opens profile settings. For others it opens chat, passing their
                // id, nick and face_md.
                if (userProfile.getMyself() == 1) {
                    // 自己
                    startActivityByClass(UserInfoSettingActivity.class);
                } else {
                    // 跳转到聊天界面

                    Intent intent = new Intent();
                    intent.putExtra("id", userProfile.getId());
                    intent.putExtra("nick", userProfile.getNick());
                    intent.putExtra("face", userProfile.getFace_md());


                    startActivityWithIntent(intent, ChatRoomActivity.class);
                }
            }
            break;
            case R.id.szbz_click_id:
            {
                if (!UserManager.getInstance().isLogin()) {
                    openLoginActivity();
                    return;
                }

                UserProfile userProfile = (UserProfile) findViewById(R.id.headline_gz_root_txt_id).getTag();
                if (userProfile == null) {
                    return;
                }

                // The own profile opens certification; for others it opens the remark dialog with
                // their nick as the hint.
                if (userProfile.getMyself() == 1) {
                    // 自己
                    startActivityByClass(FreelyUserCertMainActivity.class);
                } else {
                    // 跳转到设置备注

                    showRemarkDialog(userProfile.getNick());
                }
            }
            break;
            case R.id.user_main_search:
            {
                Intent intent = new Intent();
                // Search runs within the profile whose id is in the intent.
                intent.putExtra("id", getIntent().getIntExtra("id", 0));

                startActivityWithIntent(intent, FreelyUserMainSearchActivity.class);
            }
            break;
            case R.id.user_main_send:
                // 加号
                showSendDialog();

                break;
            default:
                break;
        }

        super.click(v);
    }

    @Override
    public void onPermissionGranted() {
        // Reloads the profile, whose result also refreshes the current tab, and expands the app
        // bar. onRefresh delegates here, so a pull-to-refresh does the same.
        loadUserInfo(); // 重新加载

        setAppBarDraggable(true);
    }

    @Override
    public void onRefresh() {

        onPermissionGranted();
    }

    @Override
    public void onFollowChanged(HttpMethod method) {
        // 更新UI

        if (method == HttpMethod.DELETE) {
            findViewById(R.id.headline_detail_gz_root_txt_id).setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
            ((TextView) findViewById(R.id.headline_gz_root_txt_id)).setText("关注");

            findViewById(R.id.follow_detail_add_img_id).setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
            ((ImageView) findViewById(R.id.follow_detail_add_img_id)).setBackgroundResource(R.mipmap.headline_add_follow);
        } else {
            findViewById(R.id.headline_detail_gz_root_txt_id).setBackgroundResource(R.drawable.headline_detail_center_add_follow_yes_bg);
            ((TextView) findViewById(R.id.headline_gz_root_txt_id)).setText("已关注");

            findViewById(R.id.follow_detail_add_img_id).setBackgroundResource(R.drawable.headline_detail_top_add_follow_yes_bg);
            ((ImageView) findViewById(R.id.follow_detail_add_img_id)).setBackgroundResource(R.mipmap.headline_add_follow_yes);
        }

        UserProfile userProfile = (UserProfile) findViewById(R.id.headline_gz_root_txt_id).getTag();
        // Updates the cached profile's flag so the next toggle sends the opposite method. The
        // profile tag must already be set when this runs.
        userProfile.setHasFollow(method != HttpMethod.DELETE);

        // The follow state is mirrored into the intent under "follows".
        getIntent().putExtra("follows", userProfile.isHasFollow());
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Routes the click to the shared handler, then records it for analytics.
        click(v);
        ClickTracker.trackViewClick(v);
    }

}
