/*
 * Shows one user's profile header (logo, name, follow state) above a refreshable list of that
 * user's news articles, and reads article broadcasts aloud through a bound PlayTtsServices.
 * initViews builds the adapter, starts both loads through onEmptyLayoutClick, then starts and
 * binds the TTS service, whose reference only arrives later in ttsConnection. Tapping an item's
 * play control either pauses or resumes the current playback, or fetches that article's broadcast
 * text, which plays at once or waits in pendingContent until the service connects. Which row shows
 * as playing is kept in sync by PhotoItem events handled in onEventMainThread, received from the
 * EventBus or passed in directly after a refresh.
 */
package com.app.ui.activity.headline;

import list.adapter.ReadStateAdapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.article.NewsArticle;
import app.article.BroadcastMessage;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.services.PlayTtsServices;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import app.util2.PhotoItem;
import app.util2.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import http.HttpMethod;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

import user.UserManager;

public class MelnefenHealineUserActivity extends RecyclerViewBaseRefreshActivity<NewsArticle> implements SuperBaseAdapter.OnChildClickCallback {
    private LinearLayout followRootLayout;
    private UserEntity userDetail;
    /**
     * Set to true after every news load; onResume then redraws the header from the cached
     * userDetail.
     */
    private boolean needRefresh;
    /**
     * True when bindService accepted the binding or the service connected; onDestroy unbinds only
     * while this is set, and clears it so the unbind happens once.
     */
    private boolean ttsBound;
    private PlayTtsServices ttsService;
    /**
     * Adapter index of the last tapped play control, -1 until then; playBroadcast reads the item
     * at this index, so it must be set before a broadcast is requested.
     */
    private int playingPosition = -1;

    /**
     * Caches the entity so onResume can redraw the header without a new request.
     */
    private void showUserDetail(UserEntity userEntity) {
        userDetail = userEntity;
        ImageView logoView = (ImageView) findView(R.id.comment_user_face_id);
        TextView nameText = (TextView) findView(R.id.headline_item_top_gz_id);
        ThisAppApplication.showImageCover(userEntity.getLogo(), logoView);
        nameText.setText(userEntity.getName());
        updateFollowState(userEntity.isHasFollow());
    }

