/*
 * Runs the splash screen: once the privacy notice is agreed, it waits one second, fetches the
 * loading ads and arms a three-second fallback that enters the main screen if no response has
 * arrived. A loaded list yields one random entry, shown as a video when its URL contains ".mp4"
 * and as a Glide image otherwise. The countdown starts only when that media is ready, and its
 * ticks drive the skip label. Timer end, skip tap, video end or error, failed image and the
 * fallback all lead into enterMainScreen, where finishedMain and the handler cancel keep it from
 * launching twice.
 */
package com.app.ui.activity.guide;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.MainActivity;
import com.app.ui.fragment.dialog.permission.AppPrivacyFisrtDialog;
import com.app.ui.view.welcom.WelcomeIjkVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.network.ApiUrls;
import app.core.KtUtilsKt;
import app.event.AppEvent;
import app.model5.AdEntry;
import media.player.ProgressListener;
import security.SignatureChecker;
import user.UserManager;
import app.util2.AppHelper;
import app.util2.NetworkUtils3;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Random;

import rxhttp.wrapper.param.RxHttp;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity<List<AdEntry>>  implements WelcomeTimer.Callback, AppPrivacyFisrtDialog.ConfirmCallback {
    protected ImageView bannerImage;
    private WelcomeTimer launchTimer;
    /**
     * Countdown step in milliseconds; the skip label is refreshed once per tick.
     */
    private long tickInterval = 1000;
    private WelcomeTimer skipTimer;
    private TextView skipText;
    private WelcomeIjkVideoView videoView;
    /**
     * Set once an ad is chosen. It makes the countdown use the ad's own duration instead of the
     * plain three seconds, and it makes onTick show the skip label.
     */
    private boolean hasBanner;
    private AdEntry banner;
    /**
     * Set once navigation away has begun; after that enterMainScreen only finishes, so a late
     * timer or video callback cannot open a second screen.
     */
    protected boolean finishedMain;
    private Handler delayHandler;
    /**
     * Set when the ad request answers either way; onSplashTimeout then does nothing and leaves the
     * exit to the countdown or the media callbacks.
     */
    private boolean dataLoaded;
    /**
     * Countdown length in seconds for a shown ad; replaced by the chosen entry's play time, or by
     * 5 when that is zero.
     */
    private long playSeconds=3;

    /**
     * A failed request still reaches the main screen: the fallback is cancelled and, with
     * hasBanner false, a plain 3000 ms countdown ends in onFinish.
     */
    private void onRequestError(Throwable e) throws Throwable{
        dataLoaded=true;
        cancelPendingStart();
        startCountdown();
    }
    private void startAppDelayed(){
        delayHandler = new Handler();
        // Fallback: if no ad response has arrived three seconds after this point, onSplashTimeout
        // moves on to the main screen.
        delayHandler.postDelayed(this::onSplashTimeout, 3000);
        KtUtilsKt.trackEvent(AppEvent.startApp.getValue());
    }
    private void adjustTitleMargin() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) skipText.getLayoutParams();
            // From API 26 the skip label is pushed below the status bar: its top margin becomes
            // the status bar height plus the space_16 dimension.
            lp.topMargin = NetworkUtils3.getStatusBarHeightByReflection() + getResources().getDimensionPixelOffset(R.dimen.space_16);
        }
    }
    private void checkPrivacyPolicy(){
        if (!UserManager.getInstance().isPrivacyAgreed()){
            if(isFinishing())
                return;
            AppPrivacyFisrtDialog dialog=new AppPrivacyFisrtDialog(readReminderText());
            // Confirming the dialog calls call(), which only arms the three-second fallback; no ad
            // request is made on that path.
            dialog.setConfirmCallback(this);
            dialog.show(getSupportFragmentManager(),"privacy");
        }else{
            onPrivacyAccepted();
        }
    }
    private void startCountdown() {
        if (skipTimer!=null)
            skipTimer.cancel();
        // Example: an entry with play time 8 gives an 8000 ms countdown ticking every 1000 ms;
        // with no ad shown it is always 3000 ms.
        if (!hasBanner) {
            launchTimer = new WelcomeTimer(3000, tickInterval);
        } else {
            launchTimer = new WelcomeTimer(playSeconds * 1000, tickInterval);
        }
        launchTimer.setListener(this);
        launchTimer.start();
    }
    private void showBanner(List<AdEntry> adEntries,int idx){
        // Returns early when the activity is finishing or destroyed, since the response can arrive
        // after the screen is gone.
        if(isFinishing())
            return;
        if (isDestroyed())
            return;
        if (adEntries!=null&&adEntries.size()>0){
            banner=adEntries.get(idx);
            if (banner.getBanner().contains(".mp4")) {
                FrameLayout videoPlayLayout = (FrameLayout) findView(R.id.video_player_id);
                videoPlayLayout.setVisibility(View.VISIBLE);
                videoView=new WelcomeIjkVideoView(this);
                videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                videoPlayLayout.addView(videoView);
                // This is a static field on BaseIjkVideoView, so the setting reaches every player
                // in the process, not only this one.
                BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK=true;
                // Shows the click overlay; click() treats its id the same as the image's.
                findViewById(R.id.video_player_click_id).setVisibility(View.VISIBLE);
                videoView.setScreenScale(5);
                videoView.setCustomMediaPlayer(new IjkPlayer(this) {
                    @Override
                    public void setOptions() {
                        mediaPlayer.setOption(1, "dns_cache_clear", 1L);
                    }
                });
                videoView.setUrl(AppHelper.prependHostIfRelative(banner.getBanner()));
                videoView.addOnStateChangeListener(new ProgressListener(){
                    @Override
                    public void onBufferChanged(int percent) {

                    }

                    @Override
                    public void onPlayStateChanged(int state) {
                        // States 5 and -1 leave for the main screen, and state 3 starts the
                        // countdown, so the skip timer runs only once playback reaches that state.
                        if (state==5)
                            enterMainScreen();
                        else if(state==3){
                            startCountdown();
                        }
                        else if (state==-1)
                            enterMainScreen();
                    }
                });
                videoView.start();
                hasBanner=true;
            } else {
                bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bannerImage.setVisibility(View.VISIBLE);
                String path=AppHelper.prependHostIfRelative(adEntries.get(idx).getBanner());
                Glide.with(this)
                        .load( path
                        ).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image skips the ad and goes straight to the main screen;
                        // returning false lets Glide also run its default failure handling on the
                        // target.
                        onBannerLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The countdown waits for the image, so a slow download does not shorten
                        // the ad's display time; returning false lets Glide set the drawable into
                        // bannerImage.
                        startCountdown();
                        return false;
                    }

                }).into(bannerImage);
            }
            hasBanner=true;
        }else{
            // A null or empty list skips the ad and goes to the main screen.
            onBannerLoadFailed();
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.welcome_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        bannerImage= (ImageView) findView(R.id.welcome_img_id);
        skipText = (TextView) findView(R.id.welcome_time_txt_id);
        // Nothing is requested before the privacy agreement is known; when it is already agreed,
        // the ad flow starts at once.
        checkPrivacyPolicy();
    }

    private void onPrivacyAccepted(){
        adjustTitleMargin();
        bannerImage.setTag(null);
        delayRequestData();
    }
    private void delayRequestData(){
        // Both the request and the fallback start one second later, so the fallback fires about
        // four seconds after this call.
        bannerImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
                startAppDelayed();
            }
        }, 1000);
    }
    @Override
    protected void requestData() {
        // The URL is adsPath, then the flavor suffix, then "/loading". RxLife.toMain delivers
        // results on the main thread and drops them once this activity's lifecycle ends.
        RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/loading")
                .toObservableLoadingResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onBannerListLoaded, this::onRequestError);
    }
    private void onSplashTimeout(){
        if (isFinishing())
            return;
        if(dataLoaded)
            return;
        onFinish();
    }
    private void onBannerListLoaded(List<AdEntry> adEntries)throws Throwable{
        // Stops the fallback so it cannot cut the ad short.
        cancelPendingStart();
        dataLoaded=true;
        if (adEntries !=null&& adEntries.size()>0){
            // Size is checked again after filterValidityItems. If it is zero, idx stays 0 and
            // showBanner gets the empty list, which skips the ad.
            AppHelper.filterValidityItems(adEntries);
            int idx=0;
            if (adEntries.size()>0){
                // Example: three entries give idx 0, 1 or 2 at random; that entry's play time, or
                // 5 when it is 0, becomes playSeconds.
                idx=new Random().nextInt(adEntries.size());
                long playTime=adEntries.get(idx).getPlayTime();
                if (playTime!=0)
                    playSeconds= adEntries.get(idx).getPlayTime();
                else
                    playSeconds=5;
            }
            showBanner(adEntries,idx);
        }else
            showBanner(null,0);
    }
    protected void onBannerLoadFailed(){
        enterMainScreen();
    }
    protected void cancelPendingStart(){
        if (delayHandler !=null){
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler =null;
        }
    }
    protected void enterMainScreen(){
        cancelPendingStart();
        // When getActivityCount reports more than one, the splash only closes and opens no new
        // screen.
        if (finishedMain||ThisAppApplication.getInstance().getActivityCount()>1)
        {
            finish();
            return;
        }
        // When launched with the "push" extra set, the intent's type and param choose the target
        // instead of MainActivity.
        if((getIntent().getBooleanExtra("push",false))) {
            openPushTarget();
        }else {
            startActivityByClass(MainActivity.class);
        }
        finishedMain=true;
        finish();
    }
    protected void openPushTarget(){
        AppHelper.openByType(getIntent().getIntExtra("type",0),
                getIntent().getStringExtra("param"),this,true);
    }

    @Override
    protected void onPermissionResult(String permission, boolean isOk) {

    }




    @Override
    public void onTick(long millisUntilFinish) {
        if (hasBanner) {
            skipText.setVisibility(View.VISIBLE);
            // Integer division truncates: 4321 ms left shows "4s  跳过".
            int seconds=(int)(millisUntilFinish/1000);
            skipText.setText(seconds+"s  跳过");
        }
    }

    @Override
    public void onFinish() {
        if(hasBanner)
            skipText.setText("0s  跳过");
        enterMainScreen();
    }

    @Override
    public void call() {
       startAppDelayed();
    }

    @Override
    public void click(View v) {
        int id =v.getId();
        if (id == R.id.welcome_img_id||id == R.id.video_player_click_id) {
            if (banner==null)
                return;
            if (banner.getType()==0)
                return;
            // Set before starting anything, so timer or video callbacks that fire before finish
            // completes only close the activity.
            finishedMain=true;
            Intent intentA=new Intent();
            intentA.setClassName(this, AppHelper.getMainActivityClassName());
            Intent intentB= AppHelper.buildIntentByType(banner.getType(),banner.getParam(),this,true);
            if (intentB!=null)
                startActivities(new Intent[]{intentA,intentB});
            finish();
        } else if (id == R.id.welcome_time_txt_id) {
            enterMainScreen();
        }
        super.click(v);
    }

    @Override
    public void finish() {
        cancelPendingStart();
        // Clearing the push flag on the stored intent keeps a later enterMainScreen call from
        // opening the push target again.
        getIntent().putExtra("push",false);
        super.finish();
    }

    /**
     * Back is swallowed, so the splash can only be left through its own exit paths.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        themeLight=false;
        // The theme is set before super.onCreate, ahead of content inflation, so the full-screen
        // style takes effect.
        setTheme(R.style.Full_App_AppBaseTheme);
        needsInit=true;
        lightStatusBar=false;
        super.onCreate(savedInstanceState);
        // The activity closes if the app signature does not match this SHA-1 or the device reports
        // as rooted.
        checkSignature("4F:36:A9:61:9B:9F:3A:36:27:53:73:88:C1:0A:20:33:C4:02:96:F6");
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from opening the main screen from a destroyed
        // activity; the video player is released as well.
        if (launchTimer !=null)
            launchTimer.cancel();
        if (skipTimer!=null)
            skipTimer.cancel();
        if (videoView!=null)
            videoView.release();
        super.onDestroy();
    }
    @Override
    public void onPause(){
        super.onPause();
        // The ad video follows the activity's visibility, pausing here and resuming in onResume.
        if (videoView!=null)
            videoView.pause();
    }

    @Override
    public void onResume(){
        super.onResume();
        if (videoView!=null)
            videoView.resume();
    }

    /**
     * 检验应用签名
     *
     * @param sign 此处为SHA1
     */
    protected void checkSignature(String sign) {
        if (!new SignatureChecker(this, sign).check() || AppHelper.isRooted()) {
            finish();
        }
    }
    /**
     *  读取隐私政策提醒文字
     */
    public String readReminderText(){
        String result="";
        try{
            InputStream inputStream=getResources().getAssets().open("reminder.txt");
            InputStreamReader inputStreamReader=new InputStreamReader(inputStream);
            BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
            String txt;
            // Lines are joined with no separator, so "a" and "b" on two lines become "ab"; any
            // failure, a missing asset included, yields "".
            while((txt=bufferedReader.readLine())!=null)
                result+=txt;
            return result;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
