/*
 * Drives the user-centre tab. It copies the signed-in user's profile into UserManager and the
 * header views, sends taps on its rows to other screens, and shows an unread-message total on a
 * badge and on bottom tab 4. requestData fetches the profile and the message counts; the profile
 * callback, applyUserInfo, stores the fields, asks for the counts again and redraws the header
 * through refreshUserInfoView. The recommender flow fetches an option list once, caches it, and
 * shows a single reused dialog whose confirmation posts a RecommendRecord. EventBus registration
 * in initView is paired with unregistration in onDestroy, and events with certain positions
 * trigger a reload or a redraw.
 */
package com.app.ui.fragment.tabfragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.user.ContactRemark;
import com.app.bean.user.RecommendRecord;
import com.app.bean.user.RecommenderInfo;
import com.app.bean.user.Topic;
import com.app.bean.user.UserProfile;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.message.AppMessageMainActivity;
import com.app.ui.activity.user.UserAbortUsActivity;
import com.app.ui.activity.user.UserBBsMainActivity;
import com.app.ui.activity.user.UserBindingVolunteerActivity;
import com.app.ui.activity.user.UserCommentActivity;
import com.app.ui.activity.user.UserFeedBackActivity;
import com.app.ui.activity.user.UserLikeMainActivity;
import com.app.ui.activity.user.UserNoticeActivity;
import com.app.ui.activity.user.UserSettingActivity;
import com.app.ui.activity.user.UserVolunteerInfoActivity;
import com.app.ui.activity.user.WmjxUserLoginMainActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.dialog.UserRecommendDialog;
import com.app.ui.view.badgeview.QBadgeView;
import com.app.ui.view.buttombar.AlphaTabsIndicator;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

import app.net.JsonUtils;

import app.message.bean.MessageItem;
import app.message.bean.MessageSettingCount;

import app.analytics.ClickTracker;
import app.network.ApiUrls;
import app.skin.theme.SkinManager;

import api.ApiUrls2;

