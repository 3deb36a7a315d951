/*
 * Drives a user-center tab. It shows the profile header, the points balance and a list of
 * navigation rows sent by the server, and it routes taps on its entries to other screens or to
 * sign-in, recommendation and sharing actions. Most state lives in the UserManager singleton:
 * network callbacks write the server's answers there, and refreshUserViews redraws the header from
 * it, so a redraw needs no fresh response. init, reached from initView, binds views and listeners,
 * registers with EventBus and starts the first profile and recommender requests, and onDestroy
 * unregisters. EventBus codes, onResume and visibility changes trigger later reloads.
 */
package com.app.ui.fragment.tabfragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.ui.common.ClickGuard;

import com.app.ThisAppApplication;
import com.app.bean.user.ContactRemark;
import com.app.bean.user.NavigationItem;
import com.app.bean.user.RecommendRecord;
import com.app.bean.user.RecommenderInfo;
import com.app.bean.user.Topic;
import com.app.bean.user.UserProfile;
import com.app.ui.activity.AppBaseActivity;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.broke.MelnefenBrokeActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.integral.UserIntegralTaskNewsActivity;
import com.app.ui.activity.message.AppMessageMainActivity;
import com.app.ui.activity.servicelife.ServiceLifeActivity;
import com.app.ui.activity.user.FootMarkActivity;
import com.app.ui.activity.user.PushHistoryActivity;
import com.app.ui.activity.user.UserActivityMainActivity;
import com.app.ui.activity.user.UserBBsMainActivity;
import com.app.ui.activity.user.UserCommentActivity;
import com.app.ui.activity.user.UserFeedBackActivity;
import com.app.ui.activity.user.UserHeadlineFollowActivity;
import com.app.ui.activity.user.UserInfoSettingActivity;
import com.app.ui.activity.user.UserIntegalInfoActivity;
import com.app.ui.activity.user.UserLikeMainActivity;
import com.app.ui.activity.user.UserSettingActivity;
import com.app.ui.activity.user.UserWzMainActivity;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.fragment.dialog.UserRecommendDialog;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.util2.ViewUtils;

import app.model3.SignResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import app.core.KtUtilsKt;

import user.UserManager;

import api.ApiUrls2;

import app.net.JsonUtils;

import app.network.ApiUrls;

import app.analytics.ClickTracker;

public class MainUserFragment extends LazyLoadFragment<UserProfile> implements View.OnClickListener {
    /**
     * Bound in init, so it stays null until initView has run; setUserVisibleHint checks
     * integralText for the same reason. Its tag holds the URL last loaded into it, which lets
     * refreshUserViews skip reloading the same picture.
     */
    private ImageView faceImage;//用户头像
    TextView nameText;//用户名
    TextView integralText;//积分
    TextView signButton;//签到
    /**
     * Recommendation choices cached from the server; null until the first successful options
     * request, after which a tap on the recommend entry reuses them instead of fetching again.
     */
    private List<ContactRemark> recommendOptions;
    /**
     * Created lazily on first display and then reused, so the option list and callback given at
     * creation stay with it for the fragment's lifetime.
     */
    private UserRecommendDialog recommendDialog;

    private void loadBanner() {
    }

    /**
     * Fetches the current recommender and stores it in UserManager; RxLife.toMain binds the call
     * to this fragment's lifecycle and delivers results on the main thread, and failures go to a
     * handler that does nothing.
     */
    protected void requestRecommender() {
        RxHttp.get(ApiUrls2.recommenderUrl).toObservableResponse(RecommenderInfo.class).to(RxLife.toMain(this))
                .subscribe(h -> onRecommenderLoaded(h), e -> ignoreRecommenderError(e));
    }

    /**
     * Loads the option list and shows a loading indicator; onRecommendOptionsLoaded hides it,
     * caches the list and opens the dialog.
     */
    private void requestRecommendOptions() {
        RxHttp.get(ApiUrls2.recommenderUrl + "/Option").toObservableResponseList(ContactRemark.class).to(RxLife.toMain(this))
                .subscribe(h -> onRecommendOptionsLoaded(h), e -> onRecommendOptionsFailed(e));
        showLoading();
    }

