/*
 * Base for news detail screens that show content in a web view, with paged comments, like and
 * favourite icons, and read-aloud. For read-aloud, a click runs script that returns the body HTML
 * through text(). receiveText strips the HTML and cuts it into chunks under the engine limit.
 * speakNextChunk speaks one chunk at a time, and each onDone starts the next. The speech engine is
 * created in initViews, shut down and nulled in onPause, and rebuilt in onResume. Comments arrive
 * in pages of 5, and the first batch creates the adapter. The scroll listener sets loadTriggered
 * and calls the onLoadTrigger hook when the view nears the bottom.
 */
package com.app.ui.activity.main;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.ScrollViewFinal;
import cn.finalteam.loadingviewfinal.linearlistview.LinearListView;

import com.app.ui.activity.WebViewBaseActivity;
import com.app.ui.adapter.comment.NewsCommentAdapter;
import com.app.ui.view.goodview.GoodView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;
import app.skin.theme.SkinManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.NetworkUtils3;
import util.StringUtils2;
import app.util2.ToastHelper;
import webview.JsTextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import user.UserManager;

/**
 * 正文详情新闻公共类
 */
public abstract class BaseNewsActivity<T> extends WebViewBaseActivity<T> implements JsTextListener,
        ScrollViewFinal.ScrollViewListener {
    /**
     * isScrolledFar is set by a fast scroll jump and blocks the bottom-reached trigger until the
     * next slower scroll event clears it.
     */
    protected boolean loadTriggered, isScrolledFar;
    /**
     * Pull-to-refresh is turned off in initViews whenever this layout exists.
     */
    protected PtrClassicFrameLayout refreshLayout;
    protected NewsCommentAdapter commentAdapter;
    /**
     * Set to true after a like through sendRefreshEvent type 1; nothing here resets it.
     */
    protected boolean isLiked;
    protected GoodView goodView;
    /**
     * Null between onPause and the next onResume.
     */
    private TextToSpeech tts;
    /**
     * Null until the first text arrives; after that it is kept, so later calls replay these chunks
     * instead of splitting new text.
     */
    private ArrayList<String> textChunks;
    /**
     * Index of the next chunk to speak.
     */
    private int chunkIndex;
    private AnimationDrawable speakAnimation;
    protected String contentType = "news";
    /**
     * Next comment page to request; it starts at 2 and grows by one only after a full page of 5.
     */
    protected int pageIndex = 2;
    /**
     * Path segment placed after commentBaseUrl when a comment is submitted; subclasses assign it.
     */
    protected String pathPrefix;

    protected void onLoadTrigger() {
        if (isFinishing()) {
            return;
        }
        synchronized (this) {
        }
    }

    protected void loadComments(String path) {
        // For example, path "p/" and intent id 42 give commentBaseUrl +
        // "p/42?pageSize=5&pageIndex=2"; a missing id becomes 0.
        RxHttp.get(ApiUrls2.commentBaseUrl + path + getIntent().getIntExtra("id", 0) +
                "?pageSize=5&pageIndex=" + pageIndex).toObservableResponseList(Comment.class).to(RxLife.toMain(this)).subscribe(this::onCommentsLoaded, BaseNewsActivity::onCommentsError);
    }

    private void initTts() {
        tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // 如果装载TTS引擎成功
                if (status != TextToSpeech.ERROR) {
                    // 设置使用中文语音朗读
                    tts.setLanguage(Locale.CHINA);
                }
            }
        });
        // Pitch and rate are set right after construction, before onInit has necessarily run.
        tts.setPitch(1.0f);
        tts.setSpeechRate(1.0f);
        // Each chunk that is read to its end starts the next one.
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // onDone is not called on the main thread, and the next chunk starts an animation
                // on a view, so the call moves to the UI thread.
                runOnUiThread(() -> speakNextChunk());
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    private void onCommentsLoaded(List<Comment> list) throws Throwable {
        if (list != null && list.size() > 0) {
            // Fewer than 5 items marks the last page. For example, 5 items at page 2 make the next
            // request page 3, while 3 items show the no-more label and keep the index.
            if (list.size() < 5) {
                showNoMoreComments();
            } else {
                pageIndex++;
            }
            showComments(list);
        } else {
            showNoMoreComments();
        }
    }

    /**
     * Errors are ignored, so the comment list stays as it was.
     */
    private static void onCommentsError(Throwable error) throws Throwable {

    }

    protected void showComments(List<Comment> itmes) {
        if (commentAdapter != null) {
            commentAdapter.addData(itmes);
        } else {
            LinearListView linearListView = findViewById(R.id.detail_comment_listview_id);
            // Only the first batch creates and attaches the adapter and sets the comment section
            // visibility; later batches just append.
            commentAdapter = new NewsCommentAdapter(this);
            commentAdapter.setDisplayMode(5);
            linearListView.setAdapter(commentAdapter);
            commentAdapter.addData(itmes);

            updateCommentVisibility();
        }
    }

    @Override
    protected void sendRefreshEvent(int type, boolean isSelect) {
        // Type 0 updates the favourite icon, and type 1 records a like.
        if (type == 0) {
            // The drawable depends on both the night skin and the selection, and the selection is
            // also stored on the intent as "delete".
            setBackground(SkinManager.getInstance().isSkinApplied() ? (isSelect ? R.drawable.atals_fave_yes_night : R.drawable.atals_fave_no_night) : (isSelect ? R.drawable.atals_fave_yes : R.drawable.atals_fave_no), "R.drawable.skin_like_bg", findViewById(R.id.comment_sc_icon_id));
            getIntent().putExtra("delete", isSelect);
        } else if (type == 1) {
            int imgResId;
            if (SkinManager.getInstance().isSkinApplied()) {
                imgResId = R.drawable.skin_comment_zan_buttom_yes_bg_night;
            } else {
                imgResId = R.drawable.skin_comment_zan_buttom_yes_bg;
            }
            TextView textView = findViewById(R.id.like_count_id);
            textView.setVisibility(View.VISIBLE);
            String cmtCount = textView.getText().toString();
            // A numeric count goes up by one, so "7" becomes "8"; any non-numeric text, such as an
            // empty label, becomes "1".
            if (AppHelper.isNumeric(cmtCount)) {
                int cmtNum = Integer.valueOf(cmtCount) + 1;
                textView.setText(String.valueOf(cmtNum));
            } else {
                textView.setText("1");
            }
            isLiked = true;
            findViewById(R.id.comment_zan_img_id).setBackgroundResource(imgResId);//这个指的是评论的赞，不是收藏的这个图标
        }
        super.sendRefreshEvent(type, isSelect);
    }

    @Override
    @android.webkit.JavascriptInterface
    public void text(String text) {
        // The page's script calls this on the web view's own thread; speaking shows views.
        runOnUiThread(() -> receiveText(0, text));
    }

    @Override
    public void receiveText(int type, String text) {
        if (textChunks != null) {
            // read again from the first chunk
            chunkIndex = 0;
            speakNextChunk();
            return;
        }
        textChunks = new ArrayList<>();
        text = AppUtils.stripHtml(text);

        if (StringUtils2.isEmpty(text)) return;
        int count = text.length();
        // the engine rejects text whose length reaches the limit
        int max = TextToSpeech.getMaxSpeechInputLength() - 1;
        // This is ceiling division. With max 100 and 250 characters it gives 2 + 1 = 3 chunks
        // covering 0–100, 100–200 and 200 to the end.
        int arrayCount = count / max + ((count % max > 0) ? 1 : 0);
        for (int i = 0; i < arrayCount; i++) {
            String chunk;
            // The last chunk takes the rest of the text, which may be shorter than max.
            if (i == (arrayCount - 1)) {
                chunk = text.substring(i * max);
            } else {
                chunk = text.substring(i * max, (i + 1) * max);
            }
            textChunks.add(chunk);
        }
        speakNextChunk();
    }

    /**
     * Each call speaks one chunk and advances the index; the engine calls it again when a chunk is
     * done. Past the last chunk it rewinds to 0 and stops.
     */
    private void speakNextChunk() {
        if (chunkIndex < textChunks.size()) {
            speakChunk(textChunks.get(chunkIndex));
            chunkIndex++;
        } else {
            chunkIndex = 0; // reset chunkIndex to start from beginning
            stopSpeaking();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.webView = (WebView) findViewById(R.id.app_include_webview_id);
        refreshLayout = findViewById(R.id.ptr_layout);
        if (refreshLayout != null) {
            refreshLayout.setEnablePullRefresh(false);
        }
        // The bridge listener is set only after super.initViews has run.
        super.initViews(savedInstanceState);
        jsBridge.setListener(this);
        initTts();
    }

    @Override
    public void click(final View view) {
        if (view.getId() == R.id.news_detail_read_mp3_click_id) {
            // A press while speaking stops the speech; otherwise it asks the page for its body
            // HTML, which comes back through text().
            if (tts != null && tts.isSpeaking()) { // stop
                stopSpeaking();
                return;
            }
            this.webView.loadUrl("javascript:window.ttnews.text(document.getElementsByTagName('body')[0].innerHTML);");
        }
        super.click(view);
    }

    protected void showNoMoreComments() {
        TextView viewById = (TextView) findView(R.id.detail_comment_more_pl_id);
        viewById.setText("没有更多了");
        viewById.setEnabled(false);
    }

    protected void updateCommentVisibility() {
        findViewById(R.id.detaill_comment_root_id).setVisibility(View.VISIBLE);

        // With any comments, the empty placeholder is hidden and the list area is shown; with
        // none, the reverse.
        if (commentAdapter != null && commentAdapter.getCount() > 0) {
            findViewById(R.id.detail_comment_not_root_id).setVisibility(View.GONE);
            findViewById(R.id.detail_comment_not_id).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.detail_comment_not_root_id).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_comment_not_id).setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Unregistering in finish stops events as soon as the screen starts closing.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    protected void startSpeakAnimation() {
        ImageView imageView = findViewById(R.id.news_detail_read_mp3_click_id);
        // The button's drawable must be an AnimationDrawable, or this cast throws.
        speakAnimation = (AnimationDrawable) imageView.getDrawable();
        speakAnimation.start();
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
    }

    protected void speakChunk(String chunk) {
        // 合成并播放
        int retCode = tts.speak(chunk, TextToSpeech.QUEUE_FLUSH, null, "123");
        if (retCode != TextToSpeech.SUCCESS) {
            ToastHelper.getInstance().show("语音合成失败,错误码: " + retCode);
        } else {
            startSpeakAnimation();
        }
    }

    protected void stopSpeaking() {
        // The engine is stopped only once an animation exists, which is after a chunk has been
        // spoken successfully.
        if (speakAnimation != null) {
            speakAnimation.stop();
            speakAnimation.selectDrawable(0);
            tts.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onPause has run, tts is normally null by the time this is reached.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    @Override
    protected void onPause() {
        // Shutdown releases the engine, and the field is nulled so onResume knows to build a new
        // one.
        if (null != tts) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The engine is shut down on pause; a new one is made on return.
        if (tts == null) initTts();
    }

    @Override
    public void onScrollChanged(View view, int x, int y, int oldx, int oldy) {
        Log.d("scroll", "--" + y);
        // A jump of more than 150 px in one event, before any load was triggered, counts as a
        // fling and suppresses the bottom trigger for that event.
        if (Math.abs(y - oldy) > 150 && !loadTriggered) {
            isScrolledFar = true;
            return;
        }
        isScrolledFar = false;
        if (webView == null) return;
        // The test is y + screen height − 3×space_45 − status bar − webView height > 0. For
        // example, 1500 + 2000 − 405 − 60 − 3000 = 35 > 0 triggers the load.
        if ((y + AppUtils.getScreenHeight() - getResources().getDimensionPixelOffset(R.dimen.space_45) * 3 - NetworkUtils3.getStatusBarHeight() - webView.getHeight()) > 0 && !isScrolledFar) { // 已拉到最下端
            // Once set, loadTriggered stays true, which turns off the fling check for the rest of
            // the screen's life.
            loadTriggered = true;
            onLoadTrigger();
        }
    }

    @Override
    protected void onCommentSent(String text) {
        // The draft carries the intent's title and the current user's face, nick and id, and is
        // posted to commentBaseUrl + pathPrefix + id.
        Draft mDraft = new Draft();
        UserProfile user = new UserProfile();
        mDraft.setTitle(getIntent().getStringExtra("title"));
        user.setFaceV3(UserManager.getInstance().getFace());
        user.setNickV3(UserManager.getInstance().getNick());
        user.setId(UserManager.getInstance().getUserId());
        mDraft.setUser(user);
        mDraft.setContentV3(text);
        submitComment(mDraft, ApiUrls2.commentBaseUrl + pathPrefix + getIntent().getIntExtra("id", 0));
        super.onCommentSent(text);
    }
}
