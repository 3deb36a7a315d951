/*
 * Runs a foreground service that either reads article text aloud through a speech engine or
 * streams a list of audio items through a media player, and keeps a custom notification, a
 * draggable floating window and EventBus listeners in step with playback. Commands arrive as start
 * intents carrying an "operation" code, as direct calls through the bound LocalBinder, as in-app
 * broadcasts carrying a "msg" code, and as EventBus events. Speech text is split into chunks in
 * mPlayText, and the engine's completion callback re-enters play() until the list runs out. Audio
 * items live in mMp3Data, addressed by mCrrentMp3Id, and the next page is fetched when the last
 * item starts. Listening time is measured by a repeating timer in the foreground and by stored
 * timestamps in the background, then uploaded, with failed amounts queued until the network
 * returns.
 */
package com.app.ui.services;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.UtteranceProgressListener;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.app.ThisAppApplication;
import com.app.jxttmodle.activity.JxttMainActivity;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.activity.main.MelneFenDetailActivity;
import com.app.ui.activity.special.MelneFenSpecialDetailActivity;
import com.app.ui.view.litePage.DnsCacheVideoPlayer;
import com.melnefen.wmjx.R;
import com.pelvetix.floatingx.assist.FxGravity;
import com.pelvetix.floatingx.view.FxViewHolder;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import media.player.MediaEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import floatmode.TouchMode;

import rxhttp.wrapper.param.RxHttp;

import floatconfig.EncodeThread;

import floating.ListenerRegistry;

import com.jakewharton.rxbinding4.view.RxView;

import floatcallback.TouchCallback;
import floatcallback.ViewCallback;

import user.UserManager;

import app.log3.Logger;

import audio.AsyncEvent;

import app.analytics.ClickTracker;
import app.article.NewsArticle;
import app.core.KtUtilsKt;
import app.event.AppEvent;
import app.network.ApiUrls;
import app.tts.SpeechEngine;
import tts.SpeechEngineFactory;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.NetworkUtils3;
import app.util2.PhotoItem;
import util.StringUtils2;

public class PlayTtsServices extends Service implements View.OnClickListener {
    /**
     * Static, so other classes can read it without binding. It is set true when speech or audio
     * starts and false on pause, stop or the end of the chunk list, and it decides which image
     * updateRemoteViews shows.
     */
    public static boolean isPlay = false;
    /**
     * Operation codes carried in the "operation" extra of start intents and dispatched by
     * opreation; PLAY_MUSIC toggles between pause and resume rather than always starting.
     */
    public static final int LAST_MUSIC = 10000;
    public static final int NEXT_MUSIC = 10001;
    public static final int PLAY_MUSIC = 10002;
    public static final int CANCEL_NOTIFY = 10003;
    public static final int PAUSE_MUSIC = 10004;
    public static final int STOP_MUSIC = 10005;
    public static final int RESUME_MUSIC = 10006;
    /**
     * Holds the built Notification, not a builder: createNotification builds it once, and later
     * changes to mRemoteViews become visible only after it is posted again under id 233.
     */
    Notification mBuilder = null;
    NotificationChannel mNotificationChannel = null;
    NotificationManagerCompat mNotificationManager;
    /**
     * Created lazily by setParam. It is released and set to null when audio playback starts, when
     * the notification is dismissed and in onDestroy, so code using it must check for null or call
     * setParam first.
     */
    private SpeechEngine mTts;
    /**
     * Chunks of the current article; null means the content still has to be split. mPlayPostion is
     * the index of the next chunk to speak, so a nonzero value means at least one chunk has
     * already been handed to the engine.
     */
    private ArrayList<String> mPlayText;
    private String mPlayConent;
    private ImageView mFloatViewImg;
    private TextView mFloatViewText;
    private LinearLayout mFloatViewExtend;
    private int mPlayPostion;
    /**
     * Static content type that chooses the detail screen: 70, 7 and 71 open the headline screen,
     * 25 the special screen and any other value the general one. playMusic sets it, and startMp3
     * sets it from the matching item.
     */
    public static int type = 2;
    /**
     * Static id of the content now playing. playMusic compares it with a new id to resume instead
     * of restarting, and onClick compares it with currentid.
     */
    public static int id;
    private Context mContext;
    private String newTitle = "";
    private long mLockScreenPlatTime = 0;
    private boolean isDetail = false;
    /**
     * Non-null only while the per-minute listening timer runs; startTimer creates a new timer only
     * when this is null, and stopTimer sets it back to null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Built once by showFloatingWindow. hideNotification sets it to null so the next
     * showFloatingWindow builds a new window.
     */
    private EncodeThread mFloatView;

    /**
     * Static counter that is reset to 0 when a PhotoItem with position 9004 arrives.
     */
    public static int mPlayTime = 0;
    private playWindowsReceiver myReceiver;
    /**
     * Created as a CopyOnWriteArrayList by setMp3Data and set to null by stopMp3. startMp3 streams
     * over it without a null check, so setMp3Data must run after any stopMp3 and before startMp3.
     * Copy-on-write lets getNextPageData append items while startMp3 iterates over a snapshot.
     */
    private List<AsyncEvent> mMp3Data;
    /**
     * 0 means no audio item is selected. leftPlay, RightPlay and resetPlay search the list for
     * this id and use index 0 when it is not found.
     */
    private int mCrrentMp3Id;
    private DnsCacheVideoPlayer mMp3IjkPlayer;
    /**
     * Tracks whether show() has displayed the registered window, so show and hide each act only
     * once per pair.
     */
    private boolean mHasShown;
    private LinearLayout mPlatRootView;
    private RemoteViews mRemoteViews;
    private Bitmap mIcon;

    /**
     * Static id of the content screen the user is viewing, set through setCurrentid; tapping the
     * window's root view opens nothing when it equals id.
     */
    private static int currentid;

    /**
     * Stats request started by openApplication, disposed by disponHttp when the request succeeds
     * or fails.
     */
    private Disposable mDisposable;
    /**
     * Next-page request started by getNextPageData, disposed by disponRequest when it finishes
     * either way.
     */
    private Disposable mRequestDataDisposable;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * 处理3秒的关闭窗口
     */
    private static final int time = 3000;

