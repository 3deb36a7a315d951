/*
 * Shows a user's profile page: header counts, follow or edit button, and two tabs for works and
 * likes. initViews resolves which user to show, storing the logged-in user's id in the intent when
 * none was passed. requestData then loads that profile, and showUserInfo fills the header. The
 * intent doubles as shared state: its "id" drives requests and clicks, and its "title" holds the
 * nickname for the collapsing title. The follow button's view tag holds the current follow state,
 * which clicks read and follow responses or EventBus messages rewrite. The activity is registered
 * with EventBus from onCreate until onDestroy.
 */
package com.app.ui.activity.litevideo.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.UserInfoSettingActivity;
import com.app.ui.fragment.litevideo.user.LiteUserFollowFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;

import app.ui.adapter.TabFragmentAdapter;

import app.util2.AppHelper;
import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import v1.UserInfo;

import api.ApiUrls2;

import user.UserManager;

public class LiteUserCenterActivity extends BaseActivity<UserInfo> {
    /**
     * Tab pages in fixed order: index 0 is works and index 1 is likes, which showUserInfo relies
     * on when renaming them.
     */
    private ArrayList<Fragment> fragments;
    private TabFragmentAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    AppBarLayout appBarLayout;
    TextView          titleView;
    private ImageView   avatarView;
    private TextView    nameView;
    private TextView    signatureView;
    private TextView    beLikesView;
    private TextView    followingView;
    private TextView    fansView;
    private LinearLayout followLayout;
    private ImageView   followIconView;
    private TextView    followTextView;
    private TextView    editInfoView;