    /**
     * Skipped when signed out; on success only the points text and the cached id, balance and
     * identity flag are updated, and errors are dropped.
     */
    private void requestIntegralInfo() {
        if (!UserManager.getInstance().isLogin()) return;
        RxHttp.get(ApiUrls2.userInfoUrl).toObservableResponse(UserProfile.class).to(RxLife.toMain(this))
                .subscribe(item -> applyIntegralInfo(item), e -> ignoreIntegralError(e));
    }

    /**
     * Result drives onNavigationsLoaded or onNavigationsFailed, which rebuild or hide the
     * navigation block.
     */
    private void requestNavigations() {
        RxHttp.get(ApiUrls.usersPath + "/navigations").toObservableResponseList(NavigationItem.class).to(RxLife.toMain(this))
                .subscribe(h -> onNavigationsLoaded(h), e -> onNavigationsFailed(e));
    }

    private void refreshSignState() {
    }

    /**
     * The list is handed to the dialog only when it is first built; later calls just show the
     * existing instance under the "recommend" tag in the child fragment manager.
     */
    private void showRecommendDialog() {
        if (recommendDialog == null) {
            recommendDialog = new UserRecommendDialog();
            recommendDialog.setRecommendList(recommendOptions);
            // The dialog reports the entered contact and the chosen recommender id, which
            // submitRecommendation posts to the server.
            recommendDialog.setCallback((contact, recommenderId) -> submitRecommendation(contact, recommenderId));
        }
        recommendDialog.show(getChildFragmentManager(), "recommend");
    }

    /**
     * Signed in with the boolean resource app_go_user_manager false, this opens profile settings;
     * with it true, it opens FreelyUserMainActivity for the current user id. Signed out, it asks
     * the hosting BaseActivity to open login, so the host must be a BaseActivity.
     */
    private void openUserManager() {
        if (UserManager.getInstance().isLogin()) {
            if (!getResources().getBoolean(R.bool.app_go_user_manager)) {
                startClass(UserInfoSettingActivity.class);
                return;
            }
            Intent i = new Intent();
            i.putExtra("id", UserManager.getInstance().getUserId());
            startActivityTo(i, FreelyUserMainActivity.class);
        } else {
            ((BaseActivity) getActivity()).openLoginActivity();
        }
    }

    private static void ignoreRecommenderError(Throwable error) throws Throwable {
    }

    private void onDataRefreshed() {
    }

    private void onHeadlineRefresh() {
    }

    /**
     * Picks the icon for the headline entry from the cached identity: value 1 gets the manage
     * drawable and resets the name text to the nickname, any other value gets the sq drawable.
     * Each view is looked up first because some layouts lack it.
     */
    private void updateHeadlineEntry() {
        if (rootView.findViewById(R.id.user_center_headline_name_id) != null) {
            TextView hlName = (TextView) ViewUtils.findView(rootView, R.id.user_center_headline_name_id);
        }
        if (rootView.findViewById(R.id.user_center_img_sq) != null) {
            ImageView hlImg = (ImageView) ViewUtils.findView(rootView, R.id.user_center_img_sq);
            if (UserManager.getInstance().getIdent() == 1) {
                hlImg.setImageResource(R.drawable.skin_user_center_headline_manage);
                nameText.setText(UserManager.getInstance().getNickName());
            } else {
                hlImg.setImageResource(R.drawable.skin_user_center_headline_sq);
            }
        }
    }

    /**
     * Runs onDestroyHook before copying the profile into UserManager and redrawing.
     */
    protected void onUserInfoLoaded(UserProfile item) throws Throwable {
        onDestroyHook();
        applyUserProfile(item);
    }

    private void onUserInfoFailed(Throwable e) throws Throwable {
        onDestroyHook();
        onError(e);
    }

    /**
     * Caches the recommender text so later taps on the recommend entry see it and open the dialog
     * directly.
     */
    private void onRecommenderLoaded(RecommenderInfo item) throws Throwable {
        UserManager.getInstance().setRecommender(item.getRecommender());
        onUserInfoUpdated();
    }