    private void startTtsService() {
        Intent intent = new Intent(this, PlayTtsServices.class);
        intent.putExtra("operation", PlayTtsServices.PLAY_MUSIC);
        intent.putExtra("type", 1);
        intent.putExtra("isUpdate", true);
        // From Android 8.0 the service is started as a foreground service; older versions use a
        // plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // The service is both started and bound; the bind result is kept so onDestroy knows
        // whether to unbind.
        ttsBound = bindService(intent, ttsConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Switches text, icon and background between the followed and unfollowed looks, and stores the
     * boolean as the tag of followRootLayout, which click reads to choose DELETE or POST.
     */
    private void updateFollowState(boolean follow) {
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.headline_gz_root_txt_id);
        ImageView addImage = (ImageView) findViewById(R.id.follow_add_img_id);
        TextView statusText = (TextView) findViewById(R.id.headline_gz_txt_id);
        if (!follow) {
            statusText.setText("关注");
            addImage.setBackgroundResource(R.mipmap.headline_add_follow);
            rootLayout.setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
            addImage.setVisibility(View.VISIBLE);
        } else {
            statusText.setText("已关注");
            addImage.setBackgroundResource(R.mipmap.headline_add_follow_yes);
            rootLayout.setBackgroundResource(R.drawable.headline_detail_center_add_follow_yes_bg);
            addImage.setVisibility(View.GONE);
        }
        followRootLayout.setTag(follow);
    }

    /**
     * Assumes ttsService is connected; onItemChildClick checks for null before calling this.
     */
    private void toggleTts() {
        if (ttsService.isPlay()) {
            ttsService.pauseMusic();
        } else {
            ttsService.resumeMusic();
        }
    }

    private void loadUserDetail() {
        // The user id comes from the "id" extra, defaulting to 0; load errors are ignored, so the
        // header simply stays unfilled.
        RxHttp.get(ApiUrls2.userDetailUrl + "/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(UserEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onUserDetailLoaded, MelnefenHealineUserActivity::ignoreError);
    }

    private void onUserDetailLoaded(UserEntity userEntity) throws Throwable {
        showUserDetail(userEntity);
    }

    private void onNewsLoaded(List<NewsArticle> items) throws Throwable {
        // The refresh flag is read before onListLoaded handles the items; after a refresh while
        // audio is playing, the playing article's id is fed to onEventMainThread so the new list
        // marks it as playing again.
        boolean refreshing = isRefreshing;
        onListLoaded(items);
        if (refreshing && ttsService != null && ttsService.isPlay()) {
            onEventMainThread(new PhotoItem().setPosition(9046).setExtra(ttsService.getId()).setData(true));
        }
        needRefresh = true;
    }

    private void onNewsError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onBroadcastLoaded(BroadcastMessage broadcastMessage) throws Throwable {
        // A broadcast that arrives before the service binds is kept in pendingContent and played
        // once the service connects.
        if (ttsService == null) {
            pendingContent = broadcastMessage.getContent();
        } else {
            playBroadcast(broadcastMessage.getContent());
        }
    }

    /**
     * Broadcast fetch errors are dropped silently, so a failed tap just plays nothing.
     */
    private static void ignoreBroadcastError(Throwable throwable) throws Throwable {
    }

    private static void ignoreError(Throwable throwable) throws Throwable {
    }

    private String pendingContent;
    /**
     * On connect, pending text is cleared before it is played so it plays once; on disconnect only
     * ttsService is cleared, leaving ttsBound set so onDestroy still unbinds.
     */
    ServiceConnection ttsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayTtsServices.LocalBinder localBinder = (PlayTtsServices.LocalBinder) service;
            ttsService = localBinder.getService();
            ttsBound = true;
            if (pendingContent != null) {
                String content = pendingContent;
                pendingContent = null;
                playBroadcast(content);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ttsService = null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_headline_user_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public void onItemClick(View itemView, NewsArticle n, int position2) {
        // Opens the article by its type and id, then marks it read under the "_News_Read" key and
        // refreshes that row.
        AppHelper.openByType(n.getType(), n.getId() + "", this, false);
        ((ReadStateAdapter) adapter).markReadAndNotify("_News_Read", n.getId(), position2);
        super.onItemClick(itemView, n, position2);
    }

    /**
     * Sends the text together with the type, id and title of the item at playingPosition, then
     * announces playback; it does nothing while the service is not connected.
     */
    protected void playBroadcast(String content) {
        if (ttsService != null) {
            ttsService.playMusic(((MelneFenColumnAdapter) adapter).getItem(playingPosition).getType(), content, ((MelneFenColumnAdapter) adapter).getItem(playingPosition).getId(), ((MelneFenColumnAdapter) adapter).getItem(playingPosition).getTitle());
            sendPlayTtsBroadcast();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        followRootLayout = (LinearLayout) findView(R.id.headline_gz_root_txt_id);
        // The adapter must exist before super.initViews and before onEmptyLayoutClick starts
        // loading.
        adapter = new MelneFenColumnAdapter(this);
        ((MelneFenColumnAdapter) adapter).setOnChildClickCallback(this);
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clears headers and loads user detail and the first page of news.
        onEmptyLayoutClick();
        startTtsService();
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.headline_gz_root_txt_id) {
            if (!UserManager.getInstance().isLoggedIn()) {
                openLoginActivity();
                return;
            }
            // The tag stays null until updateFollowState has run after user detail loads, so
            // earlier taps only reach super.click.
            if (view.getTag() != null) {
                if ((boolean) view.getTag()) {

                    toggleFollow(getIntent().getIntExtra("id", 0), HttpMethod.DELETE);
                } else {

                    toggleFollow(getIntent().getIntExtra("id", 0), HttpMethod.POST);

                }
            }

        }
        super.click(view);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (ttsBound) {
            unbindService(ttsConnection);
            ttsBound = false;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // Only events with position 9046 are handled; the extra holds an article id and the data
        // whether that article is now playing.
        if (event.position == 9046) {
            int mId = (int) event.getExtra();
            boolean yes = (boolean) event.getData();
            //更新列表状态
            int yesPosition = -1;
            ArrayList<NewsArticle> list = ((MelneFenColumnAdapter) adapter).getItems();
            if (list != null && list.size() > 0) {
                int hasPosition = -1;
                boolean mPlayRear;
                // The matching item takes the new flag and every other item is cleared,
                // remembering the last one that was flagged; e.g. ids [5, 7, 9] with 7 playing and
                // an event for 9 with true gives yesPosition 1 and hasPosition 2, clearing 7 and
                // flagging 9.
                for (int i = 0, count = list.size(); i < count; i++) {
                    mPlayRear = list.get(i).isPlayRear();
                    if (list.get(i).getId() == mId) {
                        hasPosition = i;
                        list.get(i).setPlayRear(yes);
                    } else {
                        if (mPlayRear) {
                            yesPosition = i;
                        }
                        list.get(i).setPlayRear(false);
                    }
                }
                ((MelneFenColumnAdapter) adapter).setPlayPositions(yesPosition, hasPosition);
                // List indices are shifted by the header count plus one to reach adapter
                // positions, and the "melnefen" payload allows a partial row update.
                adapter.notifyItemChanged(yesPosition + adapter.getHeaderCount() + 1, "melnefen");
                adapter.notifyItemChanged(hasPosition + adapter.getHeaderCount() + 1, "melnefen");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh && userDetail != null) {
            showUserDetail(userDetail);
        }
    }

    @Override
    protected void requestData() {
        // userNewsUrl is formatted with the user id, then "/news" and the paging path from
        // getRequestPath are appended.
        RxHttp.get(String.format(ApiUrls2.userNewsUrl, getIntent().getIntExtra("id", 0)) + "/news" + getRequestPath())
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onNewsLoaded, this::onNewsError);
    }

    @Override
    protected void onFollowChanged(HttpMethod method) {
        // Any method other than DELETE counts as now following; the cached userDetail is updated
        // so onResume redraws the same state.
        boolean following = method != HttpMethod.DELETE;
        updateFollowState(following);
        userDetail.setHasFollow(following);
        super.onFollowChanged(method);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter baseAdapter, View view, int position) {
        if (view.getId() == R.id.oral_seeding_click_id) {
            // playingPosition is updated on every tap, before the same-article check.
            playingPosition = position;
            int mId = ((MelneFenColumnAdapter) adapter).getItem(position).getId();
            // Tapping the article that the service already holds toggles pause and resume instead
            // of refetching its text.
            if (ttsService != null && ttsService.getId() == mId) {
                toggleTts();
                return;
            } else {
                requestBroadcast(((MelneFenColumnAdapter) adapter).getItem(playingPosition).getType(), ((MelneFenColumnAdapter) adapter).getItem(playingPosition).getId());
            }
        }
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Header views are removed before both the user detail and the news list are requested
        // again.
        adapter.removeAllHeaderView();
        loadUserDetail();
        requestData();
        super.onEmptyLayoutClick();
    }

    private void requestBroadcast(int type, int id) {
        // The broadcast path is built from the article's type and id.
        RxHttp.get(ApiUrls2.channelBaseUrl + String.format("/channels/%d/%d/broadcast", type, id))
                .toObservableResponse(BroadcastMessage.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onBroadcastLoaded, MelnefenHealineUserActivity::ignoreBroadcastError);
    }
}