    int whiteColor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nightMode = true;
        // Registered before super.onCreate, so events posted during setup are delivered; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }
    /**
     * Also the initial load path from initViews, so a retry and the first load use the same
     * request.
     */
    @Override
    protected void onEmptyLayoutClick() {
        requestData();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_user_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabLayout = (SlidingTabLayout) findView(R.id.lite_video_user_tabtool_id);

        viewPager = (ViewPager) findView(R.id.lite_user_video_viewpager_id);
        appBarLayout = (AppBarLayout) findView(R.id.appbar);
        titleView = (TextView) findView(R.id.app_title_txt_id);
        avatarView = (ImageView) findView(R.id.user_icon_id);

        nameView = (TextView) findView(R.id.user_name_id);
        signatureView = (TextView) findView(R.id.user_jj_id);
        beLikesView = (TextView) findView(R.id.user_hz_id);
        followingView = (TextView) findView(R.id.user_gz_id);
        fansView = (TextView) findView(R.id.user_fs_id);
        followLayout = (LinearLayout) findView(R.id.user_add_gz_id);
        followIconView = (ImageView) findView(R.id.user_add_gz_img_id);
        followTextView = (TextView) findView(R.id.user_add_gz_txt_id);

        editInfoView = (TextView) findView(R.id.user_edit_info_id);

        whiteColor = getResources().getColor(R.color.color_white);

        // Fade the title in once the header has scrolled past half its range
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is negative while collapsing. With half range h = totalScrollRange /
                // 2 (integer), offsets below h hide the title. Above h, the alpha is (offset - h)
                // / h: for example a range of 400 gives h = 200, so an offset of 300 gives alpha
                // 0.5 and 400 gives 1.0. An offset exactly equal to h changes nothing.
                int offset = Math.abs(i);
                if(offset < (appBarLayout.getTotalScrollRange() / 2)){
                    titleView.setTextColor(getResources().getColor(R.color.transparent));
                }else if(offset > (appBarLayout.getTotalScrollRange() / 2)){
                    float xyz = (offset - (appBarLayout.getTotalScrollRange() / 2)) * 1.0f / (appBarLayout.getTotalScrollRange() / 2);
                    // Read on each scroll because showUserInfo rewrites "title" with the nickname
                    // after the profile loads.
                    String  title = getIntent().getStringExtra("title");
                    titleView.setAlpha(xyz);
                    titleView.setText( title);
                    titleView.setTextColor(getResources().getColor(R.color.color_white));
                }
            }

        });
        initTabs();

        // An id of 0 means no user was passed, so the current user's own profile is shown. Writing
        // the id back into the intent lets requestData, click and the event filter all read one
        // value.
        if(getIntent().getIntExtra("id",0)==0){
            int id = UserManager.getInstance().getUserId();
            getIntent().putExtra("id",id);
        }
        onEmptyLayoutClick();
    }

    /**
     * Tabs start with zero counts in their labels; showUserInfo replaces them with real counts
     * once the profile arrives.
     */
    private void initTabs() {
        fragments = new ArrayList<>();
        LiteUserFollowFragment fg1 = LiteUserFollowFragment.newInstance(0, "作品0");
        LiteUserFollowFragment fg2 = LiteUserFollowFragment.newInstance(1, "喜欢0");
        fragments.add(fg1);
        fragments.add(fg2);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager);


    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.user_add_gz_id:
                // The tag is set only by updateFollowState, so taps before the profile has loaded
                // are ignored.
                if(v.getTag() == null){
                    return;
                }

                // The tag holds the current state (1 = following, 0 = not), and followUser2 sends
                // the opposite action.
                followUser2((int)v.getTag());
                break;

            case R.id.user_edit_info_id:
                startActivityByClass(UserInfoSettingActivity.class);
                break;

            case R.id.user_gz_id:
                Intent isLogin = new Intent();
                // Chooses "mine" or "TA" wording depending on whether the viewed id is the
                // logged-in user.
                if(getIntent().getIntExtra("id",0)==UserManager.getInstance().getUserId()){
                    isLogin.putExtra("title", "我关注的");
                }else {
                    isLogin.putExtra("title", "TA关注的");
                }
                isLogin.putExtra("id", getIntent().getIntExtra("id",0));
                startActivityWithIntent(isLogin,LiteUserFsActivity.class);
                break;
            case R.id.user_fs_id:
                Intent forwardFs = new Intent();
                if(getIntent().getIntExtra("id",0) == UserManager.getInstance().getUserId()){
                    forwardFs.putExtra("title", "我的粉丝");
                }else {
                    forwardFs.putExtra("title", "TA的粉丝");
                }
                // Only the fans list passes type 1; the following list passes no type.
                forwardFs.putExtra("type", 1);
                forwardFs.putExtra("id", getIntent().getIntExtra("id",0));
                startActivityWithIntent(forwardFs,LiteUserFsActivity.class);

                break;
        }
        super.click(v);
    }

    /**
     * A state of 1 sends DELETE to unfollow, and any other value sends POST to follow, both to the
     * same per-user endpoint. The response is delivered on the main thread and bound to this
     * activity's lifecycle.
     */
    private void followUser2(int staus) {
       int uid = getIntent().getIntExtra("id",0);
        String url = ApiUrls2.BASE_URL + String.format("/selfies/users/%d/follow", uid);
        BaseRxHttp http;
        if(staus == 1){
            http = RxHttp.deleteJson(url);
        }else {
            http = RxHttp.postJson(url);
        }
        http.toObservableResponse(String.class).to(RxLife.toMain(this)).subscribe(s -> onFollowSuccess(staus,s), e -> onFollowError(e));
    }

    /**
     * Flips the state that was sent (1 becomes 0, anything else becomes 1), then broadcasts code
     * 9029 with the user id as extra. This activity's own subscriber receives the broadcast as
     * well as other screens.
     */
    private void onFollowSuccess(int staus,String s) throws Throwable {
        int isfollow = 1;
        if(staus == 1){
            isfollow = 0;
        }
        updateFollowState(isfollow);
        EventBus.getDefault().post(new PhotoItem().setPosition(9029).setExtra(getIntent().getIntExtra("id",0)).setData(isfollow));
    }

    private void onFollowError(Throwable e) throws Throwable {
        showError(e);
    }
    @Override
    protected void requestData() {
        // Uses the id resolved in initViews.
        RxHttp.get(ApiUrls2.BASE_URL + "/selfies/users/" + getIntent().getIntExtra("id",0))
                .toObservableResponse(UserInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(d -> showUserInfo(d), e -> onUserInfoError(e));
    }

    /**
     * The follow button is hidden on one's own profile, where edit is offered instead. Only a
     * follow value of exactly 1 counts as following. The nickname goes into the intent for the
     * collapsing title, and tab labels become, for example, "作品12" for 12 works;
     * notifyDataSetChanged redraws them.
     */
    private void showUserInfo(UserInfo userInfo) throws Throwable {
        ThisAppApplication.showImagePreview(userInfo.getFace(),avatarView);
        nameView.setText(userInfo.getNick());
        signatureView.setText(userInfo.getAutograph());
        if(UserManager.getInstance().getUserId()==userInfo.getId()){
            editInfoView.setVisibility(View.VISIBLE);
            followLayout.setVisibility(View.GONE);
        }else{
            followLayout.setVisibility(View.VISIBLE);
            editInfoView.setVisibility(View.GONE);
        }

        int isgz = 0;
        if(userInfo.getFollow() == 1){
            isgz = 1;
        }
        updateFollowState(isgz);

        beLikesView.setText( AppHelper.formatCount(userInfo.getBeLikes()) + " 获赞");
        followingView.setText(AppHelper.formatCount(userInfo.getIdols()) + " 关注");
        fansView.setText( AppHelper.formatCount(userInfo.getFans()) + " 粉丝");
        getIntent().putExtra("title", userInfo.getNick());
        ((LiteUserFollowFragment)fragments.get(0)).setTitle("作品" + userInfo.getWorks());
        ((LiteUserFollowFragment)fragments.get(1)).setTitle("喜欢" + userInfo.getLikes());
        tabLayout.notifyDataSetChanged();
    }
    /**
     * 0 shows the not-followed style, and any other value shows followed. The state is kept both
     * in the intent as "isgz" and as the button tag that click reads.
     */
    private void updateFollowState(int isFollewering){
        if(isFollewering == 0){
            followLayout.setBackgroundResource(R.drawable.lite_video_user_center_add_gz);
            followIconView.setBackgroundResource(R.drawable.lite_user_add_follow);
            followTextView.setText("关注");
        }else {
            followLayout.setBackgroundResource(R.drawable.lite_video_user_center_ygz);
            followIconView.setBackgroundResource(R.drawable.lite_user_yesadd_follow);
            followTextView.setText("已关注");
        }
        getIntent().putExtra("isgz",isFollewering);
        followLayout.setTag(isFollewering);
    }

    private void onUserInfoError(Throwable e) throws Throwable {
        showError(e);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Code 9029 whose extra is this screen's user id applies the data as the follow state; the
     * data must be an Integer for the cast.
     * Code 9030 reloads the signature from UserManager. Code 9041 closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) { 
        int position = item.position;
        if(position == 9029){
            // The id is boxed so equals compares it with the Object extra; events for other users
            // are ignored.
            if(!Integer.valueOf(getIntent().getIntExtra("id",0)).equals(item.getExtra())){
                return;
            }
            int isFollow = (int)item.getData();
            updateFollowState(isFollow);
        }else if(position == 9030){
            signatureView.setText(UserManager.getInstance().getAutograph());
        }else if(position == 9041){
            finish();
        }
    }
}
