/*
 * Drives the user-centre screen: a profile header with avatar and nickname, plus a set of menu
 * entries. When the fragment becomes visible and a token exists, requestData fetches the profile.
 * onUserInfoLoaded copies it into the UserManager singleton and updateUserView redraws from that
 * singleton. EventBus events posted elsewhere can trigger either a refetch or just a redraw. init
 * registers the EventBus subscriber and onDestroy unregisters it, so the two must stay paired.
 */
package com.app.ui.fragment.fmy;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserProfile;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.user.UserCommentActivity;
import com.app.ui.activity.user.UserInfoSettingActivity;
import com.app.ui.activity.user.UserLikeMainActivity;
import com.app.ui.activity.user.UserSettingActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.analytics.ClickTracker;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;

import me.panpf.sketch.SketchImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;
import user.UserManager;

public class FmyMainUserFragment extends LazyLoadFragment<UserProfile> implements View.OnClickListener {
    private SketchImageView faceView;
    private TextView nameView;

    /**
     * Subtracts three space_18 gaps and one space_12 gap from the screen width and halves the
     * result. With width 1080, space_18 = 54 and space_12 = 36, that gives (1080 - 162 - 36) / 2 =
     * 441 px, used as the height of all three root blocks.
     */
    private void adjustRootHeights() {
        int size = (AppHelper.getScreenSize()[0] - getResources().getDimensionPixelOffset(R.dimen.space_18) * 3 - getResources().getDimensionPixelOffset(R.dimen.space_12)) / 2;
        findViewByIdCached(R.id.root1).getLayoutParams().height = size;
        findViewByIdCached(R.id.root2).getLayoutParams().height = size;
        findViewByIdCached(R.id.root3).getLayoutParams().height = size;
    }

    /**
     * Profile fields are written into UserManager before redrawing, because updateUserView reads
     * only from there.
     */
    private void onUserInfoLoaded(UserProfile res) throws Throwable {
        UserManager.getInstance().setFace(res.getFace());
        UserManager.getInstance().setNick(res.getNick());
        UserManager.getInstance().setMobile(res.getMobile());
        UserManager.getInstance().setTopic(res.isTopic());
        UserManager.getInstance().setAutograph(res.getAutograph());
        UserManager.getInstance().setId(res.getID());
        UserManager.getInstance().setDrafts(res.getDrafts());
        UserManager.getInstance().setIdent(res.getIdent());
        UserManager.getInstance().setFollowCount(res.getFollowCount());
        // Without an integral object the stored balance keeps its previous value.
        if (res.getIntegral() != null) {
            UserManager.getInstance().setBalance(res.getIntegral().getBalance());
        }
        updateUserView();
    }

