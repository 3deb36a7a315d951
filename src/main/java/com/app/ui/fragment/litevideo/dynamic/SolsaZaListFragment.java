/*
 * Shows a feed of posts fetched for the current user id, and falls back to a list of users to
 * follow when the user is not logged in or the feed comes back empty. requestData fetches the
 * feed, and onDynamicLoaded either fills the main list or calls loadUsers, which swaps in a second
 * list backed by followAdapter. Video rows start playing when scrolling stops and stop when they
 * leave the window. The flags videoPaused and autoRefreshEnabled, set by lifecycle callbacks and
 * EventBus events, gate that playback. Like, follow, unfollow, comment and share clicks send
 * requests whose callbacks update adapter items or post EventBus events, and this fragment handles
 * some of those events itself.
 */
package com.app.ui.fragment.litevideo.dynamic;

import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.litevideo.buttomcomment.LiteVideoButtomPopu;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.dialog.LiteCommentDialog;
import com.app.ui.shared.CustomSharedDialog;
import com.app.ui.view.like.LikeButton;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import loading.LoadingDialogHelper;

import popup.PopupItemListener;

import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import post.Post;

import app.forum.bean.Draft;
import app.forum.bean.UserProfile;

import app.update.AppUpdateInfo;

import app.net.JsonUtils;

import http.HttpMethod;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import app.solsaza.SolsaZaAdapter;

import adapters.FollowAddAdapter;

import app.bean.follow.FollowableUser;

import user.UserManager;

import static api.ApiUrls2.BASE;
import static api.ApiUrls2.IMAGE_BASE;

import app.ui.common.ClickGuard;

