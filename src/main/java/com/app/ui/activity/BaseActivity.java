/*
 * Gives app screens a fixed start-up order. First initPreData runs, unless needsInit is set, then
 * super.onCreate and onAfterCreate; then error_layout and view_holder are looked up, and the
 * error-layout click, the delayed title bar and the subclass's initViews are set up. showState
 * switches between content and error views. Network calls go through RxHttp and are bound to the
 * activity with RxLife.toMain, so callbacks arrive on the main thread and are dropped once the
 * activity ends. It also holds the share dialog, the comment dialog and local LocationItem
 * records. Changes are passed to other screens as PhotoItem events on the default EventBus.
 */
package com.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.analytics.ClickTracker;
import api.ApiUrls2;
import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;
import app.core.KtUtilsKt;
import db.DbQuery;
import db.QueryBuilder;
import http.HttpMethod;
import app.net.JsonUtils;
import location.LocationItem;
import share.ShareInfo;
import app.skin.theme.SkinManager;
import app.update.AppUpdateInfo;
import user.UserManager;
import app.util2.ActivityTransitions;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import cn.jpush.android.api.JPushInterface;

import com.app.ThisAppApplication;
import com.app.ui.fragment.dialog.CommentDialog;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.cache.CacheMode;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

public abstract class BaseActivity<T> extends AppBaseActivity<T> {
    protected EmptyLayout emptyLayout;
    protected View holderView;
    protected boolean needsInit;
    protected boolean enabled = true;
    protected boolean keepAlive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // needsInit is false by default. A subclass skips initPreData by setting it in a field
        // initializer, which runs before onCreate.
        if (!needsInit){
            initPreData();
        }
        super.onCreate(savedInstanceState);
        onAfterCreate();
        emptyLayout = findView(R.id.error_layout);
        holderView = findView(R.id.view_holder);
        initEmptyLayout();
        initTitleBar();
        initViews(savedInstanceState);
        KtUtilsKt.applyNightModeImmersionBar(this);
    }

    @Override
    protected void onPause() {
        // The pause hook runs only when push is enabled, just like the JPush call.
        if (UserManager.getInstance().isPushEnabled()){
            JPushInterface.onPause(this);
            onPauseHook();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (UserManager.getInstance().isPushEnabled()){
            JPushInterface.onResume(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        SkinManager.getInstance().applySkinToActivity(this);
    }

    private void initPreData(){

    }

    private void onPauseHook(){

    }

    private void initEmptyLayout(){
        // Without an error_layout no listener is set. Clicks reach onEmptyLayoutClick, then
        // reload, which does nothing unless overridden.
        if (emptyLayout != null) {
            emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    onEmptyLayoutClick();
                    ClickTracker.trackClick(v);
                }
            });
        }
    }

    @Override
    public void showState(int status){
        // Status 0 shows view_holder; statuses 1 to 5 hide it and pick an error type; any other
        // value changes nothing. Statuses 0 and 4 pass the same error type and differ only in
        // whether view_holder is shown. A layout with error_layout must also have view_holder, as
        // holderView is used without a null check.
        if (emptyLayout == null){
            return;
        }
        if (status == 0) {
            emptyLayout.setErrorType(4);
            holderView.setVisibility(View.VISIBLE);
        }else if (status == 1){
            emptyLayout.setErrorType(5);
            holderView.setVisibility(View.GONE);
        }else if (status == 2){
            emptyLayout.setErrorType(1);
            holderView.setVisibility(View.GONE);
        }else if (status == 3){
            emptyLayout.setErrorType(2);
            holderView.setVisibility(View.GONE);
        }else if (status == 4){
            emptyLayout.setErrorType(4);
            holderView.setVisibility(View.GONE);
        }else if (status == 5){
            emptyLayout.setErrorType(6);
            holderView.setVisibility(View.GONE);
        }
    }

    protected void onEmptyLayoutClick(){
        reload();
    }

    /** Loads the screen's content again; a click on the error layout asks for it. */
    protected void reload() {
    }

    public void setTitleText(String title){
        ((TextView) findViewById(R.id.app_title_txt_id)).setText(title);
    }

    public void setBackground(int res,String imgUrl,View vv){
        vv.setBackgroundResource(res);
    }

    @Override
    protected void initToolbar(){
        // A layout id of 0 means this method sets no content view, and the subclass sets one
        // itself.
        if (getLayoutId() != 0)
            setContentView(getLayoutId());
        super.initToolbar();
    }

    protected abstract int getLayoutId();

    // Hook run right after super.onCreate, before the views are looked up.
    protected void onAfterCreate() {
    }

    protected abstract void initViews(Bundle savedInstanceState);

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(int id){
        return (V)findViewById(id);
    }

    protected void initTitleBar(){
        // Runs 350 ms after onCreate. The title text and the right button are set up only when the
        // layout has a back button.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(findViewById(R.id.app_title_back_root)!=null){
                    findViewById(R.id.app_title_back_root).setVisibility(View.VISIBLE);
                    TextView appTitleTxtId = (TextView) findViewById(R.id.app_title_txt_id);
                    if(appTitleTxtId !=null){
                        String titleText = getTitleText();
                        appTitleTxtId.setText(getTitleText());
                    }
                    if(findViewById(R.id.app_title_right_root)!=null){
                        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
                    }
                }
            }
        },350);
    }

    protected abstract String getTitleText();

    /**
     * Only the back button is handled here; subclasses add other ids and call super.
     */
    public void click(View view){
        if(view.getId() == R.id.app_title_back_root) {
            finish();
        }
    }

    //分享
    public void showShareDialog(String logo,String des,String tittle,String url){
        CustomSharedDialog dialog = new CustomSharedDialog();
        // missing share fields fall back to the stored app info
        if((StringUtils2.isEmpty(logo) || StringUtils2.isEmpty(des) || StringUtils2.isEmpty(tittle) || StringUtils2.isEmpty(url))){
            // Only the first stored AppUpdateInfo is used. If none is stored, the dialog is not
            // shown at all.
            List<AppUpdateInfo> info = ThisAppApplication.getDatabase().queryAll(AppUpdateInfo.class);
            AppUpdateInfo appUpdateInfo = null;
            if(info!=null && info.size()>0){
                appUpdateInfo = info.get(0);
            }
            if(appUpdateInfo == null){
                return;
            }else {
                logo = StringUtils2.isEmpty(logo)?appUpdateInfo.getLogo():logo;
                des = StringUtils2.isEmpty(des)?appUpdateInfo.getDescription():des;

                // An empty title replaces both title and link with the stored values, even when a
                // link was passed in. Example: title "" and url "a" end with the stored name and
                // share link.
                if(StringUtils2.isEmpty(tittle)){
                    tittle = appUpdateInfo.getAppName();
                    url = appUpdateInfo.getShareLink();
                }
                url = StringUtils2.isEmpty(url)?appUpdateInfo.getShareLink():url;
            }
        }
        // The logo gets the host prepended if relative. The description is stripped of markup and
        // passed to setWebUrl.
        dialog.setPosterUrl(AppHelper.prependHostIfRelative(logo));
        dialog.setLink(url);
        dialog.setShareTitle(tittle);
        dialog.setWebUrl(AppUtils.stripMarkup(des));
        dialog.show(getSupportFragmentManager(),"SHARED");
    }

    @Override
    public void finish(){
        super.finish();
    }

    protected void setRightTitle(String title) {
        TextView appTitleTxtId = findView(R.id.app_title_right_id);
        if (appTitleTxtId != null) {
            appTitleTxtId.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            appTitleTxtId.setText(title);
            findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFollowChanged(HttpMethod method){

    }

    public void onPraise(int id){

    }

    /**
     * DELETE goes through deleteJson, and every other method is sent as GET. Failures are shown to
     * the user, except those of the share count (position 2), which is reported in the background.
     */
    public void sendRequest(String url, HttpMethod method, final int position){
        BaseRxHttp rxHttp;
        if(method == HttpMethod.DELETE){
            rxHttp = RxHttp.deleteJson(url);
        } else {
            rxHttp = RxHttp.get(url);
        }
        rxHttp.toObservableResponse(String.class)
                .to(RxLife.toMain(BaseActivity.this))
                .subscribe(o -> onCommentAction(method, position, o),throwable -> {
                    if (position != 2) {
                        showError(throwable);
                    }
                });
    }

    private void onCommentAction(HttpMethod method, int position, String o) throws Throwable {
        // Only DELETE posts a PhotoItem; the other methods pass true, which sendRefreshEvent
        // ignores.
        if(method == HttpMethod.DELETE){
            sendRefreshEvent(position,false);
        } else {
            sendRefreshEvent(position,true);
        }
    }

    //评论
    protected void showCommentDialog(){
        // The dialog is built once and reused, so its listener and settings stay as first set.
        if(commentDialog == null){
            commentDialog = CommentDialog.create(getSupportFragmentManager())
                    .setLayoutRes(R.layout.melnefen_comment_dialog_layout)
                    .setSendListener(new CommentDialog.OnCommentSendListener() {
                        @Override
                        public void onSend(String sendContent) {
                            onCommentSent(sendContent);
                        }
                    })
                    .setDimAmount(0.1f)
                    .setCancelOutside(false)
                    .setDialogTag("comment");
        }
        commentDialog.showWithCountdown();
    }

    @Override
    protected void onCommentSent(final String sendContent) {

    }

    @Override
    public void startActivityByClass(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    public void startActivityOf(Intent intent, Class<?> clazz) {
        intent.setClass(this, clazz);
        startActivity(intent);
        // Unlike startActivityByClass, this adds a fade-in transition.
        ActivityTransitions.overrideEnterFade(this);
    }

    /**
     * Fetches app info from the flavor-specific URL and hands it to applyShareConfig. needsCheck
     * chooses whether a failure is shown to the user or dropped.
     */
    public void loadUserInfo(boolean needsCheck){
        RxHttp.get(ApiUrls2.APP_INFO_URL + AppHelper.getFlavorSuffix())
                .toObservableResponse(AppUpdateInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(appUpdateInfo -> onResultLoaded(needsCheck, appUpdateInfo),
                        throwable -> onResultFailed(needsCheck, throwable));
    }

    private void onResultLoaded(boolean needsCheck, AppUpdateInfo appUpdateInfo) throws Throwable{
        applyShareConfig(appUpdateInfo, needsCheck);
    }

    private void onResultFailed(boolean needsCheck, Throwable throwable) throws Throwable{
        if (needsCheck){
            showError(throwable);
        }
    }

    public void startActivityForResultOf(Intent intent, Class<?> clazz) {
        intent.setClass(this, clazz);
        // Results come back to onActivityResult with request code 101.
        startActivityForResult(intent, 101);
    }

    @Override
    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void startActivityWithIntent(Intent intent, Class<?> clazz) {
        intent.setClass(this, clazz);
        startActivity(intent);
    }

    protected void sendRefreshEvent(int position, boolean forPraise) {
        // Only forPraise == false posts a PhotoItem, with no position or data set.
        if(!forPraise){
            EventBus.getDefault().post(new PhotoItem());
        }
    }

    public void onItemSelected(ShareInfo shareInfo, int position) {
    }

    protected void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void requestData(){
        // Subclasses that override requestData without calling super show no progress dialog.
        showProgressDialog();
    }

    public int getErrorCode(Throwable throwable) {
        // -1 is returned for errors that are neither HTTP status nor parse errors. A parse error's
        // code is read with Integer.valueOf, which throws NumberFormatException if the code is not
        // numeric.
        int code = -1;
        if (throwable instanceof HttpStatusCodeException) {
            HttpStatusCodeException e = (HttpStatusCodeException) throwable;
            code = e.getStatusCode();
        }
        if (throwable instanceof ParseException) {
            ParseException e = (ParseException) throwable;
            code = Integer.valueOf(e.getErrorCode());
        }
        return code;
    }

    protected List<LocationItem> queryList(int pid, int limit) {
        DbQuery<LocationItem> query = new DbQuery<>(LocationItem.class)
                .limit(pid, limit)
                .orderBy("pid");
        return ThisAppApplication.getDatabase().query(query);
    }

    protected void saveRecord(int pid, String title, int type, String releaseTime, boolean isChecked, int position, String... param) {
        // Records need a positive pid; otherwise nothing is stored, deleted or posted.
        if (pid <= 0) return;

        LocationItem message = new LocationItem();
        message.setId(pid);
        message.setReleaseTime(releaseTime);
        message.setTitle(title);
        message.setType(type);

        // Only the first extra argument is used, as the video.
        if (param != null && param.length > 0) message.setVideo(param[0]);

        if (isChecked) {
            ThisAppApplication.getDatabase().save(message);
        } else {
            // Unchecking deletes every row with this id and type.
            ThisAppApplication.getDatabase().delete(new QueryBuilder(LocationItem.class).where("Id=? AND Type=?", pid, type));
        }

        // Both branches pass isChecked. Because sendRefreshEvent posts only for false, a delete
        // posts a PhotoItem and a save posts nothing.
        if (isChecked) {
            sendRefreshEvent(position, isChecked);
        } else {
            sendRefreshEvent(position, isChecked);
        }
    }

    protected boolean hasRecord(int id, int type) {
        DbQuery<LocationItem> query = new DbQuery<>(LocationItem.class)
                .where("Id = " + id)
                .and("Type = " + type);
        List<LocationItem> li = ThisAppApplication.getDatabase().query(query);
        return li != null && li.size() > 0;
    }

    protected void submitComment2(final Draft draft, String url) {
        RxHttp.postJson(url)
                .addAll(JsonUtils.toJson(draft))
                .setCacheMode(CacheMode.ONLY_NETWORK)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(response -> onCommentSuccess(draft, response), throwable -> onCommentFailed(throwable));
    }

    private void onCommentFailed(Throwable throwable) throws Throwable{
        showError(throwable);
    }

    private void onCommentSuccess(Draft draft, String response) throws Throwable {
        ToastHelper.getInstance().show("评论成功！");
        dismissCommentDialog();
        // Builds a local copy of the new comment from the signed-in user's face and nick and the
        // current time. It is posted as a PhotoItem at position 9003, so PhotoItem subscribers get
        // it without another request.
        Comment comment = new Comment();
        UserProfile userProfile = new UserProfile();
        userProfile.setFace(UserManager.getInstance().getFace());
        userProfile.setNick(UserManager.getInstance().getNick());
        comment.setUser(userProfile);
        comment.setContent(draft.getContent());
        comment.setIntime(AppUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss"));
        EventBus.getDefault().post(new PhotoItem().setPosition(9003).setData(comment));
    }

}
