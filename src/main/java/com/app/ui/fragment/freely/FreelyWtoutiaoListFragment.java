/*
 * Shows the current user's news articles, fetched from a management endpoint whose query is picked
 * by the integer "type" argument (0 to 4), and lets each row be opened, played inline, edited,
 * deleted or switched between public and private. One shared video player is moved into whichever
 * row's player_container is tapped, and playingPosition records which row holds it. Deletes and
 * visibility changes call the server and then remove the row locally, offsetting the adapter index
 * by the header count plus one. Edits store the article id in pendingId so that removePendingItem
 * can drop that row later.
 */
package com.app.ui.fragment.freely;

import list.adapter.ReadStateAdapter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article.NewsArticle;

import app.ui.adapter.PlayPositionCache;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.editer.NewEditorMainActivity;
import com.app.ui.activity.freely.FreelySendVideoActivity;
import com.app.ui.activity.freely.FreelySendWToutiaoActivity;
import com.app.ui.activity.litevideo.LiteVideoDetailActivity;
import com.app.ui.activity.litevideo.LiteVideoNewsDetailActivity;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.adapter.freely.FreelyUserListAdapter;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.dialog.EditorOprationDialog;
import com.app.ui.view.oragle.OrageListIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.forum.bean.UserProfile;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;
import app.util2.ToastHelper;

import me.panpf.sketch.SketchImageView;

import org.jetbrains.annotations.NotNull;

import rxhttp.wrapper.param.RxHttp;

import app.bean.follow.FollowableUser;

import api.ApiUrls2;

import app.network.ApiUrls;

import user.UserManager;

import app.core.KtUtilsKt;

import media.player.ProgressListener;

import post.Content;
import post.Post;

/**
 * List of the current user's own news, filtered by the "type" argument.
 */
public class FreelyWtoutiaoListFragment extends RecyclerViewBaseRefreshFragment<NewsArticle> implements SuperBaseAdapter.OnChildClickCallback {

    /**
     * Kept so that playVideoAt can find a row's view by adapter position, which is the data index
     * plus getHeaderCount() plus one.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created once and reused for every row; its listener is replaced on each show so that it acts
     * on the row that was just tapped.
     */
    private EditorOprationDialog operationDialog;

    /**
     * The "type" argument is read again by requestData, openDetail, the operation dialog and the
     * adapter. Values 0 to 4 pick a query, and any other value fetches the plain news path.
     */
    public static FreelyWtoutiaoListFragment newInstance(int type) {
        FreelyWtoutiaoListFragment myfragment = new FreelyWtoutiaoListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        myfragment.setArguments(args);
        return myfragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            detachVideoView();
            stopVideoPlayback();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.freely_user_wtoutiao_page_layout;
    }

    @Override
    protected void init() {
        adapter = new FreelyUserListAdapter(getActivity());
        ((MelneFenColumnAdapter) adapter).setMode(1);
        super.init();
        ((FreelyUserListAdapter) adapter).setFragment(getArguments().getInt("type"), this);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnChildClickCallback(this);
        recyclerView.setRefreshEnabled(false);
        showState(0);

    }

    @Override
    protected boolean shouldReloadOnVisible() {
        return true;
    }

    @Override
    protected void loadData() {
        onReload();
    }

