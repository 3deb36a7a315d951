/*
 * Shows the text-and-image feed of a live broadcast, loaded from the broadcast's teletext URL for
 * the current listType (0 or 1), which toggleListType switches. loadMore polls for items beyond
 * the first id (type 0) or the last id (type 1). Type 1 results are appended at once. Type 0
 * results are queued in pendingItems, and a single-thread scheduler started in init ticks every
 * second. Each tick sends uiHandler a message, and the handler moves one queued item into the
 * adapter, so a burst appears one item per second. Deleting asks for confirmation, sends a DELETE
 * request and then removes the row; onDestroy shuts the scheduler down.
 */
package com.app.ui.fragment.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.KtUtilsKt;
import app.live.LiveTextImgAdapter;
import app.util2.AppUtils;
import app.util2.PhotoItem;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.github.nukc.stateview.StateView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import program.Anchor;
import program.Feed;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class LiveTextImgFragment extends RecyclerViewBaseRefreshFragment<Feed>
        implements SuperBaseAdapter.OnChildClickCallback {
    /**
     * Handed to the adapter only when it is built in init, so setListener must be called before
     * init to reach it.
     */
    private Anchor listener;
    /**
     * Together with lastLoadTime, this holds the id and time of the latest loadMore call, which
     * throttle repeats and filter stale type-1 responses.
     */
    private int lastCount;
    private long lastLoadTime;
    private ScheduledExecutorService scheduler;
    private LinearLayoutManager layoutManager;
    private int listType = 0;
    /**
     * Passed to the adapter as its delete mode; a value of 1 also scrolls to the end after type-1
     * appends.
     */
    private int displayMode;
    /**
     * Filled from responses delivered on the main thread, checked by the scheduler thread, and
     * drained by uiHandler.
     */
    private List<Feed> pendingItems = new ArrayList<>();

    // -1 scrolls back to the top, any other message moves one pending item into the list
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (message.what == -1) {
                // Jumps to the top only when one of the first three rows is fully visible and the
                // list is idle, so the list does not move while the user is reading further down
                // or scrolling.
                int fp = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (fp < 3 && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.smoothScrollToPosition(0);
                }
            } else if (listType == 0 && pendingItems.size() > 0) {
                ((LiveTextImgAdapter) adapter).addComment(pendingItems.get(0));
                // Items leave in queue order, which is the reverse of the server order (see
                // onNewItemsLoaded).
                pendingItems.remove(0);
            }
        }
    };

    private void onLoadError(Throwable throwable) throws Throwable {
        finishLoad();
    }

    /**
     * The Kotlin dialog callback expects a Unit return, so null is returned.
     */
    private Unit onDeleteConfirmed(int id, int position) {
        deleteTeletext(id, position);
        return null;
    }

    private static Unit onDeleteCancelled() {
        return null;
    }

    /**
     * The dialog text asks for confirmation; only the confirm button deletes.
     */
    private void showDeleteDialog(int id, int position) {
        KtUtilsKt.showAlertDialog(requireActivity(), "", "确定删除吗？",
                () -> onDeleteConfirmed(id, position),
                () -> onDeleteCancelled(), "确定", "取消");
    }

    private void deleteTeletext(int id, int position) {
        if (getActivity() == null) {
            return;
        }
        // The URL carries both the broadcast id and the item id. A failed delete is ignored and
        // leaves the row in place.
        RxHttp.deleteJson(ApiUrls2.LIVE_URL + String.format("/%d/teletext/%d", getActivity().getIntent().getIntExtra("id", 0), id))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(str -> {
                    removeItemAt(position, str);
                }, throwable -> {
                    ignoreDeleteError(throwable);
                });
    }

    private static void ignoreDeleteError(Throwable throwable) throws Throwable {
    }

    private void removeItemAt(int position, String str) throws Throwable {
        ((LiveTextImgAdapter) adapter).getData().remove(position);
        // The data index is notified at position + 1, one row past the data index.
        adapter.notifyItemRemoved(position + 1);
    }

    private static void ignoreLoadError(Throwable throwable) throws Throwable {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_detail_recycler_regresh_layout;
    }

    public void pauseVideo() {
        // Pauses whatever player the manager reports as current, whichever row it belongs to.
        if (com.dueeeke.videoplayer.player.VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            com.dueeeke.videoplayer.player.VideoViewManager.instance().getCurrentVideoPlayer().pause();
        }
    }

    @Override
    public void onSecondaryAction() {
        if (initialized) {
            return;
        }
        onReload();
        super.onSecondaryAction();
    }

    public void reloadData() {
        // Type 1 polls for newer items; type 0 does a full refresh.
        if (this.listType == 1) {
            loadMore();
            return;
        }
        onRefresh();
    }

    @Override
    protected void onMoreLoaded() {
        if (this.recyclerView != null && this.adapter.getItemCount() >= this.pageSize) {
            this.recyclerView.reset();
        }
    }

    /**
     * Response to loadMore. State 0 is set only for a non-empty result.
     */
    private void onNewItemsLoaded(List result) throws Throwable {
        if (result != null && result.size() > 0) {
            showState(0);
        }
        if (this.listType == 1) {
            int counter = ((LiveTextImgAdapter) this.adapter).getLastId();
            // Appends only if the adapter's last id still equals lastCount, the id sent by the
            // latest loadMore; otherwise the response is dropped.
            if (counter == this.lastCount) {
                this.adapter.addData(result);
                this.pageIndex = 99999;
            }
            if (this.displayMode == 1) {
                this.recyclerView.scrollToPosition(adapter.getItemCount());
            }
            return;
        }

        // Walking backwards puts the last returned item at the head of the queue, so uiHandler
        // adds it first.
        for (int i = result.size() - 1; i >= 0; i--) {
            this.pendingItems.add((Feed) result.get(i));
        }
    }

    private void onListLoaded(List result) throws Throwable {
        if (this.isRefresh) {
            EventBus.getDefault().post(new PhotoItem().setPosition(9038));
        }

        if (this.isRefresh && recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(0);
        }
        // The cache key is the same URL that requestData fetched.
        handleResult(ApiUrls2.LIVE_URL + "/" + getActivity().getIntent().getIntExtra("id", 0) + "/teletext/" + this.listType + buildPathPage(), result);
    }

    public void setListener(Anchor listener) {
        this.listener = listener;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        // Before init the adapter does not exist yet; init applies displayMode itself.
        if (adapter != null) {
            ((LiveTextImgAdapter) adapter).setDeleteMode(displayMode);
        }
    }

    @Override
    protected boolean shouldDeduplicate() {
        return true;
    }

    @Override
    protected void init() {
        // Set before super.init() runs.
        pageSize = 9999;
        // listener and displayMode must already be set here for the adapter to receive them.
        adapter = new LiveTextImgAdapter(getActivity(), listener);
        ((LiveTextImgAdapter) adapter).setDeleteMode(displayMode);
        super.init();
        this.stateView = (StateView) this.findViewByIdCached(R.id.stateView);
        this.layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setRefreshEnabled(false);
        // Each init starts a new one-thread pool; onDestroy shuts it down.
        startScheduler();
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A row leaving the window releases its video unless that video is playing full
                // screen.
                IjkVideoView video = view.findViewById(R.id.live_comment_video_id);
                if (video != null && !video.isFullScreen()) {
                    video.release();
                }
            }
        });
        adapter.setOnChildClickCallback(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        useStateView = true;
        stateViewAttached = true;
        init();
    }

    @Override
    protected void loadData() {
        // This reloads only while initialized is false.
        onSecondaryAction();
    }

    @Override
    public void onDestroy() {
        shutdownScheduler();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    protected void requestData() {
        if (getActivity() == null) {
            return;
        }
        // Set when the request is sent, not on success, so a failed first load still stops
        // onSecondaryAction from reloading.
        initialized = true;
        RxHttp.get(ApiUrls2.LIVE_URL + "/" + getActivity().getIntent().getIntExtra("id", 0) + "/teletext/" + this.listType + buildPathPage())
                .toObservableResponseList(Feed.class)
                .to(RxLife.toMain(this))
                .subscribe(items -> {
                    onListLoaded(items);
                }, throwable -> {
                    onLoadError(throwable);
                });
    }

    @Override
    protected void onReload() {
        requestData();
        showState(3);
        super.onReload();
    }

    public void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    public void startScheduler() {
        // The pool runs the task at once and then every second. The task only posts a message, and
        // the adapter change happens on uiHandler's thread.
        scheduler = Executors.newScheduledThreadPool(1);
        Runnable task1 = new Runnable() {
            @Override
            public void run() {
                if (!pendingItems.isEmpty()) {
                    uiHandler.sendEmptyMessage(0);
                }
            }
        };
        scheduler.scheduleAtFixedRate(task1, 0, 1, TimeUnit.SECONDS);
    }

    public synchronized void loadMore() {
        int counter;
        if (this.listType == 1) {
            // Type 1 polls past its last id, type 0 past its first id.
            counter = ((LiveTextImgAdapter) this.adapter).getLastId();
        } else {
            counter = ((LiveTextImgAdapter) this.adapter).getFirstId();
        }

        // skip repeating the same request within 30 seconds
        if (counter == this.lastCount && AppUtils.getSystemMillis() - this.lastLoadTime < 30000) {
            return;
        }
        // Reached when the id changed or 30 000 ms have passed. Example: lastCount 120 set at 10
        // 000 ms; a call at 25 000 ms with id 120 is skipped, while one at 40 000 ms or with id
        // 121 is sent.
        RxHttp.get(ApiUrls2.LIVE_URL + "/" + getActivity().getIntent().getIntExtra("id", 0) + "/teletext/" + this.listType + "/l_" + counter)
                .toObservableResponseList(Feed.class)
                .to(RxLife.toMain(this))
                .subscribe(items -> {
                    onNewItemsLoaded(items);
                }, throwable -> {
                    ignoreLoadError(throwable);
                });

        // Updated right after the request is sent, so even a failed request throttles the next
        // call.
        this.lastCount = counter;
        this.lastLoadTime = AppUtils.getSystemMillis();
    }

    public void toggleListType() {
        // Any value other than 0 switches back to 0; every toggle refreshes the list.
        if (this.listType == 0) {
            this.listType = 1;
        } else {
            this.listType = 0;
        }
        onRefresh();
    }

    public int getListType() {
        return listType;
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        switch (childView.getId()) {
            case R.id.live_comment_delete_id:
                // The position is used directly as the data index, and the same position is passed
                // on to removeItemAt.
                Feed feed = ((LiveTextImgAdapter) this.adapter).getData().get(position);
                showDeleteDialog(feed.getID(), position);
                break;
        }
    }
}