public class MainWmjxUserFragment extends BaseFragment<UserProfile>
    implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
  /**
   * Its tag holds the face URL last loaded into it, so refreshUserInfoView can skip reloading the
   * same image; a null tag means the default drawable is shown.
   */
  private ImageView faceView;
  private TextView nameView;
  /**
   * Created lazily by showBadge and set back to null after the messages screen is opened, so the
   * next count builds a fresh badge.
   */
  private QBadgeView badgeView;
  private TextView paigangView;
  /**
   * Built on the first showRecommendDialog call and reused afterwards; it keeps the list and
   * callback it was given then.
   */
  private UserRecommendDialog recommendDialog;
  /**
   * Null until requestRecommendList succeeds; once set, a recommend tap shows the dialog without
   * another request.
   */
  private List<ContactRemark> recommendList;

  /**
   * The response is turned into JSON and read back as a map of name to MessageItem, so every
   * entry's count can be summed without naming each field; entries with counts 2 and 3 put 5 on
   * both the tab and the badge. The AtomicInteger is only a holder the lambda can add to. A null
   * response leaves the tab and badge as they were.
   */
  private void applyMessageCounts(MessageSettingCount msc) throws Throwable {
    if (msc != null) {
      Map<String, MessageItem> json = JsonUtils.fromJsonType(JsonUtils.toJson(msc), new CountMapTypeToken(this).getType());
      AtomicInteger count = new AtomicInteger();
      json.forEach((k, v) -> {
        count.addAndGet(v.getCount());
      });
      // The indicator lives in the host activity's layout, not in this fragment's, hence the
      // activity lookup.
      AlphaTabsIndicator indicator = (AlphaTabsIndicator) getActivity().findViewById(R.id.alphaIndicator);
      indicator.getTabView(4).showNumber(count.get());
      showBadge(count.get());
    }
  }

  /**
   * Failures of the message-count request are swallowed, so the last shown count stays.
   */
  private static void ignoreError(Throwable t) throws Throwable {

  }

  private void onFeedbackFailed(Throwable t) throws Throwable {
    // Error handling is left to the base fragment's onError.
    onError(t);
  }

  /**
   * rc is the id chosen in the dialog; storing it as the recommender makes later recommend taps
   * open the dialog directly instead of fetching the list.
   */
  private void onFeedbackSubmitted(String rc, String o) throws Throwable {
    hideLoading();
    ToastHelper.getInstance().show("提交成功！");
    if (recommendDialog != null) {
      recommendDialog.dismiss();
    }
    UserManager.getInstance().setRecommender(rc);
  }

  private void requestMessages() {
    // RxLife.toMain delivers results on the main thread and ties the request to this fragment's
    // lifecycle, so the callbacks can touch views.
    RxHttp.get(ApiUrls.usersPath + "/messages")
        .toObservableResponse(MessageSettingCount.class)
        .to(RxLife.toMain(this))
        .subscribe((msc) -> applyMessageCounts(msc), (t) -> ignoreError(t));
  }

  private void showBadge(int m) {
    if (badgeView == null) {
      badgeView = new QBadgeView(getActivity());
    }
    // Each call binds the badge to the message row again and sets the new number on it.
    badgeView.bindTarget(findViewByIdCached(R.id.user_center_msg_click_id))
        .setBadgeBackgroundColor(Color.RED)
        .setBadgeTextSize(11, true)
        .setGravityOffset(12, 0, true).setBadgePadding(3, true).setBadgeNumber(m);

  }

  private void showRecommendDialog() {
    // Only the first call configures the dialog, so the list and callback set here last for its
    // lifetime.
    if (recommendDialog == null) {
      recommendDialog = new UserRecommendDialog();
      recommendDialog.setRecommendList(recommendList);
      recommendDialog.setCallback(new UserRecommendDialog.RecommendSelectListener() {
        @Override
        public void onRecommendConfirmed(String id, int nameResId) {
          // The dialog's second value is passed on as the numeric recommender id of the record.
          submitRecommendation(id, nameResId);
        }
      });
    }
    // Shown through the child fragment manager, so the dialog belongs to this fragment.
    recommendDialog.show(getChildFragmentManager(), "recommend");
  }

  private void updateNickname() {
    // Sets the nickname only when both an account and a nickname are stored; it runs after
    // refreshUserInfoView's branches and so replaces any text they set.
    if (!StringUtils2.isEmpty(UserManager.getInstance().getAccount())
        && !StringUtils2.isEmpty(UserManager.getInstance().getNick())) {
      nameView.setText(UserManager.getInstance().getNick());
    }
  }

  /**
   * desc 刷新用户信息
   */
  private void refreshUserInfoView() {
    // Redraws the header only from UserManager, with no network call, which is why onResume and
    // event 9005 can call it cheaply. When logged in it shows the nickname or a prompt to set one,
    // and the stored face or the default image. When logged out it shows the login prompt and the
    // default face.
    if (UserManager.getInstance().isLogin()) {
      if (StringUtils2.isEmpty(UserManager.getInstance().getNick())) {
        nameView.setText("设置昵称");
      } else {
        nameView.setText(UserManager.getInstance().getNick());
      }

      if (StringUtils2.isEmpty(UserManager.getInstance().getFace())) {
        // Clearing the tag forces the next non-empty face URL to load even if it equals the one
        // shown before.
        faceView.setImageResource(R.drawable.skin_user_center_face);
        faceView.setTag(null);
      } else {
        if (faceView == null) {
          return;
        }
        String face = UserManager.getInstance().getFace();
        // The URL matches the tag, so the image is already loaded and the reload is skipped; this
        // return also skips updateNickname at the end.
        if (faceView.getTag() != null && !StringUtils2.isEmpty(face) && face.equals((String) faceView.getTag())) {
          return;
        }
        ThisAppApplication.showImageWithPlaceholder(face, this.faceView, R.drawable.skin_user_center_face);
        // The tag is recorded after the load call, so the next refresh with the same URL returns
        // early.
        faceView.setTag(face);
      }
    } else {
      nameView.setText(ThisAppApplication.getInstance().getResources().getString(R.string.no_login_click_text));
      faceView.setImageResource(R.drawable.skin_user_center_face);
      faceView.setTag(null);
    }
    updateNickname();
  }


  /**
   * Fetches the stored recommender; errors are ignored and the stored value then stays as it was.
   */
  private void requestRecommender() {
    RxHttp.get(ApiUrls2.recommenderUrl)
        .toObservableResponse(RecommenderInfo.class)
        .to(RxLife.toMain(this))
        .subscribe((vcs) -> applyRecommender(vcs), (t) -> ignoreRecommenderError(t));
  }


  /**
   * Loading is shown here and hidden by onRecommendListLoaded; failures go to the base onError.
   */
  private void requestRecommendList() {
    RxHttp.get(ApiUrls2.recommenderUrl + "/Option")
        .toObservableResponseList(ContactRemark.class)
        .to(RxLife.toMain(this))
        .subscribe((vcs) -> onRecommendListLoaded(vcs), (t) -> onRecommendListFailed(t));
    showLoading();
  }


  /**
   * Static because it only writes to UserManager.
   */
  private static void applyRecommender(RecommenderInfo rd) throws Throwable {
    UserManager.getInstance().setRecommender(rd.getRecommender());
  }

  private static void ignoreRecommenderError(Throwable t) throws Throwable {

  }

  private void onRecommendListLoaded(List<ContactRemark> vcs) throws Throwable {
    hideLoading();
    // Cached so later taps reuse it, then the dialog is shown with it.
    recommendList = vcs;
    showRecommendDialog();
  }

  private void onRecommendListFailed(Throwable t) throws Throwable {
    onError(t);
  }

  private void onUserInfoLoaded(UserProfile user) throws Throwable {
    applyUserInfo(user);
  }

  private void onUserInfoFailed(Throwable t) throws Throwable {
    onError(t);
  }

  /**
   * Entry point for a loaded profile. It returns early when the fragment has no activity, because
   * later steps use getActivity(). A null profile skips the storing and only redraws the header
   * from the current UserManager values.
   */
  public void applyUserInfo(UserProfile user) {
    if (getActivity() == null) {
      return;
    }

    if (user != null) {
      // Sets the base class's initialized flag, so onSecondaryAction stops running init and the
      // recommender request again.
      initialized = true;
      UserManager.getInstance().setFace(user.getFace());
      UserManager.getInstance().setNick(user.getNick());
      UserManager.getInstance().setUserType(user.getType());
      UserManager.getInstance().setMobile(user.getMobile());
      UserManager.getInstance().setUserId(user.getID());
      UserManager.getInstance().setDrafts(user.getDrafts());
      if (user.getVolunteer() != null) {
        // A volunteer open value of 1 shows the mail row; any other value hides it.
        if (user.getVolunteer().getOpen() == 1) {
          findViewByIdCached(R.id.wmjx_mail_root_id).setVisibility(View.VISIBLE);
        } else {
          findViewByIdCached(R.id.wmjx_mail_root_id).setVisibility(View.GONE);
        }
        UserManager.getInstance().setVolunteerFace(user.getVolunteer().getFace());
        UserManager.getInstance().setVolunteerAId(user.getVolunteer().getA_ID());
        UserManager.getInstance().setVolunteerZId(user.getVolunteer().getZ_ID());
        UserManager.getInstance().setVolunteerCId(user.getVolunteer().getC_ID());
        UserManager.getInstance().setVolunteerId(user.getVolunteer().getID());
        UserManager.getInstance().setVolunteerRealName(user.getVolunteer().getRealName());
        UserManager.getInstance().setVolunteerUserName(user.getVolunteer().getUserName());
        // A profile that carries a volunteer is bound to it.
        UserManager.getInstance().setVolunteerState(1);
      }
      Topic topic = user.getTopic();
      if (topic == null) {
        // An empty name replaces the previous one, so a profile without a topic clears the old
        // topic name.
        UserManager.getInstance().setTopicName("");
      } else {
        // The topic's home value is written onto the host activity's intent under the "home"
        // extra.
        getActivity().getIntent().putExtra("home", user.getTopic().getHome());
        UserManager.getInstance().setTopicName(topic.getName());
      }
      UserManager.getInstance().setFollowCount(user.getFollowCount());
      // Refreshes the unread counts after each profile load.
      requestMessages();
    }
    refreshUserInfoView();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.wmjx_user_center_main_layout;
  }

  @Override
  public void onSecondaryAction() {
    // Always reloads the profile, then runs init and the recommender request only while
    // initialized is still false, that is, before any profile has been applied.
    requestData();
    if (initialized) return;
    else this.init();
    requestRecommender();

  }

  /**
   * Posts the choice as JSON, with id as the other name and recommenderId as the recommender id;
   * on success the id is stored and the dialog closed. The base requestData is called right after
   * subscribing, not in the response callback.
   */
  protected void submitRecommendation(final String id, final int recommenderId) {
    final RecommendRecord rl = new RecommendRecord();
    rl.setOtherName(id);
    rl.setRecommenderID(recommenderId);
    RxHttp.postJson(ApiUrls2.recommenderUrl).addAll(JsonUtils.toJson(rl))
        .toObservableResponse(String.class)
        .to(RxLife.toMain(this))
        .subscribe((response) -> onFeedbackSubmitted(id, response), (t) -> onFeedbackFailed(t));
    super.requestData();
  }

  /**
   * Ignores which permission was denied and shows the settings dialog listing storage, camera and
   * both location permissions.
   */
  @Override
  protected void onPermissionResult(String permission, boolean isOk) {
    ((BaseActivity) getActivity()).showPermissionSettingsDialog("相机，存储，定位",
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
  }

  /**
   * Left empty; loading runs through requestData and onSecondaryAction.
   */
  @Override
  protected void initData() {

  }

  /**
   * Binds the header views and makes this fragment the click listener of every row, then draws the
   * header; onSecondaryAction can call it again, which binds the same views once more.
   */
  protected void init() {
    View mView = rootView;
    faceView = (ImageView) mView.findViewById(R.id.user_center_face_id);
    nameView = (TextView) mView.findViewById(R.id.user_center_name_click_id);
    paigangView = (TextView) mView.findViewById(R.id.day_paigang_click_id);

    mView.findViewById(R.id.user_center_face_root_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_proplan_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_fk_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_hy_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_setting_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_msg_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_cjgl_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_like_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_pl_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_xx_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_wz_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_lt_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_gy_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_yy_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_recommend_click_id).setOnClickListener(this);
    mView.findViewById(R.id.user_center_sqgl_click_id).setOnClickListener(this);
    refreshUserInfoView();
  }

  @Override
  protected void initView() {
    // Registered before init runs; onDestroy unregisters it.
    EventBus.getDefault().register(this);
    init();
  }

  /**
   * Toggles the night skin: unchecked removes all skins, checked applies "night". 300 ms later it
   * posts a PhotoItem with position 9011 on EventBus for its subscribers.
   */
  @QtDataInstrumented
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    if (!isChecked) {
      SkinManager.getInstance().removeAllSkins();
    } else {
      SkinManager.getInstance().setSkinName("night");
    }
    // Handler() binds to the calling thread's looper, here the main thread that delivers the
    // checked-change callback.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        EventBus.getDefault().post(new PhotoItem().setPosition(9011));
      }
    }, 300);
    ClickTracker.trackViewOnClick(buttonView);
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  @QtDataInstrumented
  @Override
  public void onClick(View v) {
    // Dispatches by view id. Rows that need a session send a logged-out user to the login screen,
    // track the click and return early, which skips super.click; the other branches fall through
    // to super.click and the tracking at the end.
    int id = v.getId();
    if(id == R.id.user_center_face_root_id){
      if (UserManager.getInstance().isLogin()) {
        Intent intent = new Intent();
        intent.putExtra("id", UserManager.getInstance().getUserId());
        startActivityTo(intent,FreelyUserMainActivity.class);
      } else {
        startClass(WmjxUserLoginMainActivity.class);
      }
    } else if(id == R.id.user_center_setting_click_id){
        startClass(UserSettingActivity.class);
    } else if(id == R.id.user_center_like_click_id) {
      if (!UserManager.getInstance().isLogin()) {
        startClass(WmjxUserLoginMainActivity.class);
        ClickTracker.trackViewOnClick(v);
        return;
      }
      startClass(UserLikeMainActivity.class);
    } else if(id == R.id.user_center_pl_click_id) {
      if (!UserManager.getInstance().isLogin()) {
        startClass(WmjxUserLoginMainActivity.class);
        ClickTracker.trackViewOnClick(v);
        return;
      }
      startClass(UserCommentActivity.class);
    } else if(id == R.id.user_center_xx_click_id) {
      if (!UserManager.getInstance().isLogin()) {
        startClass(WmjxUserLoginMainActivity.class);
        ClickTracker.trackViewOnClick(v);
        return;
      }
      Intent intent = new Intent();
      // Opens the same UserNoticeActivity as the next branch, which passes type 1 instead.
      intent.putExtra("type", 0);
      startActivityTo(intent, UserNoticeActivity.class);
    }else if(id == R.id.user_center_wz_click_id) {
      if (!UserManager.getInstance().isLogin()) {
        startClass(WmjxUserLoginMainActivity.class);
        ClickTracker.trackViewOnClick(v);
        return;
      }
      Intent intent = new Intent();
      intent.putExtra("type", 1);
      startActivityTo(intent, UserNoticeActivity.class);
    } else if(id == R.id.user_center_fk_click_id) {
      startClass(UserFeedBackActivity.class);
    } else if(id == R.id.user_center_lt_click_id) {
      if (!UserManager.getInstance().isLogin()) {
        startClass(WmjxUserLoginMainActivity.class);
        ClickTracker.trackViewOnClick(v);
        return;
      }
      startClass(UserBBsMainActivity.class);
    } else if(id == R.id.user_center_gy_click_id) {
      startClass(UserAbortUsActivity.class);
    } else if(id == R.id.user_center_yy_click_id) {
      if (!UserManager.getInstance().isLogin()) {
        startClass(WmjxUserLoginMainActivity.class);
        ClickTracker.trackViewOnClick(v);
        return;
      }
      // applyUserInfo sets volunteer state 1 when the profile carries a volunteer; any other state
      // opens the binding screen instead of the info screen.
      if ((UserManager.getInstance().getVolunteerState() != 1)) {
        startClass(UserBindingVolunteerActivity.class);
        ClickTracker.trackViewOnClick(v);
        return;
      } else {
        startClass(UserVolunteerInfoActivity.class);
      }
    } else if(id == R.id.user_center_hy_click_id) {
      ((BaseActivity) getActivity()).createShareDialog(null, null, null, null, null, false, false, true, false);
    } else if(id == R.id.user_center_recommend_click_id) {
      // With a recommender already stored, or the option list cached, the dialog opens at once;
      // otherwise the list is fetched and the dialog opens when it arrives.
      if (!StringUtils2.isEmpty(UserManager.getInstance().getRecommender())) {
        showRecommendDialog();
        ClickTracker.trackViewOnClick(v);
        return;
      }
      if(recommendList != null) {
        showRecommendDialog();
        ClickTracker.trackViewOnClick(v);
        return;
      }
      requestRecommendList();
    } else if(id == R.id.user_center_proplan_click_id) {
      Intent intent = new Intent();
      intent.putExtra("id", "http://ad.portal.example/lm/2017/m-zyfww/");
      intent.putExtra("title", "常见问题");
      startActivityTo(intent,MelneFenNlWebActivity.class);
    } else if(id == R.id.user_center_sqgl_click_id) {
      // This row opens login through the activity's openLoginActivity rather than starting the
      // login screen as the other rows do.
      if (!UserManager.getInstance().isLogin()) {
        ((BaseActivity) getActivity()).openLoginActivity();
        ClickTracker.trackViewOnClick(v);
        return;
      }

      Intent intent = new Intent();
      intent.putExtra("id", UserManager.getInstance().getUserId());
      startActivityTo(intent,FreelyUserMainActivity.class);
    }else if(id == R.id.user_center_msg_click_id) {
      if (!UserManager.getInstance().isLogin()) {
        startClass(WmjxUserLoginMainActivity.class);
        ClickTracker.trackViewOnClick(v);
        return;
      }
      startClass(AppMessageMainActivity.class);
      // The badge is hidden and dropped, so showBadge creates a new one for the next count; the
      // tab's number is cleared as well.
      if (badgeView != null) {
        badgeView.hide(false);
        badgeView = null;
      }
      AlphaTabsIndicator indicator = (AlphaTabsIndicator) getActivity().findViewById(R.id.alphaIndicator);
      indicator.getTabView(4).removeShow();
    } else if(id == R.id.user_center_cjgl_click_id) {
      Intent intent = new Intent();
      intent.putExtra("id", "https://civic-map.example");
      intent.putExtra("title", "创建管理");
      startActivityTo(intent,MelneFenNlWebActivity.class);
    }
    super.click(v);
    ClickTracker.trackViewOnClick(v);
  }


  @Override
  public void onDestroy() {
    // Matches the registration in initView.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PhotoItem event) {
    // Positions 9004, 9018 and 9023 reload the profile and counts; 9005 only redraws the header
    // from stored values; other positions are ignored.
    switch (event.position) {
      case 9004:
      case 9018:
        requestData();
        break;
      case 9023:
        requestData();
        break;
      case 9005:
        refreshUserInfoView();
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    // Redraws before super.onResume so the header reflects values stored while the fragment was
    // not visible.
    refreshUserInfoView();
    super.onResume();
  }

  @Override
  protected void requestData() {
    // When logged out nothing is fetched, and the header keeps what refreshUserInfoView drew.
    if (!UserManager.getInstance().isLogin()) return;
    // The profile request and the message request run side by side; applyUserInfo asks for the
    // counts once more when the profile arrives.
    RxHttp.get(ApiUrls2.userInfoUrl)
        .toObservableResponse(UserProfile.class)
        .to(RxLife.toMain(this))
        .subscribe((user) -> onUserInfoLoaded(user), (t) -> onUserInfoFailed(t));
    requestMessages();
  }
}