    @Override
    protected void requestData() {
        int state = getArguments().getInt("type");
        String url = ApiUrls.topicsManagePath + "/news";
        if (state == 0) {
            url += "?examine=1&release=1";
        } else if (state == 1) {
            url += "?examine=0&release=1";
        } else if (state == 2) {
            url += "?examine=-1&release=1";
        } else if (state == 3) {
            url += "?examine=1&release=0";
        } else if (state == 4) {
            url = url + "/drafts";
        }
        // Stored before the size query is appended, so getType(), which is later stamped on each
        // article and passed to detail screens as news_url, holds the URL without that suffix.
        setType(url);
        // Drafts (type 4) ask buildSizeQuery with 0, and every other type asks with 1.
        if (state != 4) {
            url += buildSizeQuery(1);
        } else {
            url += buildSizeQuery(0);
        }
        // RxLife.toMain ties the request to this fragment's lifecycle, so results reach
        // onListLoaded or onListError on the main thread.
        RxHttp.get(url)
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onListLoaded, this::onListError);
    }

    /**
     * Stamps each article with the current pageIndex and the listing URL, and replaces its user
     * with a new empty UserProfile, before handing the page to handleResult. If the adapter still
     * has no items afterwards, the error layout is set to type 3 and holderView is shown.
     */
    private void onListLoaded(List<NewsArticle> newslist) throws Throwable {
        for (int i = 0; i < newslist.size(); i++) {
            newslist.get(i).setUrlPageIndex(pageIndex);
            newslist.get(i).setUrl_listpage(getType());
            UserProfile authorUser = new UserProfile();
            newslist.get(i).setUser(authorUser);

        }
        handleResult(getType(), newslist);

        if (adapter.getItemCount() == 0) {
            errorLayout.setErrorType(3);
            holderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failed load only ends the loading state; no message is shown here.
     */
    private void onListError(Throwable throwable) throws Throwable {
        finishLoad();
    }

    @Override
    protected void onReload() {
        onRefresh();
        showState(3);
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(View view, NewsArticle news, int pos) {
        openDetail(news, pos);
    }

    /**
     * Article types 64, 73 and 3 open a video detail screen, but only if face_2 or face_3 is
     * non-empty; otherwise the tap does nothing. For list types 1 to 4, a single Post is built
     * from the article with the current user as author and passed in "_data", so the detail screen
     * does not load. Any other list type passes the listing URL, page index and id instead. Other
     * article types open HeadLineNewsDetailActivty (list type not 0) or AppHelper.openByType (list
     * type 0), and only this branch marks the row as read.
     */
    public void openDetail(NewsArticle news, int pos) {
        int tag = news.getType();
        if (tag == 64 || tag == 73 || tag == 3) {//Micro-video
            Intent newsIntent = new Intent();

            if (StringUtils2.isEmpty(news.getFace_2()) && StringUtils2.isEmpty(news.getFace_3())) {
                return;
            }

            //review processing
            if (getArguments().getInt("type") == 1
                    || getArguments().getInt("type") == 2
                    || getArguments().getInt("type") == 3
                    || getArguments().getInt("type") == 4) {
                ArrayList<Post> arrayList = new ArrayList<>();
                Post item = new Post();

                // An empty content string sets enable_content to 0, and any text sets it to 1.
                if (StringUtils2.isEmpty(news.getContent())) {
                    item.setEnable_content(0);
                } else {
                    item.setEnable_content(1);
                }
                item.setCont(new Content());
                item.setTitle(news.getTitle());
                item.setFace(news.getFace_2());
                item.setVideo(news.getFace_3());
                item.setId(news.getId());
                item.setCommentCount(news.getCommentCount());
                item.setShare(news.getShare());
                item.setShareCount(news.getShareCount());
                FollowableUser user = new FollowableUser();
                // The author is filled from UserManager rather than from the article, so the
                // detail screen shows the logged-in user's id, face and nick.
                user.setId(UserManager.getInstance().getUserId());
                user.setFace(UserManager.getInstance().getFace());
                user.setNick(UserManager.getInstance().getNick());
                item.setUser(user);
                item.setExtend(news.getExtend());
                item.setCircle(news.getCircle());

                arrayList.add(item);
                newsIntent.putExtra("isLoad", false);
                newsIntent.putExtra("_data", arrayList);
                newsIntent.putExtra("urlType", 1);
                newsIntent.putExtra("isDrarts", true);
            } else {
                newsIntent.putExtra("isuserto", true);
                newsIntent.putExtra("news_url", getType());// Set url
                newsIntent.putExtra("news_pos", news.getUrlPageIndex());// Set location
                newsIntent.putExtra("id", news.getId());


            }

            // Type 73 uses LiteVideoNewsDetailActivity, and types 64 and 3 use
            // LiteVideoDetailActivity.
            if (tag == 73) {
                startActivityTo(newsIntent, LiteVideoNewsDetailActivity.class);
            } else {
                startActivityTo(newsIntent, LiteVideoDetailActivity.class);
            }
        } else {
            if (getArguments().getInt("type") != 0) {
                Intent newsIntent = new Intent();
                newsIntent.putExtra("news_type", 1);
                newsIntent.putExtra("id", news.getId());
                startActivityTo(newsIntent, HeadLineNewsDetailActivty.class);
            } else {
                AppHelper.openByType(news.getType(), "" + news.getId(), getActivity(), false);
            }
            ((ReadStateAdapter) adapter).markReadAndNotify("_News_Read", news.getId(), pos);
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        // The parameter named adapter shadows the field, so the remark_id case reads the item
        // through this.adapter.
        switch (childView.getId()) {
            case R.id.player_container:
                playVideoAt(position);
                break;
            case R.id.manager_root_id:
                showOperationDialog(position);
                break;
            case R.id.remark_id:
                openDetail(((MelneFenColumnAdapter) this.adapter).getItem(position), position);

                break;
        }
    }

    private void showOperationDialog(int position) {
        // A stale position, for example after a row was removed, only refreshes the list and opens
        // no dialog.
        if ((position < 0 || position >= adapter.data.size())) {
            adapter.notifyDataSetChanged();
            return;
        }
        if (operationDialog == null) {
            operationDialog = new EditorOprationDialog();
        }
        // The lambda captures this call's position, so picking an option acts on the row tapped
        // last.
        operationDialog.setOnOperationListener((option) -> onItemAction(position, option));
        // Privacy comes from the list type and mode from the tapped article's type, so the dialog
        // can differ between tabs and between rows.
        operationDialog.setPrivacy(getArguments().getInt("type"));
        operationDialog.setMode(((FreelyUserListAdapter) adapter).getItem(position).getType());
        // Skipping show() while the dialog is visible avoids adding the same fragment twice.
        if (!operationDialog.isVisible()) {
            operationDialog.show(getChildFragmentManager(), "opration");
        }
    }

    private void onItemAction(int position, int option) {
        // Options 1 to 6 come from EditorOprationDialog. For edit, pendingId is set before the
        // editor opens, and article types with no editor reset it to -1. For example, article type
        // 72 opens FreelySendVideoActivity with "type" 1, and article type 2 opens the same
        // activity with "type" 2.
        Intent it;
        switch (option) {
            case 1: // delete
                NewsArticle itemD = ((FreelyUserListAdapter) adapter).getItem(position);
                if (itemD != null) {
                    showDeleteConfirm(itemD.getId(), itemD.getType(), position);
                }
                break;
            case 2: // edit: types 70-73 and 64 open the editor with mode 1, types 0-3 with mode 2
                NewsArticle item = ((FreelyUserListAdapter) adapter).getItem(position);
                pendingId = item.getId();
                if (item.getType() == 70) {
                    it = new Intent();
                    it.putExtra("id", ((FreelyUserListAdapter) adapter).getItem(position).getId());
                    it.putExtra("type", 1);
                    startActivityTo(it, NewEditorMainActivity.class);
                } else if (item.getType() == 71) {
                    it = new Intent();
                    it.putExtra("type", 1);
                    it.putExtra("id", ((FreelyUserListAdapter) adapter).getItem(position).getId());
                    startActivityTo(it, FreelySendWToutiaoActivity.class);
                } else if (item.getType() == 72) {
                    it = new Intent();
                    it.putExtra("type", 1);
                    it.putExtra("id", ((FreelyUserListAdapter) adapter).getItem(position).getId());
                    startActivityTo(it, FreelySendVideoActivity.class);
                } else if (item.getType() == 64) {
                    it = new Intent();
                    // Activities named by string are launched through sendIntent, so renaming
                    // those classes is not caught by the compiler.
                    it.setClassName(getActivity(), "com.app.LitePublisherSendActivity");
                    it.putExtra("change", true);
                    it.putExtra("type", 1);
                    it.putExtra("id", ((FreelyUserListAdapter) adapter).getItem(position).getId());
                    sendIntent(it);
                } else if (item.getType() == 73) {

                    it = new Intent();
                    it.setClassName(getActivity(), "com.app.ui.activity.sendvideo.SendVideoMainActivity");
                    it.putExtra("change", true);
                    it.putExtra("type", 1);
                    it.putExtra("id", ((FreelyUserListAdapter) adapter).getItem(position).getId());
                    sendIntent(it);
                } else if (item.getType() == 0) {
                    it = new Intent();
                    it.putExtra("id", ((FreelyUserListAdapter) adapter).getItem(position).getId());
                    it.putExtra("type", 2);
                    startActivityTo(it, NewEditorMainActivity.class);

                } else if (item.getType() == 1) {
                    it = new Intent();
                    it.putExtra("id", ((FreelyUserListAdapter) adapter).getItem(position).getId());
                    it.putExtra("type", 2);
                    startActivityTo(it, FreelySendWToutiaoActivity.class);
                } else if (item.getType() == 2) {

                    it = new Intent();
                    it.putExtra("id", ((FreelyUserListAdapter) adapter).getItem(position).getId());
                    it.putExtra("type", 2);
                    startActivityTo(it, FreelySendVideoActivity.class);
                } else if (item.getType() == 3) {

                    it = new Intent();
                    it.setClassName(getActivity(), "com.app.ui.activity.sendvideo.SendVideoMainActivity");
                    it.putExtra("id", ((FreelyUserListAdapter) adapter).getItem(position).getId());
                    it.putExtra("type", 2);
                    sendIntent(it);
                } else {
                    pendingId = -1;
                }

                break;
            case 3: // visibility change of a news item
            case 4:
                // Options 3 and 4 send isVideo false and use the news endpoint, and options 5 and
                // 6 send true and use the selfies endpoint.
                requestRelease(option, ((FreelyUserListAdapter) adapter).getItem(position).getId(), position, false);
                break;
            case 5: // visibility change of a video item
            case 6:
                requestRelease(option, ((FreelyUserListAdapter) adapter).getItem(position).getId(), position, true);
                break;
            default:
                break;
        }
    }

    /**
     * Going private (options 3 and 5) first asks for confirmation in an alert, while going public
     * (4 and 6) sends the request at once.
     */
    private void requestRelease(int option, int id, int position, boolean isVideo) {
        // options 3 and 5 make the item visible only to the user
        if (option == 3
                || option == 5) {
            KtUtilsKt.showAlertDialog(getActivity(), "提示", "设为仅我可见后，该内容将不对外展示，且不会在个人主页展示",
                    () -> confirmRelease(option, id, position, isVideo), () -> cancelReleaseAction(), "确定", "取消");
        } else {
            sendRelease(option, id, position, isVideo);
        }
    }

    /**
     * The Kotlin dialog callbacks expect a Unit result, so returning null is enough from Java.
     */
    private Unit confirmRelease(int option, int id, int position, boolean isVideo) {
        sendRelease(option, id, position, isVideo);
        return null;
    }

    private static Unit cancelReleaseAction() {
        return null;
    }

    /**
     * For example, a video with id 42 and option 5 calls videosPath + "/selfies/42/unrelease", and
     * a news item with option 4 calls topicsManagePath + "/news/42/release". Both are plain GET
     * requests.
     */
    private void sendRelease(int option, int id, int position, boolean isVideo) {
        String url = isVideo ? (ApiUrls.videosPath + "/selfies/" + id) : (ApiUrls.topicsManagePath + "/news/" + id);
        if (option == 3
                || option == 5) {
            url += "/unrelease";
        } else {
            url += "/release";
        }
        RxHttp.get(url)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(b -> onReleaseSuccess(option, position, b),
                        this::onReleaseError);
    }

    /**
     * In either direction the row is removed locally on success; the notify index adds the header
     * count plus one to match adapter positions.
     */
    private void onReleaseSuccess(int option, int position, String b) throws Throwable {
        if (option == 3
                || option == 5) {
            ToastHelper.getInstance().show("设为仅我可见成功");
        } else {
            ToastHelper.getInstance().show("设为公开成功");
        }
        adapter.data.remove(position);
        adapter.notifyItemRemoved(position + adapter.getHeaderCount() + 1);
        checkEmptyAfterRemove();
    }

    /**
     * The error is shown by the host activity, which requireActivity() casts to BaseActivity.
     */
    private void onReleaseError(Throwable throwable) throws Throwable {
        BaseActivity activity = (BaseActivity) requireActivity();
        activity.showError(throwable);
    }

    /**
     * One player instance serves the whole list and is moved between rows rather than created per
     * row.
     */
    private OrageListIjkVideoView videoView;
    private OrageStandardVideoController videoController;
    /**
     * -1 means no row currently holds the player.
     */
    protected int playingPosition = -1;
    /**
     * Row that held the player when it was last detached by detachVideoView.
     */
    protected int previousPosition = -1;
    /**
     * Id of the article last opened in an editor; -1 means none.
     */
    private int pendingId = -1;
    /**
     * Kept so that attachRecyclerListener can remove the previous listener before adding a new
     * one.
     */
    private RecyclerView.OnChildAttachStateChangeListener recyclerListener;

    /**
     * Tapping the row that is already playing is ignored. Otherwise any current playback is
     * stopped, the player is created if needed, and it is moved into the tapped row. If that row
     * is not laid out, the method returns before the player is attached.
     */
    protected void playVideoAt(int position) {

        if (getActivity() == null) return;

        if (playingPosition == position) return;

        if (playingPosition != -1) {
            stopVideoPlayback();
        }

        ensureVideoView();

        NewsArticle item = adapter.data.get(position);
        // The same header-plus-one offset is used when notifying removals.
        View itemView = layoutManager.findViewByPosition(position + adapter.getHeaderCount() + 1);
        if (itemView == null) return;

        FrameLayout playerContainer = (FrameLayout) itemView.findViewById(R.id.player_container);// Video container

        if (videoView != null) {
            ViewParent parent = videoView.getParent();
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(videoView);
            }
        }

        // Releasing before setting a new URL clears the previous video's playback.
        videoView.release();
        ThisAppApplication.showImage(item.getFace_2(), (SketchImageView) videoController.getThumb());
        playerContainer.addView(videoView); // Attach the player to the current player_container
        // Article type 72 is tagged "tvideo" on the controller, and every other type is tagged
        // "video".
        if (item.getType() == 72) {
            videoController.setVidoeType("tvideo");
        } else {
            videoController.setVidoeType("video");
        }
        videoController.setId(item.getId());
        videoController.setIsPlaying(false);
        // face_3 holds the video address; it gets the host prepended if it is relative and is then
        // upgraded to https.
        videoView.setUrl(AppHelper.upgradeToHttps(AppHelper.prependHostIfRelative(item.getFace_3())));
        videoView.start();
        // Registering with VideoViewManager makes this player the one that library tracks as
        // current.
        VideoViewManager.instance().setCurrentVideoPlayer(videoView);
        playingPosition = position;
    }

    /**
     * Creates the player and controller only once, while an activity is attached; onDestroy nulls
     * the player so it can be rebuilt. The scroll listener is re-attached on every call, replacing
     * the old one so only one is registered.
     */
    protected void ensureVideoView() {

        if (videoView == null && getActivity() != null) {
            videoView = new OrageListIjkVideoView(getActivity());
            // PlayPositionCache is given as the progress manager, so positions are kept in that
            // shared singleton.
            videoView.setProgressManager(PlayPositionCache.getInstance());
            videoView.addOnStateChangeListener(new ProgressListener() {
                @Override
                public void onPlayStateChanged(int progress) {
                    // 5: playback completed
                    if (progress == 5) {
                        onVideoCompletion(FreelyWtoutiaoListFragment.this);
                    }
                }

                @Override
                public void onBufferChanged(int bufferPercentage) {

                }
            });
            videoController = new OrageStandardVideoController(getActivity());
            videoView.setVideoController(videoController);
        }
        attachRecyclerListener();
    }

    /**
     * Only the detach callback does work; the loop stops at the first player view in the
     * container, whether or not it is the shared one.
     */
    private void attachRecyclerListener() {
        if (recyclerListener != null) {
            recyclerView.removeOnChildAttachStateChangeListener(recyclerListener);
        }
        recyclerListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull @NotNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull @NotNull View view) {
                // When a row scrolls away while holding the shared player, playback is stopped and
                // the player detached, but only if isFullScreen() returns false.
                if (videoView == null) return;
                FrameLayout playerContainer = (FrameLayout) view.findViewById(R.id.player_container);// Video container
                if (playerContainer == null) {
                    return;
                }
                int count = playerContainer.getChildCount();
                for (int j = 0; j < count; j++) {
                    View viewChild = playerContainer.getChildAt(j);
                    if (viewChild instanceof OrageListIjkVideoView) {
                        if (viewChild != null && viewChild == videoView) {
                            if (!videoView.isFullScreen()) {
                                stopVideo(FreelyWtoutiaoListFragment.this);
                                // playingPosition is reset here so that a later tap on the same
                                // row starts playback again.
                                removeFromParent(videoView);
                                playingPosition = -1;
                            }
                        }

                        break;
                    }
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(recyclerListener);
    }

    /**
     * Only FrameLayout parents are handled; a view with any other parent is left in place.
     */
    public void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    /**
     * Empty is judged by getItemCount(), which is the adapter's full count and not only the data
     * list.
     */
    private void checkEmptyAfterRemove() {
        if (adapter.getItemCount() == 0) {
            showState(1);
        }
    }

    /**
     * Finds the first article whose id equals pendingId and removes it, notifying at index plus
     * one without adding the header count. pendingId is reset to -1 whether or not a row was
     * found, and even if adapter is null.
     */
    public void removePendingItem() {
        if (pendingId >= 0 && adapter != null) {
            int position = -1;

            List<NewsArticle> list = ((MelneFenColumnAdapter) adapter).getDataList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == pendingId) {
                    position = i;
                    break;
                }
            }

            if (position >= 0) {
                ((MelneFenColumnAdapter) adapter).getDataList().remove(position);
                adapter.notifyItemRemoved(position + 1);

                checkEmptyAfterRemove();
            }
        }

        //reset
        pendingId = -1;
    }

    /**
     * The delete runs only if the user confirms the alert.
     */
    private void showDeleteConfirm(int id, int type, int position) {
        KtUtilsKt.showAlertDialog(getActivity(), "提示", "确定删除吗？", () -> deleteItem(type, id, position),
                () -> cancelDeleteAction(), "确定", "取消");

    }

    private static Unit cancelDeleteAction() {
        return null;
    }

    /**
     * Only article type 64 goes to the selfies endpoint; every other type, including 73 and 3, is
     * deleted through the news endpoint.
     */
    private Unit deleteItem(int type, int id, int position) {
        if (type == 64) {
            deleteSelfie(id, position);
        } else {
            deleteNews(id, position);
        }
        return null;
    }

    /**
     * Unlike deleteNews, no loading indicator is shown for this request.
     */
    private void deleteSelfie(int id, int position) {
        RxHttp.deleteJson(ApiUrls2.selfiesBaseUrl + "/selfies/" + id)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(b -> onDeleteSelfieSuccess(position, b),
                        this::onDeleteError);
    }

    private void onDeleteError(Throwable throwable) throws Throwable {
        onError(throwable);
    }

    /**
     * Releases the player and leaves fullscreen if needed, then forces portrait when the activity
     * asked for another orientation. It does not detach the player or reset playingPosition.
     */
    private void stopVideoPlayback() {
        if (videoView != null) {
            videoView.release();
            if (videoView.isFullScreen()) {
                videoView.stopFullScreen();
            }
            if (getActivity() != null && getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * These static helpers take the fragment explicitly, so the anonymous listeners reach the
     * fragment's state through them.
     */
    static OrageListIjkVideoView getVideoView(FreelyWtoutiaoListFragment fragment) {
        return fragment.videoView;
    }

    /**
     * On completion the player is only removed from its row, not released; previousPosition keeps
     * the finished row.
     */
    static void onVideoCompletion(FreelyWtoutiaoListFragment fragment) {
        fragment.detachVideoView();
    }

    static void stopVideo(FreelyWtoutiaoListFragment fragment) {
        fragment.stopVideoPlayback();
    }

    private void detachVideoView() {
        if (videoView != null) {
            removeFromParent(videoView);
            previousPosition = playingPosition;
            playingPosition = -1;
        }
    }

    /**
     * Empty is judged here by the data list size, unlike checkEmptyAfterRemove.
     */
    private void onDeleteSelfieSuccess(int pos, String b) throws Throwable {
        adapter.data.remove(pos);
        adapter.notifyItemRemoved(pos + adapter.getHeaderCount() + 1);
        ToastHelper.getInstance().show("删除成功！");
        checkEmptyState();
    }

    private void checkEmptyState() {
        if (adapter.data.size() == 0) {
            showState(1);
        }
    }

    /**
     * The loading indicator is hidden on both the success and the error path.
     */
    private void deleteNews(int id, int position) {
        showLoading();
        RxHttp.deleteJson(ApiUrls.topicsManagePath + "/news/" + id)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(b -> onDeleteNewsSuccess(position, b),
                        this::onDeleteNewsError);
    }

    private void onDeleteNewsError(Throwable throwable) throws Throwable {
        hideLoading();
        onError(throwable);
    }

    private void onDeleteNewsSuccess(int position, String b) throws Throwable {
        hideLoading();
        adapter.data.remove(position);
        adapter.notifyItemRemoved(position + adapter.getHeaderCount() + 1);
        ToastHelper.getInstance().show("删除成功！");
        checkEmptyState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        if (adapter != null) {
            ((FreelyUserListAdapter) adapter).clearFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

}