    private void onUserInfoError(Throwable it) throws Throwable {
        onError(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_main_layout;
    }

    protected void init() {
        EventBus.getDefault().register(this);
        faceView = (SketchImageView) rootView.findViewById(R.id.user_center_face_id);
        nameView = (TextView) this.rootView.findViewById(R.id.user_center_name_click_id);
        // Caps the nickname at a third of the screen width.
        nameView.setMaxWidth(AppHelper.getScreenSize()[0] / 3);
        adjustRootHeights();
        rootView.findViewById(R.id.user_center_face_root_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_center_like_click_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_center_pl_click_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_center_hy_click_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_center_setting_click_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_center_yhrk_click_id).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Signed-out users are sent to login. Signed-in users reach their own profile page
            // when app_go_user_manager is set, or the info settings screen otherwise.
            case R.id.user_center_face_root_id: {
                if (!UserManager.getInstance().isLogin()) {
                    ((BaseActivity) getActivity()).openLoginActivity();
                } else if (getResources().getBoolean(R.bool.app_go_user_manager)) {
                    //自媒体用户主页,已登录状态下可用
                    Intent intent = new Intent();
                    intent.putExtra("id", UserManager.getInstance().getId());
                    startActivityTo(intent, FreelyUserMainActivity.class);
                } else {
                    startClass(UserInfoSettingActivity.class);
                }
                break;
            }
            // Opens the share dialog with no content, using the nine-argument overload and its
            // different flag set.
            case R.id.user_center_hy_click_id: {
                ((BaseActivity) getActivity()).createShareDialog(null, null, null, null, null, false, false, true, false);
                break;
            }
            case R.id.user_center_like_click_id: {
                startClass(UserLikeMainActivity.class);
                break;
            }
            case R.id.user_center_pl_click_id: {
                // The comment list requires login; the likes and settings screens do not check it.
                if (!UserManager.getInstance().isLogin()) {
                    ((BaseActivity) getActivity()).openLoginActivity();
                } else {
                    startClass(UserCommentActivity.class);
                }
                break;
            }
            case R.id.user_center_setting_click_id: {
                startClass(UserSettingActivity.class);
                break;
            }
            case R.id.user_center_yhrk_click_id: {
                // The web activity takes its address under the "id" extra, here a fixed portal
                // URL.
                Intent intent = new Intent();
                intent.putExtra("id", "https://portal.example/apps/entry/");
                startActivityTo(intent, MelneFenNlWebActivity.class);
                break;
            }
        }
        // Runs after every click, including ids that match no case.
        ClickTracker.trackClick(view);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // Positions 9004 and 9018 trigger a fresh fetch from the server, 9005 only redraws from
        // cached UserManager data, and any other position is ignored.
        switch (event.position) {
            case 9004:
            case 9018:
                requestData();
                return;
            case 9005:
                updateUserView();
                return;
            default:
                return;
        }
    }

    protected void updateUserView() {
        if (UserManager.getInstance().isLogin()) {
            //登录
            rootView.findViewById(R.id.user_center_yhrk_click_id).setVisibility(View.VISIBLE);
            // An empty nickname shows a placeholder prompt asking the user to set one.
            if (StringUtils2.isEmpty(UserManager.getInstance().getNick())) {
                nameView.setText("设置昵称");
            } else {
                nameView.setText(UserManager.getInstance().getNick());
            }
            //加载头像
            if (StringUtils2.isEmpty(UserManager.getInstance().getFace())) {
                // With no face URL, the default face is set as the background and the tag is
                // cleared so a later URL always loads.
                faceView.setBackgroundResource(R.drawable.skin_user_center_face);
                faceView.setTag(null);
            } else
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the face URL when the delayed task runs, one second after posting,
                        // not when it was posted.
                        String user_face = UserManager.getInstance().getFace();
                        // The tag holds the last loaded URL, so redraws with an unchanged face
                        // skip reloading the image.
                        if (faceView.getTag() == null || StringUtils2.isEmpty(user_face) || !user_face.equals((String) faceView.getTag())) {
                            ThisAppApplication.showImageWithPlaceholder(user_face, faceView, R.drawable.skin_user_center_face);
                            faceView.setTag(user_face);
                        }
                    }
                }, 1000);
        } else {
            nameView.setText(ThisAppApplication.getInstance().getResources().getString(R.string.no_login_click_text));
            faceView.setImageResource(R.drawable.skin_user_center_face);
            // Clearing the tag on logout forces the next login's face to load even if the URL is
            // the same.
            faceView.setTag(null);
            rootView.findViewById(R.id.user_center_yhrk_click_id).setVisibility(View.GONE);
        }
    }

    @Override
    protected void requestData() {
        if (!StringUtils2.isEmpty(UserManager.getInstance().getToken())) {
            // Only runs with a stored token. RxLife.toMain delivers results on the main thread and
            // drops them once the fragment's lifecycle ends; failures go to onError.
            RxHttp.get(ApiUrls2.USER_INFO_URL).toObservableResponse(UserProfile.class).to(RxLife.toMain(this)).subscribe(this::onUserInfoLoaded, this::onUserInfoError);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refetches every time the page becomes visible, so profile edits made elsewhere show up
        // on return.
        if (isVisibleToUser) {
            requestData();
        }

    }
}