    /**
     * Reached only on success, so the cached options are never replaced by a failed result.
     */
    private void onRecommendOptionsLoaded(List results) throws Throwable {
        hideLoading();
        recommendOptions = results;
        showRecommendDialog();
    }

    private void onRecommendOptionsFailed(Throwable e) throws Throwable {
        onError(e);
    }

    private void onAreaAttributionClick() {
    }

    @QtDataInstrumented
    private void onUserInfoRootClick(View v) {
        openUserManager();
        ClickTracker.trackViewClick(v);
    }

    /**
     * Does nothing when the profile has no integral block; otherwise it formats the balance into
     * the remark string and caches the balance, user id and identity flag.
     */
    private void applyIntegralInfo(UserProfile item) throws Throwable {
        if (item.getIntegral() != null) {
            integralText.setText(String.format(getResources().getString(R.string.ingetal_remark_txt), item.getIntegral().getBalance()));
            UserManager.getInstance().setUserId(item.getID());
            UserManager.getInstance().setIntegralBalance(item.getIntegral().getBalance());
            UserManager.getInstance().setNeedIdent(item.isNeedIdent());
        }
    }

    private static void ignoreIntegralError(Throwable e) throws Throwable {
    }

    /**
     * Stores the submitted contact, not the server's reply, as the recommender, so the next tap on
     * the recommend entry goes straight to the dialog.
     */
    private void onRecommendSubmitted(String contact, String response) throws Throwable {
        hideLoading();
        ToastHelper.getInstance().show("提交成功！");
        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }
        UserManager.getInstance().setRecommender(contact);
        onUserInfoUpdated();
    }

    /**
     * Records today's date as yyyy-MM-dd for the sign state, shows the server message when there
     * is a body, then refetches points so the new balance appears.
     */
    private void onSignSuccess(SignResponse item) throws Throwable {
        UserManager.getInstance().setSignDate(AppUtils.formatCurrentDate("yyyy-MM-dd"));
        refreshSignState();
        if (item != null) {
            ToastHelper.getInstance().show(item.getMessage());
        }
        requestIntegralInfo();
    }

    /**
     * A 400 status from getErrorCode is taken as already signed today, so the date is stored the
     * same way as on success. Other errors reach onError only when showErr is false; the tap
     * handler passes false, so its failures are reported, and with true they are dropped.
     */
    private void onSignFailed(boolean showErr, Throwable e) throws Throwable {
        int code = ((BaseActivity) requireActivity()).getErrorCode(e);
        if (code == 400) {
            UserManager.getInstance().setSignDate(AppUtils.formatCurrentDate("yyyy-MM-dd"));
            refreshSignState();
        } else if (!showErr) {
            onError(e);
        }
    }

    /**
     * A non-empty list with the fragment still attached rebuilds the rows from scratch;
     * removeAllViews first keeps repeated loads from piling up duplicate rows.
     */
    private void onNavigationsLoaded(List list) throws Throwable {
        if (list.size() > 0 && getActivity() != null) {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.user_navigations_list_root_id);
            layout.removeAllViews();
            // Layouts that wrap the list in nav_group toggle the group; others toggle the
            // LinearLayout itself.
            if (rootView.findViewById(R.id.nav_group) != null) {
                rootView.findViewById(R.id.nav_group).setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (int i = 0; i < list.size(); i++) {
                View view = inflater.inflate(R.layout.user_navigations_list_item_layout, null);
                TextView navTitle = (TextView) ViewUtils.findView(view, R.id.user_center_navigation_title_id);
                navTitle.setText(((NavigationItem) list.get(i)).getTitle());
                View navClick = ViewUtils.findView(view, R.id.user_center_navigation_click_id);
                // The NavigationItem rides on the tag of each row's click view, so a handler can
                // recover the entry from the tapped view.
                navClick.setTag(list.get(i));
                ImageView navImg = (ImageView) ViewUtils.findView(view, R.id.user_center_img_yy);
                if (navImg != null) {
                    ThisAppApplication.showImageCover(((NavigationItem) list.get(i)).getIcon(), navImg);
                }
                // Only the last row hides its fg view: with three items, index 2 is the one
                // changed.
                if (i == list.size() - 1) {
                    View fg = ViewUtils.findView(view, R.id.fg);
                    fg.setVisibility(View.GONE);
                }
                layout.addView(view);
            }
        } else {
            LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.user_navigations_list_root_id);
            layout.removeAllViews();
            if (rootView.findViewById(R.id.nav_group) != null) {
                rootView.findViewById(R.id.nav_group).setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears and hides the navigation block so stale rows from an earlier load never stay visible
     * after an error.
     */
    private void onNavigationsFailed(Throwable e) throws Throwable {
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.user_navigations_list_root_id);
        layout.removeAllViews();
        if (rootView.findViewById(R.id.nav_group) != null) {
            rootView.findViewById(R.id.nav_group).setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * showErr is captured into the error lambda and decides in onSignFailed whether non-400
     * failures reach onError.
     */
    private void requestSign(boolean showErr) {
        RxHttp.get(ApiUrls2.userInfoUrl + "/sign").toObservableResponse(SignResponse.class).to(RxLife.toMain(this))
                .subscribe(h -> onSignSuccess(h), e -> onSignFailed(showErr, e));
    }

    /**
     * Redraws the header only from UserManager, so it can run before any response arrives; init,
     * onResume, applyUserProfile and event 9005 all call it. Signed in, an empty nickname shows
     * "设置昵称" and an empty face URL resets the default image.
     */
    protected void refreshUserViews() {
        if (UserManager.getInstance().isLogin()) {
            if (StringUtils2.isEmpty(UserManager.getInstance().getNickName())) {
                nameText.setText("设置昵称");
            } else {
                nameText.setText(UserManager.getInstance().getNickName());
            }
            if (StringUtils2.isEmpty(UserManager.getInstance().getFaceUrl())) {
                faceImage.setImageResource(R.drawable.skin_user_center_face);
                faceImage.setTag(null);
            } else if (faceImage != null) {
                String face = UserManager.getInstance().getFaceUrl();
                // Reloads only when the URL differs from the tag: with tag a.jpg and face a.jpg
                // nothing happens, with face b.jpg it loads and the tag becomes b.jpg.
                if (faceImage.getTag() == null || StringUtils2.isEmpty(face) || !face.equals((String) faceImage.getTag())) {
                    ThisAppApplication.showImageWithPlaceholder(face, faceImage, R.drawable.skin_user_center_face);
                    faceImage.setTag(face);
                }
            }
            integralText.setText(UserManager.getInstance().getIntegralBalance() + "");
        } else {
            nameText.setText(ThisAppApplication.getInstance().getResources().getString(R.string.no_login_click_text));
            faceImage.setImageResource(R.drawable.skin_user_center_face);
            faceImage.setTag(null);
            integralText.setText("0");
            // The follow and fan counters exist only in some layouts, so the first id is checked
            // before both are written.
            if (findViewByIdCached(R.id.user_gz_num_id) != null) {
                ((TextView) findViewByIdCached(R.id.user_gz_num_id)).setText("0");
                ((TextView) findViewByIdCached(R.id.user_fs_num_id)).setText("0");
            }
        }
        // Hooks run after the views are drawn: user-info update, sign state, then the headline
        // icon, which reads the identity just cached.
        onUserInfoUpdated();
        refreshSignState();
        updateHeadlineEntry();
    }

    public void onUserStatsChanged() {
    }

    protected void onUserInfoUpdated() {
    }

    public void onReloadPage() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_main_layout;
    }

    /**
     * Builds a record from the dialog's contact and recommender id and posts it as JSON; the reply
     * is read as a plain string and errors go to onError.
     */
    protected void submitRecommendation(String contact, int recommenderId) {
        RecommendRecord item = new RecommendRecord();
        item.setOtherName(contact);
        item.setRecommenderID(recommenderId);
        RxHttp.postJson(ApiUrls2.recommenderUrl).addAll(JsonUtils.toJson(item)).toObservableResponse(String.class).to(RxLife.toMain(this))
                .subscribe(h -> onRecommendSubmitted(contact, h), e -> onError(e));
    }

    /**
     * Navigation rows are requested first, even for a null profile or a detached fragment, so the
     * menu still loads. The profile fields are cached in UserManager, and refreshUserViews runs at
     * the end in every case to redraw from that cache.
     */
    public void applyUserProfile(UserProfile item) {
        requestNavigations();
        if (item != null && getActivity() != null) {
            UserManager.getInstance().setFaceMd(item.getFace_md());
            UserManager.getInstance().setNick(item.getNick());
            UserManager.getInstance().setMobile(item.getMobile());
            UserManager.getInstance().setTopic(item.isTopic());
            UserManager.getInstance().setAutograph(item.getAutograph());
            UserManager.getInstance().setUserId(item.getID());
            UserManager.getInstance().setDrafts(item.getDrafts());
            Topic topic = item.getTopic();
            UserManager.getInstance().setIdent(item.getIdent());
            // Without a topic the cached topic name is cleared; with one, its home value is put on
            // the hosting activity's intent as "home" and its name is cached.
            if (topic == null) {
                UserManager.getInstance().setTopicName("");
            } else {
                getActivity().getIntent().putExtra("home", item.getTopic().getHome());
                UserManager.getInstance().setTopicName(topic.getName());
            }
            UserManager.getInstance().setFollowCount(item.getFollowCount());
            // The balance is overwritten only when the profile carries an integral block, so a
            // profile without one keeps the previous balance.
            if (item.getIntegral() != null) {
                UserManager.getInstance().setIntegralBalance(item.getIntegral().getBalance());
            }
            if (findViewByIdCached(R.id.user_gz_num_id) != null) {
                ((TextView) findViewByIdCached(R.id.user_gz_num_id)).setText(item.getIdols() + "");
                ((TextView) findViewByIdCached(R.id.user_fs_num_id)).setText(item.getFans() + "");
            }
            onUserStatsChanged();
        }
        refreshUserViews();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // When ClickGuard refuses the tap, nothing opens and only tracking runs.
        if (!ClickGuard.isClickAllowed()) {
            ClickTracker.trackViewClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.user_center_face_root_id) {
            openUserManager();
        } else if (id == R.id.user_center_setting_click_id || id == R.id.user_center_st_click_id) {
            startClass(UserSettingActivity.class);
        } else if (id == R.id.user_center_like_click_id) {
            startClass(UserLikeMainActivity.class);
        } else if (id == R.id.user_center_wz_click_id) {
            // Entries like this one need sign-in; signed out, they open login and return before
            // super.click, so the base handler never sees the tap.
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            startClass(UserWzMainActivity.class);
        } else if (id == R.id.user_center_pl_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            startClass(UserCommentActivity.class);
        } else if (id == R.id.user_center_fk_click_id) {
            startClass(UserFeedBackActivity.class);
        } else if (id == R.id.user_center_lt_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            startClass(UserBBsMainActivity.class);
        } else if (id == R.id.user_center_yy_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            startClass(UserActivityMainActivity.class);
        } else if (id == R.id.user_center_hy_click_id) {
            ((BaseActivity) getActivity()).createShareDialog(null, null, null, null, null, false, false, true, false);
        } else if (id == R.id.user_center_recommend_click_id) {
            // With a recommender already cached the dialog opens at once, even when no options
            // have been loaded; otherwise cached options open it, and only as a last resort are
            // options fetched.
            if (!StringUtils2.isEmpty(UserManager.getInstance().getRecommender())) {
                showRecommendDialog();
                ClickTracker.trackViewClick(v);
                return;
            }
            if (recommendOptions != null) {
                showRecommendDialog();
                ClickTracker.trackViewClick(v);
                return;
            }
            // This path falls through to super.click and tracking while the options request is
            // still running.
            requestRecommendOptions();
        } else if (id == R.id.user_center_follow_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            startClass(UserHeadlineFollowActivity.class);
        } else if (id == R.id.user_center_msg_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            startClass(AppMessageMainActivity.class);
        } else if (id == R.id.user_center_sqgl_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            } else if (!getResources().getBoolean(R.bool.app_go_user_manager)) {
                ClickTracker.trackViewClick(v);
                return;
            } else {
                Intent i = new Intent();
                i.putExtra("id", UserManager.getInstance().getUserId());
                i.putExtra("u_type", 1);
                startActivityTo(i, FreelyUserMainActivity.class);
            }
        } else if (id == R.id.user_center_bl_click_id) {
            startClass(MelnefenBrokeActivity.class);
        } else if (id == R.id.user_integal_jf_detail_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            startClass(UserIntegalInfoActivity.class);
        } else if (id == R.id.user_integal_jfdh_detail_click_id) {
            ((AppBaseActivity) getActivity()).openIntegralMall();
        } else if (id == R.id.user_integal_qd_detail_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            // Passes false so that sign errors other than 400 are shown through onError.
            requestSign(false);
        } else if (id == R.id.user_center_jfrw_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            startClass(UserIntegralTaskNewsActivity.class);
        } else if (id == R.id.user_center_xwxs_click_id) {
            startClass(MelnefenBrokeActivity.class);
        } else if (id == R.id.user_center_area_attribution_click_id) {
            onAreaAttributionClick();
        } else if (id == R.id.user_center_bmfw_click_id) {
            startClass(ServiceLifeActivity.class);
        } else if (id == R.id.zj_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            startClass(FootMarkActivity.class);
        } else if (id == R.id.ts_click_id) {
            startClass(PushHistoryActivity.class);
        } else if (id == R.id.user_fs_click_id) {
            // Fans and follows both open UserHeadlineFollowActivity with id, identity and
            // nickname; only this branch adds "type" 1.
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            Intent i = new Intent();
            i.putExtra("type", 1);
            i.putExtra("id", UserManager.getInstance().getUserId());
            i.putExtra("ident", UserManager.getInstance().getIdent());
            i.putExtra("nick", UserManager.getInstance().getNickName());
            startActivityTo(i, UserHeadlineFollowActivity.class);
        } else if (id == R.id.user_gz_click_id) {
            if (!UserManager.getInstance().isLogin()) {
                ((BaseActivity) getActivity()).openLoginActivity();
                ClickTracker.trackViewClick(v);
                return;
            }
            Intent i = new Intent();
            i.putExtra("id", UserManager.getInstance().getUserId());
            i.putExtra("ident", UserManager.getInstance().getIdent());
            i.putExtra("nick", UserManager.getInstance().getNickName());
            startActivityTo(i, UserHeadlineFollowActivity.class);
        }
        // Reached by every branch that did not return early, including ids this chain does not
        // match.
        super.click(v);
        ClickTracker.trackViewClick(v);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in init; without it the bus would keep a reference to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        int msgCode = event.position;
        if (msgCode != 9004 && msgCode != 9018) {
            // Any code equal to 9005 already differs from 9020, so this branch runs for 9005
            // alone.
            if (msgCode != 9020 && msgCode == 9005) {
                refreshUserViews();
                requestRecommender();
                requestNavigations();
                onDataRefreshed();
            } else if (msgCode == 9058) {
                // Done locally without a request: a cached balance of 10 becomes 11 and the
                // formatted text shows 11. Skipped when signed out.
                if (UserManager.getInstance().isLogin()) {
                    int balance = UserManager.getInstance().getIntegralBalance() + 1;
                    UserManager.getInstance().setIntegralBalance(balance);
                    integralText.setText(String.format(getResources().getString(R.string.ingetal_remark_txt), balance));
                }
            } else if (msgCode == 9086) {
                onUserStatsChanged();
            }
        } else {
            requestData();
            requestRecommender();
            onHeadlineRefresh();
        }
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Must run after rootView is inflated, because every field and listener below is found through
     * it. Ids checked for null are optional across layouts, while the unchecked ones must exist or
     * setOnClickListener throws.
     */
    protected void init() {
        EventBus.getDefault().register(this);
        faceImage = (ImageView) rootView.findViewById(R.id.user_center_face_id);
        nameText = (TextView) rootView.findViewById(R.id.user_center_name_click_id);
        integralText = (TextView) rootView.findViewById(R.id.user_integal_num_id);
        signButton = (TextView) rootView.findViewById(R.id.user_integal_qd_id);
        rootView.findViewById(R.id.user_center_setting_click_id).setOnClickListener(this);
        if (rootView.findViewById(R.id.user_center_face_root_id) != null) {
            rootView.findViewById(R.id.user_center_face_root_id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.user_center_like_click_id).setOnClickListener(this);
        if (rootView.findViewById(R.id.user_center_wz_click_id) != null) {
            rootView.findViewById(R.id.user_center_wz_click_id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.user_center_pl_click_id).setOnClickListener(this);
        if (rootView.findViewById(R.id.user_center_lt_click_id) != null) {
            rootView.findViewById(R.id.user_center_lt_click_id).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.user_center_bmfw_click_id) != null) {
            rootView.findViewById(R.id.user_center_bmfw_click_id).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.ts_click_id) != null) {
            rootView.findViewById(R.id.ts_click_id).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.zj_click_id) != null) {
            rootView.findViewById(R.id.zj_click_id).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.user_gz_click_id) != null) {
            rootView.findViewById(R.id.user_gz_click_id).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.user_fs_click_id) != null) {
            rootView.findViewById(R.id.user_fs_click_id).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.user_center_follow_click_id) != null) {
            rootView.findViewById(R.id.user_center_follow_click_id).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.user_center_msg_click_id) != null) {
            rootView.findViewById(R.id.user_center_msg_click_id).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.user_center_st_click_id) != null) {
            rootView.findViewById(R.id.user_center_st_click_id).setOnClickListener(this);
        }
        // The sqgl entry is shown and made clickable only when the app_djh_manager_visable
        // resource is true; otherwise it is hidden with no listener.
        if (rootView.findViewById(R.id.user_center_sqgl_click_id) != null) {
            if (!getResources().getBoolean(R.bool.app_djh_manager_visable)) {
                rootView.findViewById(R.id.user_center_sqgl_click_id).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.user_center_sqgl_click_id).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.user_center_sqgl_click_id).setOnClickListener(this);
            }
        }
        if (rootView.findViewById(R.id.user_center_yy_click_id) != null) {
            rootView.findViewById(R.id.user_center_yy_click_id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.user_center_hy_click_id).setOnClickListener(this);
        if (rootView.findViewById(R.id.user_center_recommend_click_id) != null) {
            rootView.findViewById(R.id.user_center_recommend_click_id).setOnClickListener(this);
        }
        if (rootView.findViewById(R.id.user_center_area_attribution_click_id) != null) {
            rootView.findViewById(R.id.user_center_area_attribution_click_id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.user_center_bl_click_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_integal_jfdh_detail_click_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_integal_jf_detail_click_id).setOnClickListener(this);
        if (rootView.findViewById(R.id.user_integal_qd_detail_click_id) != null) {
            rootView.findViewById(R.id.user_integal_qd_detail_click_id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.user_center_jfrw_click_id).setOnClickListener(this);
        if (rootView.findViewById(R.id.user_center_xwxs_click_id) != null) {
            rootView.findViewById(R.id.user_center_xwxs_click_id).setOnClickListener(this);
        }
        rootView.findViewById(R.id.user_center_zyzdk_click_id);
        if (findViewByIdCached(R.id.user_info_root) != null) {
            KtUtilsKt.setClickListenerToGroup((Group) findViewByIdCached(R.id.user_info_root), v -> onUserInfoRootClick(v));
        }
        // The header is drawn from cached state first so it is filled before the network requests
        // below answer.
        refreshUserViews();
        requestData();
        requestRecommender();
        loadBanner();
    }

    @Override
    protected void requestData() {
        if (!StringUtils2.isEmpty(UserManager.getInstance().getToken())) {
            RxHttp.get(ApiUrls2.userInfoUrl).toObservableResponse(UserProfile.class).to(RxLife.toMain(this))
                    .subscribe(h -> onUserInfoLoaded(h), e -> onUserInfoFailed(e));
        } else {
            requestNavigations();
        }
    }

    @Override
    protected void loadData() {
    }

    private void onVisibleRefresh() {
    }

    @Override
    public void onResume() {
        refreshUserViews();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && integralText != null) {
            requestIntegralInfo();
            onVisibleRefresh();
        }
    }
}