    @Override
    public void onCreate() {
        // EventBus registration comes first so the events posted by setImgToPause below already
        // reach this service's own subscriber.
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = this;
        if (mRemoteViews != null) {
            mRemoteViews.removeAllViews(R.layout.custom_notification_dark);
            mRemoteViews = null;
        }
        // The RemoteViews must exist before setImgToPause and createNotification run, because both
        // write into it and the notification is built with it as its content.
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification_dark);
        if (mIcon == null) {
            // getRoundedCornerBitmap returns null on any failure, and the null case falls through
            // to the plain resource below.
            mIcon = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);
            mIcon = getRoundedCornerBitmap(mIcon);
        }
        if (mIcon != null) {
            mRemoteViews.setImageViewBitmap(R.id.logo, mIcon);
        } else {
            mRemoteViews.setImageViewResource(R.id.logo, R.drawable.app_icon);
        }
        // Called before createNotification, so mNotificationManager is still null and nothing is
        // posted; false keeps a stop analytics event from being reported at startup.
        setImgToPause(false);
        createNotification();
        initReceiver();
        // Registers the broadcast receiver and, when READ_PHONE_STATE is granted, a call-state
        // listener.
        reportStart();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system receives a null intent; returning START_STICKY
        // keeps it running without acting on anything.
        if (null == intent) {
            return START_STICKY;
        }
        int operation = intent.getIntExtra("operation", -1);
        // A "type" extra of 1 makes the whole intent a no-op: no title change, no notification
        // refresh and no operation.
        int anInt = intent.getIntExtra("type", -1);
        if (anInt == 1) {
            return START_STICKY;
        }
        // An update request only redraws the notification and window title from the current state
        // and skips opreation.
        boolean isUpdate = intent.getBooleanExtra("isUpdate", false);
        String title = intent.getStringExtra("title");
        if (!StringUtils2.isEmpty(title)) {
            newTitle = title;
        }

        // CANCEL_NOTIFY skips createNotification, which would otherwise post the notification and
        // start the foreground state again right before hideNotification removes them.
        if (operation != CANCEL_NOTIFY) {
            createNotification();
        }
        if (isUpdate) {
            updateRemoteViews();
            return START_STICKY;
        }
        opreation(operation);
        return START_STICKY;
    }

    /**
     * 更新通知栏图标状态
     */

    private void updateRemoteViews() {
        // Ensures the manager, channel and notification exist before the title is set, since an
        // update can arrive before any playback started.
        createNotification();
        mRemoteViews.setTextViewText(R.id.music_title, newTitle);
        // Passing false redraws the button for the current isPlay state without reporting start or
        // stop analytics.
        if (isPlay) {
            setImgResume(false);
        } else {
            setImgToPause(false);
        }
        if (mNotificationManager != null) {
            mNotificationManager.notify(233, mBuilder);
        }
        if (mFloatViewText != null) {
            mFloatViewText.setText(newTitle);
        }
    }

    /**
     * 处理各个操作
     *
     * @param operation
     */
    private void opreation(int operation) {
        // Codes with no case, including the default -1 for a missing extra, do nothing. LAST_MUSIC
        // and NEXT_MUSIC call playBackMusic and playNextMusic.
        switch (operation) {
            case LAST_MUSIC:
                playBackMusic();
                break;
            case NEXT_MUSIC:
                playNextMusic();
                break;
            case PLAY_MUSIC:
                // When an audio player exists, its own isPlaying state decides the toggle; only
                // speech mode relies on the static isPlay flag.
                if (mMp3IjkPlayer != null) {
                    if (mMp3IjkPlayer.isPlaying()) {
                        pauseMp3();
                    } else {
                        resumeMp3();
                    }
                } else {
                    if (isPlay()) {
                        pauseMusic();
                    } else {
                        resumeMusic();
                    }
                }
                break;
            case RESUME_MUSIC:
                resumeMusic();
                break;
            case PAUSE_MUSIC:
                pauseMusic();
                break;
            case STOP_MUSIC:
                stopMusic();
                break;
            case CANCEL_NOTIFY:
                hideNotification();
                break;
        }
    }

    /**
     * Switches the notification button and the floating window image to the playing resources,
     * posts the notification again, and posts four PhotoItem events, two of which carry the
     * current id and true. A start analytics event is reported only when isUpdate is true.
     */
    private void setImgResume(boolean isUpdate) {

        mRemoteViews.setImageViewResource(R.id.tv_addSchedule, R.mipmap.play_b_s);
        if (mNotificationManager != null) {
            mNotificationManager.notify(233, mBuilder);
        }
        if (mFloatViewImg != null) {
            mFloatViewImg.setBackgroundResource(R.mipmap.rear_window_play);
        }
        EventBus.getDefault().post(new PhotoItem().setPosition(9046).setExtra(id).setData(true));
        EventBus.getDefault().post(new PhotoItem().setPosition(9048));
        EventBus.getDefault().post(new PhotoItem().setPosition(9079).setExtra(id).setData(true));
        EventBus.getDefault().post(new PhotoItem().setPosition(9081));
        if (isUpdate)
            reportStart();
    }

    /**
     * The mirror of setImgResume: paused images, two PhotoItem events carrying the current id and
     * false, and a stop analytics event only when isUpdate is true.
     */
    private void setImgToPause(boolean isUpdate) {
        mRemoteViews.setImageViewResource(R.id.tv_addSchedule, R.mipmap.play_b_p);
        if (mFloatViewImg != null) {
            mFloatViewImg.setBackgroundResource(R.mipmap.rear_window_pause);
        }
        if (mNotificationManager != null) {
            mNotificationManager.notify(233, mBuilder);
        }
        EventBus.getDefault().post(new PhotoItem().setPosition(9046).setExtra(id).setData(false));
        EventBus.getDefault().post(new PhotoItem().setPosition(9079).setExtra(id).setData(false));
        if (isUpdate)
            reportStop();
    }

    private void createNotification() {
        // The manager, channel and notification are each created once and reused, while the two
        // button PendingIntents below are rebuilt on every call.
        if (mNotificationManager == null) {
            mNotificationManager = NotificationManagerCompat.from(this);
        }
        if (mNotificationChannel == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id must match the one given to the builder and the one
                // hideNotification deletes.
                mNotificationChannel = new NotificationChannel("torvitix_default", "听新闻", NotificationManagerCompat.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
        }

        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(this, "torvitix_default")
                    .setSmallIcon(R.drawable.app_icon)
                    .setContent(mRemoteViews)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(false)
                    .setDefaults(32)
                    .setOngoing(true)
                    .setContentIntent(getPendingIntent())
                    .build();
        }
        Intent intentPlayOrPause = new Intent(this, PlayTtsServices.class);
        intentPlayOrPause.putExtra("operation", PlayTtsServices.PLAY_MUSIC);
        intentPlayOrPause.putExtra("isFromNotification", true);
        PendingIntent pendingIntentPlayOrPause = null;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request codes 2 and 4 keep the play and close PendingIntents apart; intents for the
            // same service that differ only in extras would otherwise resolve to one
            // PendingIntent.
            pendingIntentPlayOrPause = PendingIntent.getService(mContext, 2, intentPlayOrPause, PendingIntent.FLAG_IMMUTABLE);
        } else {
            // Below Android 12 FLAG_UPDATE_CURRENT replaces the extras of an existing
            // PendingIntent with the ones set here.
            pendingIntentPlayOrPause = PendingIntent.getService(mContext, 2, intentPlayOrPause, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mRemoteViews.setOnClickPendingIntent(R.id.tv_addSchedule, pendingIntentPlayOrPause);


        Intent intentCancelNotify = new Intent(this, PlayTtsServices.class);//点击关闭按钮取消通知栏
        intentCancelNotify.putExtra("operation", PlayTtsServices.CANCEL_NOTIFY);
        intentCancelNotify.putExtra("isFromNotification", true);
        PendingIntent pendingIntentCancelNotify = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentCancelNotify = PendingIntent.getService(mContext, 4, intentCancelNotify, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentCancelNotify = PendingIntent.getService(mContext, 4, intentCancelNotify, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        mRemoteViews.setOnClickPendingIntent(R.id.cancel_notify_btn, pendingIntentCancelNotify);

        /**启动前台服务*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later the service is promoted to the foreground with the same
            // notification id 233 that every later notify and cancel uses.
            startForeground(233, mBuilder);
            if (mNotificationManager != null) {
                mNotificationManager.notify(233, mBuilder);
            }
        }

    }

    /**
     * Draws an opaque rounded rectangle with a 24 pixel corner radius, then draws the bitmap with
     * SRC_IN so only pixels inside that shape are kept and the corners become transparent. Both
     * Exception and Error are caught, for example an OutOfMemoryError from createBitmap or a
     * NullPointerException on a null input, and the method then returns null.
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            float roundPx = 24;
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            return output;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 隐藏通知栏
     */
    public void hideNotification() {
        // On Android 8 and later the channel itself is deleted, so mNotificationChannel is reset
        // to let createNotification create it again next time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager != null) {
                try {
                    mNotificationManager.deleteNotificationChannel("torvitix_default");
                } catch (Exception e) {

                }
                mNotificationManager.cancel(233);
            }
            mNotificationChannel = null;
        } else {
            if (mNotificationManager != null) {
                mNotificationManager.cancel(233);
            }
            // Below Android 8 the foreground state is dropped here together with removing the
            // notification.
            stopForeground(true);
        }
        // Clears the article state before releasing the engine, so a later playMusic with the same
        // id starts from the beginning instead of resuming.
        if (mTts != null) {
            resetData();
            mTts.pause();
            mTts.release();
            mTts = null;
            // openApplication reports only while the app is not in the foreground.
            openApplication("unactivated");
        }

        // This method also runs from onDestroy after stopMp3; the engine, player and window steps
        // are guarded by null checks or flags, so a second pass mostly reposts the stop events.
        stopMp3();
        hide();
        mFloatView = null;
        EventBus.getDefault().post(new PhotoItem().setPosition(9046).setExtra(id).setData(false));
        EventBus.getDefault().post(new PhotoItem().setPosition(9047));
        EventBus.getDefault().post(new PhotoItem().setPosition(9079).setExtra(id).setData(false));
        EventBus.getDefault().post(new PhotoItem().setPosition(9080));
        // stopSelf leads to onDestroy, which calls this method once more.
        stopSelf();
    }

    /**
     * Opens the main activity with a "type" of 100 in its extras; SINGLE_TOP reuses an instance
     * already at the top of the task instead of stacking a new one.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(ThisAppApplication.getInstance(), JxttMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 100);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * 播放音乐
     */
    public void playMusic() {
        // Ensures the speech engine exists, then either restarts the existing chunk list from the
        // first chunk or splits mPlayConent into a new one.
        setParam();
        callToUI(mPlayConent);
    }

    /**
     * 初始化TTS引擎并设置播放回调
     */
    private void setParam() {
        // Does nothing when the engine already exists, so the progress listener is attached only
        // once per engine instance.
        if (mTts != null) {
            return;
        }
        mTts = SpeechEngineFactory.create();
        mTts.init(this);
        mTts.setProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                // The window is shown and initScheduled runs on the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The callbacks are moved onto the main looper because they touch window views
                    // and the Handler used for the fold timer.
                    showFloatingWindow();
                    initScheduled();
                });
            }

            @Override
            public void onDone(String utteranceId) {
                // Without this return, pausing would immediately speak the next chunk, since every
                // other completion advances the list.
                if (utteranceId.equals("pause")) {
                    //stop后会回调此方法
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Each finished utterance starts the next chunk, which is how one article
                        // is read as a chain of speak calls.
                        play();
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    // After an error no next chunk is requested, so reading halts with only the
                    // listening timer cleared.
                    clearScheduled();
                });
            }
        });
    }

    /**
     * Builds the window once, attached to the activity current at build time. It registers the
     * window under flaotTag and schedules the fold only when nothing is registered under that tag
     * yet, then shows it.
     */
    public void showFloatingWindow() {
        if (mFloatView == null) {
            mFloatView = EncodeThread.builder()
                    .setGravity(FxGravity.LEFT_OR_BOTTOM)//贴边后，需要吸附哪个方向
                    .setOffsetX(0f)//贴边的最终偏移量 ,用作最终的特征调整，值的范围：0f到1f
                    .setOffsetY(0f)//设置最终的偏移量，值的范围，0f到1f
                    .setMargin(0f)//设置吸附偏移量，根据此值+View宽度，来判断最终View在屏幕的偏移位置
                    .setTouchMode(TouchMode.ClickOnly)//触摸模式设置
                    .setAnimEnabled(false)//移动时，是否需要缓慢移动
                    .setEdgeAdsorb(true)//是否需要根据setGravity的特征，来自动贴边
                    .setMarginEdge(getResources().getDimensionPixelOffset(R.dimen.space_200))//吸附边界 left,right,top,bottom
                    .setTag(flaotTag)
                    .setViewCallback(new ViewCallback() {
                        // 初始化view,建议在initView里进行绑定
                        @Override
                        public void initView(@NonNull FxViewHolder holder) {
                            // These views are stored in fields because onClick and animation use
                            // them; animation therefore works only after initView has run.
                            mFloatViewExtend = (LinearLayout) holder.getView(R.id.open_click_id);
                            mPlatRootView = (LinearLayout) holder.getView(R.id.root_id);
                            mFloatViewText = (TextView) holder.getView(R.id.float_id);
                            mFloatViewText.setText(newTitle);
                            mFloatViewImg = (ImageView) holder.getView(R.id.play_click_id);
                            // All four taps go through click(), which throttles them before they
                            // reach onClick.
                            click(holder.getView(R.id.play_close_id));
                            click(holder.getView(R.id.play_click_id));
                            click(holder.getView(R.id.open_click_id));
                            click(holder.getView(R.id.root_id));
                        }

                        // 绑定view与activity
                        @Override
                        public void attach() {
                        }

                        // 解绑，结束生命周期,用来结束动画
                        @Override
                        public void detached() {
                        }

                        // view绑定成功后调用
                        @Override
                        public void postAttach() {
                        }

                        @Override
                        public void postDetached() {

                        }

                        // windows 生命周期
                        // 模拟 View#VISIBLE,View#GONE,View#INVISIBLE
                        @Override
                        public void windowsVisibility(int visibility) {

                        }

                        @Override
                        public void initView(@NonNull View v) {

                        }
                    })
                    .attachActivity(ThisAppApplication.getInstance().getCurrentActivity())
                    .setLayout(R.layout.windows_rear_seeding_layout)
                    .enableDrag()
                    .setTouchListener(new TouchCallback() {
                        @Override
                        public void down() {

                        }

                        // 点击事件
                        // dragIng,最后触发
                        @Override
                        public void eventIng(@NonNull MotionEvent event) {
                        }

                        // 拖拽 window
                        @Override
                        public void dragIng(@NonNull MotionEvent event, float x, float y) {
                            // Dragging cancels a pending fold so the window does not collapse
                            // under the finger; up() schedules it again.
                            mHandler.removeCallbacks(runTime);
                        }

                        // 抬起
                        @Override
                        public void up() {

                            mHandler.postDelayed(runTime, time);
                        }
                    })
                    .build();
        }
        // The registry check makes registration and the first fold happen once per registered
        // window; later calls only show it.
        if (!ListenerRegistry.has(flaotTag)) {
            ListenerRegistry.register(mFloatView);
            mHandler.postDelayed(runTime, time);
        }
        show();
    }

    /**
     * 播放
     */
    private void play() {
        // A null list means nothing is being read, which also covers completions that arrive after
        // resetData.
        if (mPlayText == null) {
            return;
        }
        if (mPlayPostion < mPlayText.size()) {
            // Speaks the chunk at mPlayPostion and then advances. With two chunks: the first call
            // speaks chunk 0 and sets the index to 1, onDone speaks chunk 1 and sets it to 2, and
            // the next onDone finds 2 equal to the size and ends reading.
            startPlayTts(mPlayText.get(mPlayPostion));
            mPlayPostion++;
        } else {
            // End of the article: the state is cleared so the next resume starts over, and the
            // pause image is shown with a stop event reported.
            mPlayPostion = 0;
            mPlayText = null;
            isPlay = false;
            setImgToPause(true);
            clearScheduled();
        }
    }

    public void callToUI(String content) {
        // An existing list is read again from its first chunk without splitting the content again.
        if (mPlayText != null) {
            mPlayPostion = 0;
            play();
            return;
        }
        mPlayText = new ArrayList<>();
        String plainText = AppUtils.stripHtml(content);
        // For content that becomes empty after stripping HTML, the list stays empty but non-null;
        // a later call then reaches play() with size 0 and ends at once.
        if (StringUtils2.isEmpty(plainText)) {
            return;
        }
        if (content.startsWith("torvitix_special")) {
            // The marker is tested on the raw content but cut from the stripped text, so stripping
            // must leave the prefix in place. Empty pieces between markers are skipped.
            String[] arr = plainText.substring("torvitix_special".length()).split("torvitix_special");
            for (String s : arr) {
                if (StringUtils2.isEmpty(s)) {
                    continue;
                }
                mPlayText.add(s);
            }
        } else {
            // 按固定长度分段朗读
            int maxLength = 3680;
            // The text is cut into pieces of 3680 characters, with the remainder in a last,
            // shorter piece. For 8000 characters: 8000 % 3680 = 640, so sum = 2 + 1 = 3 pieces,
            // [0,3680), [3680,7360) and [7360,8000). For exactly 7360 the remainder is 0 and sum
            // is 2.
            int textLength = plainText.length();
            int move = textLength % maxLength;
            int sum = move > 0 ? textLength / maxLength + 1 : textLength / maxLength;
            for (int i = 0; i < sum; i++) {
                String text = null;
                if (i == (sum - 1)) {
                    text = plainText.substring(i * maxLength);
                } else {
                    text = plainText.substring(i * maxLength, maxLength * (i + 1));
                }
                mPlayText.add(text);
            }
        }
        play();
    }

    public void leftPlay() {
        // Steps back one item from the current one, wrapping from the first item to the last; with
        // five items, index 0 becomes index 4. An id not in the list counts as index 0, so it also
        // wraps to the last item.
        if (mMp3Data == null || mMp3Data.isEmpty()) {
            return;
        }
        int select = 0;
        for (int i = 0; i < mMp3Data.size(); i++) {
            if (mMp3Data.get(i).getId() == mCrrentMp3Id) {
                select = i;
                break;
            }
        }
        if (select > 0) {
            select -= 1;
        } else {
            select = mMp3Data.size() - 1;
        }
        startMp3(mMp3Data.get(select).getId());
    }

    private void playBackMusic() {
    }

    /**
     * Starts the current item again from the start, or the first item when the current id is not
     * in the list.
     */
    public void resetPlay() {
        if (mMp3Data == null || mMp3Data.isEmpty()) {
            return;
        }
        int select = 0;
        for (int i = 0; i < mMp3Data.size(); i++) {
            if (mMp3Data.get(i).getId() == mCrrentMp3Id) {
                select = i;
                break;
            }
        }
        startMp3(mMp3Data.get(select).getId());
    }

    /**
     * Starts reading an article. Audio playback is stopped and its list dropped first, so the two
     * sources never play together.
     */
    public void playMusic(int type, String content, int id, String title) {
        stopMp3();
        // The same id with a nonzero position means the article was paused partway, so reading
        // resumes instead of starting over. Once an article finishes, play() resets the position
        // to 0, so the same id then starts again.
        if (this.id == id && mPlayPostion != 0) {
            resumeMusic();
            return;
        }
        if (mTts != null && mTts.isSpeaking()) {
            mTts.pause();
        }
        newTitle = title;
        mPlayConent = content;
        // Clearing the list makes callToUI split the new content instead of replaying the old
        // chunks.
        mPlayText = null;
        mPlayPostion = 0;
        this.id = id;
        this.type = type;
        isPlay = true;
        callToUI(content);
        // Runs after callToUI so the notification and window show the new title and the playing
        // image.
        updateRemoteViews();
    }

    /**
     * Steps forward one item, wrapping from the last item to the first; with three items, index 2
     * becomes index 0. An id not in the list counts as index 0 and moves to index 1.
     */
    public void RightPlay() {
        if (mMp3Data == null || mMp3Data.isEmpty()) {
            return;
        }
        int select = 0;
        for (int i = 0; i < mMp3Data.size(); i++) {
            if (mMp3Data.get(i).getId() == mCrrentMp3Id) {
                select = i;
                break;
            }
        }
        select = select < mMp3Data.size() - 1 ? select + 1 : 0;
        startMp3(mMp3Data.get(select).getId());
    }

    private void playNextMusic() {
    }

    public void stopMusic() {
        // The engine is paused but kept, and the chunk list and position are kept as well, so
        // resumeMusic can continue the same article.
        if (mTts != null) {
            mTts.pause();
            isPlay = false;
        }
        stopMp3();
        setImgToPause(true);
    }

    public void pauseMusic() {
        // The engine is paused only while it is actually speaking, but pauseMp3 always runs, so
        // isPlay, the pause image and the timer are updated even in speech mode without a player.
        if (mTts != null && mTts.isSpeaking()) {
            mTts.pause();
            isPlay = false;
            openApplication("unactivated");
        }
        pauseMp3();
    }

    public void pauseMp3() {
        isPlay = false;
        setImgToPause(true);
        if (mMp3IjkPlayer != null) {
            mMp3IjkPlayer.pause();
            UserManager.getInstance().setPlaying(false);
            openApplication("unactivated");
        }
        clearScheduled();
    }

    public void resumeMp3() {
        // The image and start report are updated even when no player exists; the timer and online
        // report below also run in that case.
        setImgResume(true);
        if (mMp3IjkPlayer != null && !mMp3IjkPlayer.isPlaying()) {
            // After a playback error while offline, the stream is started again from the current
            // item, or the first item when none is selected, instead of resuming the failed one.
            if (isNetworkError) {
                if (mCrrentMp3Id > 0) {
                    startMp3(mCrrentMp3Id);
                } else {
                    if (mMp3Data.size() > 0) {
                        startMp3(mMp3Data.get(0).getId());
                    }
                }
            } else {
                mMp3IjkPlayer.resume();
            }
            isPlay = true;
            UserManager.getInstance().setPlaying(true);
        }
        initScheduled();
        openApplication("activated");
    }

    public void resumeMusic() {
        isPlay = true;
        // A start event is reported from here only in speech mode; in audio mode resumeMp3 reports
        // it.
        setImgResume(mMp3IjkPlayer == null);
        // Content set with position 0 means either nothing has been spoken yet or reading
        // finished, so the article starts from its first chunk.
        if (!StringUtils2.isEmpty(mPlayConent) && mPlayPostion == 0) {
            playMusic();
            return;
        }
        if (mTts != null) {
            mTts.stop();
            openApplication("activated");
        }
        if (mMp3IjkPlayer != null) {
            resumeMp3();
        }
    }

    /**
     * Clearing the static id as well means no later playMusic call matches it and resumes.
     */
    public void resetData() {
        mPlayText = null;
        mPlayPostion = 0;
        mPlayConent = null;
        isPlay = false;
        id = 0;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public int getId() {
        return id;
    }

    @Override
    public void onDestroy() {
        // The engine is released and pending fold callbacks are dropped before hideNotification
        // runs, so no queued runnable touches the window afterwards.
        if (mTts != null) {
            mTts.pause();
            mTts.release();
            mTts = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        stopMp3();
        hideNotification();
        if (null != myReceiver) {
            unregisterReceiver(myReceiver);
            // The stop event is reported only when the receiver was registered, which onCreate
            // always does through initReceiver.
            reportStop();
        }
        EventBus.getDefault().unregister(this);
        // EventBus is unregistered before super.onDestroy, so no more events reach this service,
        // while the timer, network callback and call listener are removed afterwards.
        super.onDestroy();
        clearScheduled();
        unRegisterNet();
        unRegisterTelephony();
    }

    /**
     * Typed as Object because it holds a TelephonyCallback on Android 12 and later and a
     * PhoneStateListener below; unRegisterTelephony casts it back using the same version check.
     */
    private Object mCallStateListener;

    private void unRegisterTelephony() {
        if (mCallStateListener == null) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            telephonyManager.unregisterTelephonyCallback((TelephonyCallback) mCallStateListener);
        } else {
            telephonyManager.listen((PhoneStateListener) mCallStateListener, PhoneStateListener.LISTEN_NONE);
        }
        mCallStateListener = null;
    }

    private void reportStart() {
        KtUtilsKt.trackEvent(AppEvent.startPlayAudio.getValue());
    }

    private void reportStop() {
        KtUtilsKt.trackEvent(AppEvent.stopPlayAudio.getValue());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private LocalBinder binder = new LocalBinder();

    /**
     * 通过继承Binder来实现IBinder类
     */
    public class LocalBinder extends Binder {
        public PlayTtsServices getService() {
            return PlayTtsServices.this;
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Acts only when the window was shown and is still registered; cancel() follows hide() on
        // the same registry entry.
        if (mHasShown && ListenerRegistry.has(flaotTag)) {
            ListenerRegistry.get(flaotTag).hide();
            ListenerRegistry.get(flaotTag).cancel();
            mHasShown = false;
        }
    }

    public void show() {
        // Shows the window over whichever activity is current at the time of the call.
        if (!mHasShown && ListenerRegistry.has(flaotTag)) {
            ListenerRegistry.get(flaotTag).show(ThisAppApplication.getInstance().getCurrentActivity());
            mHasShown = true;
        }
    }

    /**
     * Registry key under which the single floating window is registered and looked up.
     */
    private static final String flaotTag = "floatview";

    /**
     * 播放tts引擎
     *
     * @param text
     */
    protected void startPlayTts(String text) {
        // The engine may have been released by startMp3 or hideNotification, so it is created
        // again when needed.
        if (mTts == null) {
            setParam();
        }
        mTts.speak(text);
        // Posts the playing event with the current id for each chunk.
        EventBus.getDefault().post(new PhotoItem().setPosition(9046).setExtra(id).setData(true));
        isPlay = true;
    }

    /**
     * Listens for broadcasts with the in-app action set up in initReceiver and acts on the "msg"
     * extra: 1 hides the window, 2 shows it, 3 rebuilds the window and notification if hidden, 4
     * pauses, 5 opens the detail screen, 6 folds the window at once, 7 stops the service when an
     * audio player exists, and -100 and -101 call backFont and moveFront.
     */
    public class playWindowsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int msg = intent.getIntExtra("msg", -1);
            if (msg == 2) {
                show();
            } else if (msg == 1) {
                hide();
            } else if (msg == 3) {
                if (!mHasShown) {
                    showFloatingWindow();
                    createNotification();
                    updateRemoteViews();
                }
            } else if (msg == 4) {
                pauseMusic();
            } else if (msg == 5) {
                Intent newintent = new Intent();
                newintent.putExtra("id", id);
                // Uses the same type-to-screen mapping as onClick.
                if (type == 70 || type == 7 || type == 71) {
                    newintent.setClass(context, HeadLineNewsDetailActivty.class);
                } else if (type == 25) {
                    newintent.setClass(context, MelneFenSpecialDetailActivity.class);
                } else {
                    newintent.setClass(context, MelneFenDetailActivity.class);
                }
                // NEW_TASK is required when starting an activity from a non-activity context such
                // as a receiver.
                newintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newintent);
                collapseStatusBar();
            } else if (msg == 6) {
                mHandler.removeCallbacks(runTime);
                // The pending fold is cancelled first so the window does not animate a second time
                // 3 seconds later.
                waitTimeGnone();
            } else if (msg == 7) {
                if (mMp3IjkPlayer != null) {
                    // Stopping the service runs onDestroy, which releases the player and removes
                    // the notification.
                    stopService(new Intent(PlayTtsServices.this, PlayTtsServices.class));
                }
            } else if (msg == -100) {
                backFont();
            } else if (msg == -101) {
                moveFront();
            }
        }
    }

    /**
     * 通过反射使得伸缩菜单栏收回
     */
    private void collapseStatusBar() {
        try {

            Object statusBarService = getSystemService("statusbar");

            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");

            if (statusBarService != null) {

                Method collapse = com.macoli.reflect_helper.ReflectHelper.getDeclaredMethod(statusBarManager, "collapsePanels", new Class[0]);

                collapse.setAccessible(true);

                collapse.invoke(statusBarService);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the service is constructed on the main thread, so runTime is posted to the
     * main looper.
     */
    private final Handler mHandler = new Handler();


    @SuppressLint("CheckResult")
    private void click(View v) {
        RxView.clicks(v).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(unit -> {
            onClick(v);
        });
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Tapping the window body opens the detail screen for the playing content unless that
        // content is the one already being viewed; that case returns early without scheduling the
        // fold again.
        if (v.getId() == R.id.root_id) {
            if (currentid == id) {
                ClickTracker.trackClick(v);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("id", id);
            if (type == 70 || type == 7 || type == 71) {
                intent.setClass(this, HeadLineNewsDetailActivty.class);
            } else if (type == 25) {
                intent.setClass(this, MelneFenSpecialDetailActivity.class);
            } else {
                intent.setClass(this, MelneFenDetailActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            // Any other tap cancels the pending fold, and the fold is scheduled again 3 seconds
            // after the tap is handled.
            mHandler.removeCallbacks(runTime);
            int i = v.getId();
            if (i == R.id.open_click_id) {
                mFloatViewExtend.setVisibility(View.GONE);
                mPlatRootView.setVisibility(View.VISIBLE);
                animation(0);
            } else if (i == R.id.play_close_id) {
                // The close button tears down playback, the notification and the window, and stops
                // the service.
                hideNotification();
            } else if (i == R.id.play_click_id) {
                opreation(PLAY_MUSIC);
            }

        }
        mHandler.postDelayed(runTime, time);
        ClickTracker.trackClick(v);
    }


    /**
     * Folds the window back to its small form; posted with the time delay after showing, tapping
     * or dragging.
     */
    Runnable runTime = new Runnable() {
        @Override
        public void run() {
            waitTimeGnone();
        }
    };

    private void waitTimeGnone() {
        animation(1);
    }

    /**
     * type =0展开
     * type =1关闭
     *
     * @param type
     */
    private void animation(int type) {
        Animator animator1;
        Animator animator2;
        if (type == 0) {
            animator1 = ObjectAnimator.ofFloat(mPlatRootView, "translationX", -(mPlatRootView.getWidth() - mFloatViewExtend.getWidth()), 0f);
            // Expanding fades the tab out, while onClick has already made the expanded view
            // visible before this starts.
            animator2 = ObjectAnimator.ofFloat(mFloatViewExtend, "alpha", 1f, 0f);

        } else {
            animator1 = ObjectAnimator.ofFloat(mPlatRootView, "translationX", 0f, -(mPlatRootView.getWidth() - mFloatViewExtend.getWidth()));
            animator2 = ObjectAnimator.ofFloat(mFloatViewExtend, "alpha", 0f, 1f);

        }
        //创建动画集合类对象
        AnimatorSet animation = new AnimatorSet();
        //设置动画效果同时播放
        animation.play(animator1).with(animator2);
        animation.setDuration(500);//动画持续时长
        animation.start();
        //监听动画执行状态
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Folding switches visibility only after the 500 millisecond animation ends, so
                // the expanded view stays visible while it slides away.
                if (type == 0) {
                    mFloatViewExtend.setVisibility(View.GONE);
                    mPlatRootView.setVisibility(View.VISIBLE);
                } else {
                    mFloatViewExtend.setVisibility(View.VISIBLE);
                    mPlatRootView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void initReceiver() {
        myReceiver = new playWindowsReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getPackageName() + ".PlayTtsServices.playWindowsReceiver");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within the app.
        ContextCompat.registerReceiver(this, myReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Despite its name, this sets up the call-state listener.
        startScreenBroadcastReceiver();
    }

    public boolean isInitMp3() {
        if (mMp3IjkPlayer != null) {
            return true;
        }
        return false;
    }

    /**
     * Creates the player once and wires its callbacks; startMp3 calls this whenever no player
     * exists.
     */
    private void initMp3Play() {
        if (mMp3IjkPlayer == null) {
            mMp3IjkPlayer = new DnsCacheVideoPlayer(this);
            mMp3IjkPlayer.init();
            mMp3IjkPlayer.setEventListener(new MediaEventListener() {
                @Override
                public void onInfo(int what, int extra) {
                    // 开始出声后计时
                    if (what == 10002) {
                        initScheduled();
                        // The online report is sent only while the app is not in the foreground.
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                            openApplication("activated");
                        }
                    }

                }

                @Override
                public void onVideoSizeChanged(int width, int height) {

                }

                @Override
                public void onCompletion() {
                    // In the background, the time listened since the stored start timestamp is
                    // uploaded when an item ends.
                    if (isBackFont()) {
                        requestBackTime();
                    }
                    // A play status of -1 ends playback after this item: playback is paused, the
                    // status and progress are reset to 0 and an event is posted, without moving to
                    // another item.
                    if (UserManager.getInstance().getPlayStatus() == -1) {
                        pauseMusic();
                        UserManager.getInstance().setPlayStatus(0);
                        UserManager.getInstance().setPlayProgress(0);
                        EventBus.getDefault().post(new PhotoItem().setPosition(9094));
                        return;
                    }
                    setImgToPause(false);
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        openApplication("unactivated");
                    }
                    // After one second, more than one item moves on to the next one, wrapping to
                    // the first after the last. A single item stops playback and drops the list.
                    // When the setIsDetail flag is set, only the playing flag is cleared.
                    com.blankj.utilcode.util.ThreadUtils.runOnUiThreadDelayed(() -> {
                        if (!isDetail) {
                            if (mMp3Data != null && mMp3Data.size() > 1) {
                                RightPlay();
                            } else {
                                stopMp3();
                                reportStop();
                            }
                        } else {
                            isPlay = false;
                        }
                    }, 1000);

                }

                @Override
                public void onError() {
                    // Without a network, playback is paused. In the foreground the error flag
                    // makes the next resume restart the stream and a dialog is shown over the
                    // current activity; in the background leftPlay is called instead.
                    if (!NetworkUtils3.isNetworkConnected()) {
                        pauseMusic();
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                            //前台提示错误
                            isNetworkError = true;
                            if (ThisAppApplication.getInstance().getCurrentActivity() != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ThisAppApplication.getInstance().getCurrentActivity());
                                builder.setMessage("网络异常，请检查后重试！").setNegativeButton("确定", (dialog, which) -> {
                                    dialog.dismiss();
                                    ClickTracker.trackDialogClick(dialog, which);
                                });
                                builder.create().show();
                            }
                        } else {
                            leftPlay();
                        }
                        return;
                    } else {
                        // With a network, the failed item is skipped by moving to the next one.
                        RightPlay();
                    }
                }

                @Override
                public void onPrepared() {

                }
            });
        }


    }

    /**
     * Set by the offline error path and cleared by startMp3; resumeMp3 uses it to choose between a
     * restart and a plain resume.
     */
    private boolean isNetworkError;

    public void stopMp3() {
        // Releases the player and clears the shared playing state in UserManager. The list and
        // current id are cleared even when no player exists, so a later startMp3 needs setMp3Data
        // first.
        if (mMp3IjkPlayer != null) {
            mMp3IjkPlayer.stop();
            mMp3IjkPlayer.release();
            mMp3IjkPlayer = null;
            isPlay = false;
            UserManager.getInstance().setPlaying(false);
            UserManager.getInstance().setCurrentMp3Id(0);
            UserManager.getInstance().setCurrentTitle("");
            openApplication("unactivated");
        }
        mMp3Data = null;
        mCrrentMp3Id = 0;
        clearScheduled();
    }

    public void startMp3(int id) {
        // The player is created when missing, and any speech engine is released so speech and
        // audio never play at once.
        if (mMp3IjkPlayer == null) {
            initMp3Play();
        }
        if (mTts != null) {
            mTts.pause();
            mTts.release();
            mTts = null;
            newTitle = null;
            mPlayConent = null;
            mPlayPostion = 0;
        }
        // A current id of 0 means the previous source was speech or nothing, so the speech stop
        // events are posted once on the switch.
        if (mCrrentMp3Id == 0) {
            EventBus.getDefault().post(new PhotoItem().setPosition(9046).setExtra(id).setData(false));
            EventBus.getDefault().post(new PhotoItem().setPosition(9047));
        }
        mCrrentMp3Id = id;
        this.id = id;
        if (mBuilder != null) {
            // The content intent is replaced on the existing notification and takes effect on the
            // next notify, which updateRemoteViews below triggers.
            mBuilder.contentIntent = getPendingIntent();
        }
        // anyMatch stops at the first item with this id. If the id is not in the list nothing is
        // played, but the current id and the notification are still updated.
        mMp3Data.stream().anyMatch(item -> {
            if (item.getId() == id) {
                // Starting the last item of a page that has a page number fetches the following
                // page, so the list grows ahead of continuous playback.
                if (mMp3Data.indexOf(item) == mMp3Data.size() - 1) {
                    if (item.getPage() > 0) {
                        getNextPageData(item.getPage());
                    }

                }
                UserManager.getInstance().setCurrentMp3Id(id);
                UserManager.getInstance().setPlaying(true);
                UserManager.getInstance().setCurrentTitle(item.getTitle());
                type = item.getType();
                newTitle = item.getTitle();
                // The player is reset before each new source; the speed comes from UserManager and
                // the URL is given the base address and routed through the proxy cache.
                mMp3IjkPlayer.reset();
                mMp3IjkPlayer.setSpeed(UserManager.getInstance().getPlaySpeed());
                String url = AppHelper.prependBaseUrl(item.getUrl());
                String proxyUrl = ThisAppApplication.getImageCache(mContext).getProxyUrl(url);
                mMp3IjkPlayer.setDataSource(proxyUrl, new HashMap<>());
                mMp3IjkPlayer.start();
                isPlay = true;
                isNetworkError = false;
                EventBus.getDefault().post(new PhotoItem().setPosition(9082).setExtra(item));
                EventBus.getDefault().post(item);
                // The window is shown on the main looper, since this may run from a player
                // callback.
                new Handler(Looper.getMainLooper()).post(() -> {
                    showFloatingWindow();
                });
                return true;
            } else {
                return false;
            }
        });
        updateRemoteViews();
    }


    /**
     * Sets the notification title and posts it again; it expects createNotification to have run,
     * which onCreate does.
     */
    public void teset(String content) {
        mRemoteViews.setTextViewText(R.id.music_title, content);
        mNotificationManager.notify(233, mBuilder);
    }

    public void telephony() {
        // Registers only when READ_PHONE_STATE is granted. Any earlier listener is removed first,
        // so at most one call-state listener is active.
        if (com.hjq.permissions.XXPermissions.isGranted(this, Manifest.permission.READ_PHONE_STATE)) {
            unRegisterTelephony();
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
            //api31及以上的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MyCallStateListener myCallStateListener = new MyCallStateListener();
                telephonyManager.registerTelephonyCallback(this.getMainExecutor(), myCallStateListener);
                mCallStateListener = myCallStateListener;
            } else {
                MyPhoneStateListener myPhoneStateListener = new MyPhoneStateListener();
                telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                mCallStateListener = myPhoneStateListener;
            }

        }
    }

    public void setMp3Data(List<AsyncEvent> data) {
        // The list instance is created once and reused, and its contents are replaced each time.
        if (mMp3Data == null) {
            mMp3Data = new CopyOnWriteArrayList<>();
        }
        mMp3Data.clear();
        mMp3Data.addAll(data);
    }

    public void setSpeed(float playSpeed) {
        // Changes the speed of the current player, so it expects a player to exist.
        mMp3IjkPlayer.setSpeed(playSpeed);
    }

    public int getCrrentMp3Id() {
        return mCrrentMp3Id;
    }

    /**
     * Returns the item whose id matches the current id, or null when the list is missing or empty,
     * no item is selected or no item matches.
     */
    public AsyncEvent getMp3PlayPlay() {
        if (mMp3Data != null && !mMp3Data.isEmpty() && mCrrentMp3Id > 0) {
            Optional<AsyncEvent> optional = mMp3Data.stream()
                    .filter(item -> item.getId() == mCrrentMp3Id)
                    .distinct()
                    .findFirst();
            if (optional.isPresent()) {
                return optional.get();
            }
        }
        return null;
    }

    public boolean isPlayingMp3() {
        // The audio player takes precedence; speech state is checked only when no player exists.
        if (mMp3IjkPlayer != null) {
            return mMp3IjkPlayer.isPlaying();
        }
        if (mTts != null) {
            return mTts.isSpeaking();
        }
        return false;
    }


    public void setIsDetail(boolean isDetail1) {
        isDetail = isDetail1;
    }

    private boolean isPause = false;
    private long mPlaytime = 0;
    private long currentSecond = 0;

    private void calTime(long secedns, boolean isDetail1) {

    }

    public void setCurrentid(int currentid) {
        // Writes the static field through the instance.
        this.currentid = currentid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        int position = event.position;
        if (position == 9004) {
            mPlayTime = 0;
        } else if (position == 9097) {
            pauseMusic();
        } else if (position == 9095) {
            setSpeed(UserManager.getInstance().getPlaySpeed());
        }
    }

    private void startScreenBroadcastReceiver() {
        telephony();
    }

    private void callState(int state) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // When a call ends, a player that exists but is not playing resumes.
                if (mMp3IjkPlayer != null && !mMp3IjkPlayer.isPlaying()) {
                    resumeMp3();
                }
                Log.e("监听来电", "手机状态：空闲状态");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.e("监听来电", "手机状态：来电话状态");
                // A ringing call stops and releases the player and drops the list, so resumeMp3 on
                // the following idle state has no player to resume.
                stopMp3();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.e("监听来电", "手机状态：接电话状态");
                break;
        }

    }

    /**
     * Stops the timer and uploads the seconds UserManager reports as played when audio or speech
     * is playing; otherwise the background start timestamp is cleared, so no background time is
     * counted.
     */
    private void backFont() {
        stopTimer();
        if (isPlayingMp3()) {
            uploadTime(UserManager.getInstance().getPlayedSeconds());
        } else {
            UserManager.getInstance().setBackgroundStartTime(0);
        }

    }

    private void moveFront() {
        // Uploads any time counted since the background start timestamp before the foreground
        // timer takes over.
        requestBackTime();
        startTimer();
    }

    private void requestBackTime() {
        long backgroundStartTime = UserManager.getInstance().getBackgroundStartTime();
        // A value of 0 or less means no background period is being measured.
        if (backgroundStartTime <= 0) {
            return;
        }
        // The cast applies to the difference in milliseconds before dividing. Started at 120000
        // and now 185500: 65500 / 1000 = 65 seconds uploaded.
        uploadTime((int) (SystemClock.elapsedRealtime() - backgroundStartTime) / 1000);
    }

    private boolean isBackFont() {
        return ProcessLifecycleOwner.get().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED;
    }

    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            super.onCallStateChanged(state, phoneNumber);
            callState(state);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private class MyCallStateListener extends TelephonyCallback implements TelephonyCallback.CallStateListener {
        @Override
        public void onCallStateChanged(int state) {
            callState(state);
        }

    }

    /**
     * Stops the foreground timer, and in the background uploads the time since the stored start
     * timestamp.
     */
    private void clearScheduled() {
        stopTimer();
        if (isBackFont()) {
            requestBackTime();
        }
    }

    /**
     * Starts the foreground timer, and in the background records the start timestamp that
     * requestBackTime measures from.
     */
    private void initScheduled() {
        startTimer();
        if (isBackFont()) {
            UserManager.getInstance().setBackgroundStartTime(SystemClock.elapsedRealtime());
        }
    }

    private void uploadTime(int elapsedTime) {
        //提交时间
        if (elapsedTime > 0) {
            KtUtilsKt.uploadPlayTime(elapsedTime, s -> {
                Logger.log("playtime---" + s);
                if (s) {
                    UserManager.getInstance().setPendingPlayTime(0);
                } else {
                    int pendingPlayTime = UserManager.getInstance().getPendingPlayTime();
                    UserManager.getInstance().setPendingPlayTime(elapsedTime + pendingPlayTime);
                }
                // Moves the background start to now after either result, so the same interval is
                // never counted twice.
                UserManager.getInstance().setBackgroundStartTime(SystemClock.elapsedRealtime());
                return null;
            });
        }
    }

    private void startTimer() {
        // The network callback is registered before the foreground check, so pending time can be
        // flushed even while the timer is not running.
        registerNet();
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            stopTimer();
            return;
        }
        // A timer is created only when none is running and UserManager has the timer enabled.
        if (mCountDownTimer == null && UserManager.getInstance().isTimerEnabled()) {
            mCountDownTimer = new CountDownTimer(60, new OnTimerTickListener() {
                @Override
                public void onTick(int millisUntilFinished) {
                    UserManager.getInstance().setCountdownSeconds(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // Each finished period uploads 60, clears the countdown and starts the same
                    // timer again, so it repeats until stopTimer.
                    uploadTime(60);
                    UserManager.getInstance().setCountdownSeconds(0);
                    mCountDownTimer.start();
                }
            });

            mCountDownTimer.start();
        }
    }

    private void stopTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
            mCountDownTimer = null;
        }
    }

    private void registerNet() {
        try {
            // Registered at most once, until unRegisterNet clears it; any exception here is
            // ignored.
            if (networkCallback == null) {
                networkCallback = new NetworkCallbackImpl();
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                NetworkRequest build = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build();
                connectivityManager.registerNetworkCallback(build, networkCallback);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static, so it keeps no reference to the service; it reads and writes the pending time only
     * through UserManager.
     */
    private static class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
        @Override
        public void onLost(@NonNull Network network) {
            Logger.log("playtime---没网了");
        }

        @Override
        public void onUnavailable() {
            Logger.log("playtime---没网了onUnavailable");
            super.onUnavailable();
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            // When a network becomes available, time from failed uploads is sent. Pending time is
            // cleared only on success, and the background start is moved to now either way.
            int pendingPlayTime = UserManager.getInstance().getPendingPlayTime();
            if (pendingPlayTime > 0) {
                KtUtilsKt.uploadPlayTime(pendingPlayTime, s -> {
                    if (s) {
                        UserManager.getInstance().setPendingPlayTime(0);
                    }
                    UserManager.getInstance().setBackgroundStartTime(SystemClock.elapsedRealtime());
                    return null;
                });
            }

        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            Logger.log("playtime---onCapabilitiesChanged");
        }
    }


    private void unRegisterNet() {
        try {
            if (networkCallback != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                connectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests the page after nextPage and appends its items to the audio list. Each new item
     * takes nextPage + 1 as its page, so reaching the new last item fetches further: a last item
     * on page 2 requests page 3. The disposable is released after success or failure.
     */
    private void getNextPageData(int nextPage) {
        mRequestDataDisposable = RxHttp.get(ApiUrls.channelsPath + AppHelper.getFlavorSuffix() + "-tingxw/20-" + (nextPage + 1))
                .toObservableResponseList(NewsArticle.class)
                .subscribe(nextList -> {
                    if (!nextList.isEmpty()) {
                        // The page is set on the fetched article, and each AsyncEvent built below
                        // takes nextPage + 1 as its page.
                        nextList.get(nextList.size() - 1).setPage(nextPage + 1);
                    }
                    List<AsyncEvent> data = new ArrayList<>();
                    nextList.forEach(item -> {
                        AsyncEvent remark = new AsyncEvent();
                        remark.setId(item.getId());
                        remark.setUrl(item.getExtend().getBroadcast());
                        remark.setTitle(item.getTitle());
                        remark.setPage(nextPage + 1);
                        data.add(remark);
                    });
                    mMp3Data.addAll(data);
                    disponRequest();
                }, throwable -> {
                    disponRequest();
                });

    }

    private void disponRequest() {
        if (mRequestDataDisposable != null) {
            mRequestDataDisposable.dispose();
            mRequestDataDisposable = null;
        }
    }

    /**
     * Sends the activated or unactivated state to the stats endpoint only while the app is not in
     * the foreground, and releases the request after either result.
     */
    protected void openApplication(String online) {
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            return;
        }

        mDisposable = RxHttp.postJson(ApiUrls.statsAppsPath + online)
                .toObservableString()
                .subscribe(response -> {
                    disponHttp();
                }, throwable -> {
                    disponHttp();
                });

    }

    private void disponHttp() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}