public class SolsaZaListFragment extends RecyclerViewBaseRefreshFragment<Post> implements
				SuperBaseAdapter.OnChildClickCallback, SolsaZaAdapter.LikeListener{

    /**
     * When false, scrolling to idle does not autoplay; event 9043 sets it true only when its data
     * is 0.
     */
    private boolean autoRefreshEnabled=true;
    private LinearLayoutManager layoutManager;
    private LiteVideoButtomPopu bottomPopup;
    /**
     * While true, autoPlayFirstItem does nothing; set on pause and before event-driven refreshes,
     * cleared on resume, onSkip, unfollow success and onLoadFinished.
     */
    private boolean videoPaused=true;
    /**
     * Set once a feed or the user list has been requested or shown; while false, a refreshed feed
     * compares its top post id with the stored last id.
     */
    private boolean dataLoaded4;
    /**
     * Row of the last avatar or name click, sent as the "pos" extra when opening a profile.
     */
    private int clickedPosition;
    /**
     * Written only by setVisibleToUser; loadData does nothing while it is false.
     */
    private boolean visibleToUser2;
    private int tabType;
    /**
     * Keeps addScrollListeners to one call, so refreshes do not stack duplicate listeners that
     * would stop or start videos twice.
     */
    private boolean listenersAttached;
    /**
     * Created lazily by showCommentDialog and dismissed after a comment posts.
     */
    private LiteCommentDialog commentDialog;

    /**
     * Second list for the follow suggestions; switchListVisibility shows either it or holderView.
     */
    private SuperRecyclerView followRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.lite_dynamic_list_fragment;
    }

    /**
     * Reloads only if a refresh is pending, then allows autoplay again.
     */
    @Override
    public void onSkip() {
        if(isRefresh)
            onReload();
        videoPaused=false;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
    	EventBus.getDefault().register(this);
        init();
    }

    /**
     * A logged-in user gets the feed; otherwise the user list is loaded directly and the feed is
     * skipped.
     */
    @Override
    protected void loadData() {
        if (visibleToUser2) {
            if (UserManager.getInstance().isLogin()) {
                onReload();
            }else{
            	dataLoaded4=true;
	            loadUsers();
            }
        }
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
    }

    /**
     * buildPathPage supplies the paging part of the path; RxLife delivers the result on the main
     * thread tied to this fragment's lifecycle.
     */
    protected void loadUsers() {
        RxHttp.get(BASE+"/selfies/users"+buildPathPage())
                .toObservableResponseList(FollowableUser.class)
                .to(RxLife.toMain(this))
                .subscribe(list->onUsersLoaded(list),
                        e->onUsersError(e));
    }

    /**
     * showFollowList must run first, because it creates followAdapter before addData uses it.
     */
    private void onUsersLoaded(List list) throws Throwable {
        showFollowList();
        showNotLikeHeader();
        followAdapter.addData(list);
        showState(0);
        // Makes the next onSkip reload the feed, so a later login replaces the user list.
        isRefresh=true;
    }

    private void onUsersError(Throwable throwable) throws Throwable {
        showState(2);
    }

    /**
     * Null until initFollowAdapter runs with an activity attached.
     */
    FollowAddAdapter followAdapter;
    /**
     * Returns without building anything when the fragment has no activity. The follow list neither
     * pulls to refresh nor loads more pages.
     */
    private void  initFollowAdapter(){
        if(getActivity()==null)
            return ;

        followAdapter=new FollowAddAdapter(getActivity());

        followRecyclerView=rootView.findViewById(R.id.view_holder_gz);

        followRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        followRecyclerView.setAdapter(followAdapter);
        followAdapter.setOnChildClickCallback(this);
        followAdapter.setOnItemClickListener((view, o, i) -> onFollowItemClick(view,o,i));

        followRecyclerView.setRefreshEnabled(false);
        followRecyclerView.setLoadMoreEnabled(false);
    }

    /**
     * The clicked item is cast to FollowableUser and its id is passed as the "id" extra.
     */
    private void onFollowItemClick(View view, Object o, int i) {
        Intent intent=new Intent();
        intent.putExtra("id",((FollowableUser) o).getId());
        ((BaseActivity)getActivity()).openFreelyMain(intent);
    }

    /**
     * Reads visibility as a data index and pos as a flag. For pos 1 the follow count is raised by
     * one and the row at index plus two is redrawn, so item 0 redraws row 2.
     */
    @Override
    protected void onLoadFinished(int visibility,int pos) {
        if(pos==1) {
            videoPaused=false;
            FollowableUser c=followAdapter.getItem(visibility);
            c.setFollow((pos==0)?(c.getFollow()-1):(c.getFollow()+1));
            followAdapter.notifyItemChanged(visibility+2);
        }
    }


    /**
     * The fragment takes child clicks, item clicks and like changes from the feed adapter;
     * initLayoutManager gives the list a fresh layout manager after the adapter is set.
     */
    protected void initAdapter() {
        adapter = new SolsaZaAdapter(getActivity());
        ((SolsaZaAdapter)adapter).setLikeListener(this);
		recyclerView.setAdapter(adapter);
		initLayoutManager();
        adapter.setOnChildClickCallback(this);
        adapter.setOnItemClickListener(this);
	}

    private void addScrollListeners() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {}
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                IjkVideoView videoView = view.findViewById(R.id.lite_dynamic_item_video_id);
                // A row leaving the window gets stopPlayback() on its video unless isFullScreen() reports true.
                if (videoView != null && !videoView.isFullScreen()) {
                    videoView.stopPlayback();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Autoplay runs only when autoRefreshEnabled is true; the recyclerView argument is not
            // used.
            private void playVisibleVideo(RecyclerView recyclerView) {
                if (autoRefreshEnabled) {
                    autoPlayVisibleVideo();
                }
            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 0 shows the feed holder and hides the follow list; any other value does the reverse. Each
     * view is null-checked, since either may not exist yet.
     */
    private void switchListVisibility(int dis){
		if(dis==0) {
            if(followRecyclerView!=null)
            followRecyclerView.setVisibility(View.GONE);
            if(holderView!=null)
			holderView.setVisibility(View.VISIBLE);
		}else{
            if(followRecyclerView!=null)
			followRecyclerView.setVisibility(View.VISIBLE);
            if(holderView!=null)
			holderView.setVisibility(View.GONE);
		}
	}

    /**
     * The adapter is built only when the first response has posts; an empty first response goes
     * straight to the user list. On refresh the old items are cleared and the player released
     * before new items are appended; afterwards an empty adapter falls back to users, otherwise
     * the feed is shown.
     */
    private void onDynamicLoaded(List list) throws Throwable {
        if(adapter==null){
            if(list==null || list.size()==0){
                dataLoaded4=true;
                loadUsers();
                return ;
            }
            initAdapter();
        }

        boolean flag=false;
        if(isRefresh) {
            // Only on a visible first load: if the top post id differs from the stored one, event
            // 9044 is posted, and the new top id is stored either way.
            if(visibleToUser2&&!dataLoaded4&&list!=null&&list.size()>0) {
                if(UserManager.getInstance().getLastDynamicId()!=((Post)list.get(0)).getId())
                    EventBus.getDefault().post(new PhotoItem().setPosition(9044));
                UserManager.getInstance().setLatestDynamicId(((Post)list.get(0)).getId());
            }
            adapter.clearData();
            // Scrolls to the top before appending, so the refreshed list starts at its first row.
            recyclerView.scrollToPosition(0);
            // Releases the shared player so no video from the old rows keeps playing after they
            // are cleared.
            VideoViewManager.instance().releaseVideoPlayer();
            flag = true;
        }
        dataLoaded4=true;
        onListLoaded("", list);

        if (adapter.getItemCount() == 0) {
            VideoViewManager.instance().releaseVideoPlayer();
            loadUsers();
            return;
        }else{
            switchListVisibility(0);
        }

        // Only a refresh attaches listeners (once) and schedules autoplay.
        if (flag) {
            if (!listenersAttached) {
                addScrollListeners();
            }
            listenersAttached = true;
            // Posted so it runs after layout, when the list has children to look up.
            recyclerView.post(() -> autoPlayFirstItem());
        }
    }

    private void onDynamicError(Throwable throwable) throws Throwable {
        onDataLoaded();
    }

    /**
     * Starts the video in the child at index 1. It returns early unless tabType is 1, videoPaused
     * is false and that child holds a video view.
     */
    private void autoPlayFirstItem() {
        if (tabType != 1) return;
        if (videoPaused) return;
        View view = recyclerView.getChildAt(1);
        if (view == null) return;
        IjkVideoView videoView = view.findViewById(R.id.lite_dynamic_item_video_id);
        if (videoView == null) return;
        videoView.start();
        videoPaused = false;
    }

    /**
     * Clears any existing header first, so repeated loads leave a single header.
     */
    private void showNotLikeHeader() {
        followAdapter.removeAllHeaderView();
        followAdapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.lite_dynamic_not_like_head_layout,null));
    }

    /**
     * A nonzero liked flag selects DELETE and zero selects GET. For example, liked 1 sends DELETE
     * and the like count drops on success.
     */
    private void toggleLike(int pos) {
        int liked=((SolsaZaAdapter)adapter).getItem(pos).getLiked();
        HttpMethod method= HttpMethod.GET;
        if(liked!=0)//这里取反
            method= HttpMethod.DELETE;
        requestLike(((SolsaZaAdapter)adapter).getItem(pos).getId(),method,pos);
    }

    /**
     * Clicks that ClickGuard rejects are dropped. The follow button is handled before the cast to
     * SolsaZaAdapter, because those clicks come from followAdapter.
     */
    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        if(!ClickGuard.isAllowed())
            return;
        if(view.getId()==R.id.follow_item_add_id){
            requestFollow(position, followAdapter.getItem(position).getFollow(), followAdapter.getItem(position).getId());
            return ;
        }

        SolsaZaAdapter  postAdapter=((SolsaZaAdapter)adapter);
        switch (view.getId()){
            case R.id.lite_dynamic_item_pl_more_num_id://评论列表
                // Puts the post id and comment count on the host activity's intent before opening
                // the popup.
                getActivity().getIntent().putExtra("id",((SolsaZaAdapter)(adapter)).getItem(position).getId());
                getActivity().getIntent().putExtra("commentCount",(((SolsaZaAdapter)(adapter)).getItem(position).getCommentCount()));
                showCommentPopup(((SolsaZaAdapter)adapter).getItem(position).getTitle(),((SolsaZaAdapter)adapter).getItem(position).getUser().getNick(),((SolsaZaAdapter)adapter).getItem(position));
                break;
            case R.id.lite_dynamic_item_video_bg_id:
                // getCurrentVideoPlayer() can be null when no player is current.
                if(VideoViewManager.instance().getCurrentVideoPlayer()!=null) {
                    VideoViewManager.instance().getCurrentVideoPlayer().startFullScreen();
                }
                break;
            case R.id.lite_dynamic_item_zf_root_id://分享
                Post lite =postAdapter.getItem(position);
                if(lite.getShare()!=null) {
                    showShareDialog(lite.getShare().getLogo(),
                            lite.getShare().getDescription(),
                            lite.getShare().getTitle(),
                            lite.getShare().getLink(),lite.getId());
                }
                break;
            case R.id.lite_dynamic_item_pl_num_root_id://评论
                getActivity().getIntent().putExtra("id",postAdapter.getItem(position).getId());
                getActivity().getIntent().putExtra("commentCount",(postAdapter.getItem(position).getCommentCount()));
                showCommentPopup(postAdapter.getItem(position).getTitle(),postAdapter.getItem(position).getUser().getNick(),postAdapter.getItem(position));
                break;
            case R.id.lite_dynamic_item_add_pl_id:
                showCommentDialog(postAdapter.getItem(position).getId());
                break;
            case R.id.lite_dynamic_item_user_img://点击用户图像跳入空间
                clickedPosition = position;
                openUserProfile(postAdapter.getItem(position).getUser().getId());
                        break;
            case R.id.lite_dynamic_item_user_name://点击用户名称跳入空间
                clickedPosition = position;
                openUserProfile(postAdapter.getItem(position).getUser().getId());
                break;
            case R.id.more_setting_click_id:
                showUnfollowMenu(((SolsaZaAdapter)adapter).getItem(position).getUser().getId());
                break;
        }
    }

    /**
     * Shows a one-item menu; picking the item unfollows the user.
     */
    private void showUnfollowMenu(int id) {
        LoadingDialogHelper.create(getActivity())
                .setList(null, new String[]{"取消关注"}, new PopupItemListener() {
                    @Override
                    public void onItemSelected(int pos, String title) {
                        unfollowUser(id);
                    }
                })
                .setCancelable(true)
                .show();
    }

    private void unfollowUser(int id) {
        RxHttp.deleteJson(BASE+String.format("/selfies/users/%d/follow",id))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(str-> onUnfollowSuccess(id,str),
                        e-> onUnfollowError(e));
    }

    /**
     * Event 9029 is also handled by this fragment's onEventMainThread, which pauses playback and
     * refreshes the feed.
     */
    private void onUnfollowSuccess(int id, String str) throws Throwable {
        videoPaused=false;
        EventBus.getDefault().post(new PhotoItem().setPosition(9029).setExtra(id).setData(0));
    }

    private void onUnfollowError(Throwable throwable) throws Throwable {
	    onError(throwable);
    }

    private void openUserProfile(int id) {
        Intent intent=new Intent();
        intent.putExtra("pos",clickedPosition);
        intent.putExtra("id",id);
        ((BaseActivity)getActivity()).openFreelyMain(intent);
    }

    /**
     * Pairs with the register call in initView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showCommentPopup(String c_content, String nick, Post post) {
        if(bottomPopup==null) {
            bottomPopup = new LiteVideoButtomPopu(getActivity());
        }
        bottomPopup.setVideoBean(post);
        bottomPopup.setTitleSts(StringUtils2.isEmpty(c_content)?"@"+nick:c_content);
        LoadingDialogHelper
                .create(getActivity())
                .setPopup(bottomPopup)
                .setCancelable(false)
                .show();
    }

    /**
     * Dispatches on the event's position code; codes not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        int pos = item.position;
        if(pos==9031){//模拟点击点赞按钮
            // The event data is the index of the post to like.
            int t=(int)item.getData();

	        // An already liked post is left alone, so no second like request is sent.
	        if(((SolsaZaAdapter)adapter).getItem(t).getLiked()==1)
	        	return ;

            // onLikeChanged sends a GET, since liked is 0 here, and then marks the item liked.
            onLikeChanged(true,t);
            ((SolsaZaAdapter)adapter).getItem(t).setLiked(1);
            View view=layoutManager.findViewByPosition(t);
            if(view==null)
                return ;
            LikeButton imageView=view.findViewById(R.id.play_like_click_img_id);
            imageView.performClick();
        } else if(pos == 9029) {
            // Both 9029 and 9004 block first-item autoplay and reload the feed.
            videoPaused=true;
            onRefresh();
        } else if(pos == 9004) {//更新UI


	        videoPaused=true;
	        onRefresh();
        } else if(pos == 9043) {
            int data=(int)item.getData();
            // Data 0 enables scroll autoplay and any other value disables it; a play now happens
            // only when the extra is null as well.
            autoRefreshEnabled=(data==0);

            if(item.getExtra()==null && data==0)
                autoPlayVisibleVideo();
        } else if(pos == 9048) {
            int fp=layoutManager.findFirstVisibleItemPosition();
            int lp=layoutManager.findLastVisibleItemPosition();
            // The loop runs through lp, so the last visible row is checked too. Only the first
            // video found is paused.
            for(;fp<=lp;fp++) {
                View view = layoutManager.findViewByPosition(fp);
                if(view==null)
                    continue ;

                IjkVideoView play = view.findViewById(R.id.lite_dynamic_item_video_id);
                if(play==null)
                    continue ;

                play.pause();
                return ;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // getCurrentVideoPlayer() is null when nothing has played yet.
        if(VideoViewManager.instance().getCurrentVideoPlayer()!=null)
            VideoViewManager.instance().getCurrentVideoPlayer().pause();
        videoPaused=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPaused=false;
    }

    /**
     * toggleLike runs before the flag is updated, so it reads the previous liked state when
     * choosing the request method.
     */
    @Override
    public void onLikeChanged(boolean like, int adapterPosition) {
        toggleLike(adapterPosition);
        if(like)
            ((SolsaZaAdapter)adapter).getItem(adapterPosition).setLiked(1);
        else
            ((SolsaZaAdapter)adapter).getItem(adapterPosition).setLiked(0);
    }

    /**
     * BASE is concatenated into the format string, and the current user id fills the %d.
     */
    @Override
    protected void requestData() {
        RxHttp.get(String.format(BASE+"/selfies/dynamic/%d/follow", UserManager.getInstance().getId()))
                .toObservableResponseList(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(list->onDynamicLoaded(list),
                        e->onDynamicError(e));
    }

    /**
     * Adjusts the stored count by one in the direction of the request, so 10 likes with DELETE
     * becomes 9; when the row is on screen the button state is set too.
     */
    private void onLikeSuccess(int adatperPosition, HttpMethod method, String str) throws Throwable {
        int num=((SolsaZaAdapter)adapter).getItem(adatperPosition).getLikes();

        // The row is looked up one place after the data index. When it is off screen only the
        // stored like count is changed.
        View view=layoutManager.findViewByPosition(adatperPosition+1);
        if(view==null) {
            ((SolsaZaAdapter)adapter).getItem(adatperPosition).setLikes(method==HttpMethod.DELETE?num-1:num+1);
            return ;
        }

        LikeButton imageView=view.findViewById(R.id.play_like_click_img_id);
        if(method==HttpMethod.DELETE) {
            num-=1;
            imageView.setLiked(false);
        }else {
            num+=1;
            imageView.setLiked(true);
        }
        ((SolsaZaAdapter)adapter).getItem(adatperPosition).setLikes(num);
    }

    private void onLikeError(Throwable throwable) throws Throwable {
	    onError(throwable);
    }

    /**
     * Both methods use the same path for the post id; only the verb differs.
     */
    private void requestLike(int id, HttpMethod method, int adatperPosition) {
        BaseRxHttp request = (method==HttpMethod.DELETE)?
                RxHttp.deleteJson(BASE+String.format("/selfies/%d/like", id)):
                RxHttp.get(BASE+String.format("/selfies/%d/like", id));

        request.toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe((str)-> onLikeSuccess(adatperPosition,method,str),
                        e-> onLikeError(e));
    }

    /**
     * After a share, sends the same GET on the like path that requestLike uses for this post id.
     */
    private void onShareFinished(int id) {
        fetchLikeStatus(id);
    }

    /**
     * Errors go to onError; the success body is passed to onLikeStatusResponse.
     */
    private void fetchLikeStatus(int id) {
        RxHttp.get(BASE+String.format("/selfies/%d/like", id))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(str-> onLikeStatusResponse(str),
                        e-> onLikeStatusError(e));
    }

    private void onLikeStatusError(Throwable throwable) throws Throwable {
    	onError(throwable);
    }

    private static void onLikeStatusResponse(String str) throws Throwable {
    }

    /**
     * Shows a toast saying the comment was sent and awaits review, then closes the dialog if it
     * exists.
     */
    private void onCommentSuccess(String str) throws Throwable {
        ToastHelper.getInstance().show("评论成功,等待审核！");
        if(commentDialog!=null)
            commentDialog.dismiss();
    }

    private void onCommentError(Throwable throwable) throws Throwable {
		onError(throwable);
    }

    /**
     * The draft has an empty title and the logged-in user's face, nick and id; it is posted to
     * IMAGE_BASE with "64/" and the post id appended.
     */
    private void sendComment(int id,String content) {
        Draft draft = new Draft();
        UserProfile user = new UserProfile();
        draft.setTitle("");
        user.setFaceV3(UserManager.getInstance().getFace());
        user.setNickV3(UserManager.getInstance().getNick());
        user.setId(UserManager.getInstance().getId());
        draft.setUser(user);
        draft.setContentV3(content);
        postComment(draft,IMAGE_BASE+"64/"+id);
    }

    /**
     * Builds the follow adapter, resets the main list's layout manager, then shows the follow list
     * in place of the feed.
     */
    private void showFollowList() {
        initFollowAdapter();
        initLayoutManager();
        switchListVisibility(1);
    }


    /**
     * A new manager is made on each call, so the layoutManager field always matches the one on
     * recyclerView.
     */
    private void initLayoutManager() {
        layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The draft is serialized to JSON and sent as the request body.
     */
    private void postComment(Draft draft, String address) {
        RxHttp.postJson(address)
                .addAll(JsonUtils.toJson(draft))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(str->onCommentSuccess(str),
                        e->onCommentError(e));
    }


    private void showCommentDialog(int id) {
        // Built once and then reused; each call binds the send to this row's post.
        if(commentDialog==null){
            commentDialog = LiteCommentDialog.newInstance(((BaseActivity) getContext()).getSupportFragmentManager())
                    .setLayoutRes(R.layout.comment_dialog_layout)
                    .setDimAmount(0.1f)
                    .setCancelOnTouchOutside(false)
                    .setTag("comment")
            ;
        }
        // The send listener is replaced on each call, so a reused dialog posts to the row it was
        // last opened for.
        commentDialog.setSendListener(str->sendComment(id,str));
        commentDialog.showWithCountdown();
    }

    /**
     * Must be set to true before loadData will request anything.
     */
    public void setVisibleToUser(boolean visible) {
        visibleToUser2 = visible;
    }

    /**
     * Any empty share field is filled from the first stored AppUpdateInfo; with no stored record
     * the dialog is not shown.
     */
    public void showShareDialog(String img,String bt,String ti,String link,int id) {
        CustomSharedDialog fragment = new CustomSharedDialog();
        fragment.setRefreshAndFeedback(false, true);

        fragment.setShareListener(()->onShareFinished(id));

        AppUpdateInfo info=null;
        if(StringUtils2.isEmpty(img)||StringUtils2.isEmpty(bt)
            ||StringUtils2.isEmpty(ti)||StringUtils2.isEmpty(link)) {

            List<AppUpdateInfo> infos=ThisAppApplication
                    .getDatabase()
                    .queryAll(AppUpdateInfo.class);
            info=(infos!=null&&infos.size()>0)?infos.get(0):null;

            if(info==null)
                return ;
            img=(StringUtils2.isEmpty(img))?info.getLogo():img;
            bt=(StringUtils2.isEmpty(bt))?info.getDescription():bt;
            // An empty title takes the app name and also replaces the link, even a link that was
            // given.
            if(StringUtils2.isEmpty(ti)) {
                ti=info.getAppName();
                link=info.getShareLink();
            }

            link=(StringUtils2.isEmpty(link))?info.getShareLink():link;
        }

        fragment.setPosterUrl(AppHelper.prependBaseUrl(img));
        fragment.setLink(link);
        fragment.setShareTitle(ti);
        fragment.setWebUrl(AppUtils.stripMarkup(bt));
        fragment.show(getChildFragmentManager(), "SHARED");
    }

    /**
     * Does nothing until a layout manager exists.
     */
    public void autoPlayVisibleVideo() {
        if (layoutManager == null) return;
        // Checks every attached child, from index 0 to the last one.
        int lastIndex = layoutManager.getChildCount();
        for (int i = 0; i < lastIndex; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null) continue;
            IjkVideoView videoView = (IjkVideoView) recyclerView.getChildAt(i).findViewById(R.id.lite_dynamic_item_video_id);
            if (videoView != null) {
                Rect rect = new Rect();
                videoView.getLocalVisibleRect(rect);
                int height = videoView.getHeight();
                // Starts the first video whose top edge is visible and which shows at least a
                // third of its height. With a height of 600, at least 200 px must show. Videos
                // that fail the test get stopPlayback().
                if (rect.top >= 0 && (rect.bottom - rect.top) >= height / 3) {
                    if ((rect.bottom - rect.top) >= height / 3) {
                        videoView.setScreenScale(5);
                        videoView.start();
                        break;
                    }else if(rect.top==0&&rect.bottom==height){
                        videoView.setScreenScale(5);
                        videoView.start();
                        break;
                    }
                } else {
                    videoView.stopPlayback();
                }
            }
        }
    }
}
