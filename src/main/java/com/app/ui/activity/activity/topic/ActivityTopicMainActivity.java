/*
 * Vote-topic detail screen. requestData loads a VoteDetail for the "id" extra, and onTopicLoaded
 * keeps it as voteView's tag, which the share, collect, vote and child-click handlers read back.
 * onTopicLoaded also fills the header, binds the vote options and posts loadTopicStat five seconds
 * later. onCommentListLoaded updates the comment count and starts paging comments ten at a time
 * into one adapter, whose first data item is a placeholder of gtype 1. Comments and replies sent
 * from this screen arrive through EventBus events and are inserted without a reload. A vote posts
 * to the chosen option's goodApi and locks the vote view.
 */
package com.app.ui.activity.activity.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ClickTracker;
import collect.CollectItem;
import comment.CommentCountInfo;
import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.model5.ChannelType;
import app.network.ApiUrls;
import app.theme.ThemeSkinManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.util2.ViewUtils;
import app.vote2.VoteCandidate;
import app.vote2.VoteDetail;

import com.app.ThisAppApplication;
import com.app.ui.activity.activity.ActivityBaseActivity;
import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.special.MelneFenSpecialDetailActivity;
import com.app.ui.adapter.activity.VoteActivityCommentAdapter;
import com.app.ui.adapter.activity.topic.TopicMoreListAdapter;
import com.comjia.library.vote.VoteItem;
import com.comjia.library.vote.VoteView;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import http.HttpMethod;

import api.ApiUrls2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class ActivityTopicMainActivity extends
        ActivityBaseActivity<VoteDetail> implements SuperRecyclerView.LoadingListener,
        View.OnClickListener, SuperBaseAdapter.OnChildClickCallback, SuperBaseAdapter.OnItemClickListener {

    private SuperRecyclerView recyclerView;
    private VoteView voteView;
    private View headView;
    private RecyclerView moreRecycler;
    private TopicMoreListAdapter moreAdapter;
    protected VoteActivityCommentAdapter commentAdapter;
    private LinearLayoutManager layoutManager;
    private String title;
    /**
     * Comment page number, starting at 1. refreshData resets it, and only a successful page load
     * advances it.
     */
    private int pageIndex = 1;
    private List<VoteCandidate> items;
    /**
     * Created on the first schedule and released in onDestroy.
     */
    private Handler handler;


    /**
     * Left empty because pull-to-refresh is turned off in initCommentList.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    protected void refreshData() {
        pageIndex = 1;
        // Unlocked so bindVoteItems can lock it again from the fresh data.
        voteView.setLock(false);
        requestData();
    }

    @Override
    protected void onShareClick() {
        // The tag is set only once the topic has loaded, so share does nothing before that.
        if (voteView.getTag() == null) {
            return;
        }
        VoteDetail item = (VoteDetail) voteView.getTag();
        if (item != null && item.getShare() != null) {

            String face = getIntent().getStringExtra("face");
            // The face extra saved in onTopicLoaded picks the dialog variant that also gets the
            // image.
            if (!StringUtils2.isEmpty(face)) {
                showShareDialog(item.getShare(), true, true, "1-1", face);
            } else {
                showShareDialog(item.getShare(), true, true);
            }
            // Reports the share with a GET to siteUrl + "/votes/Item/{id}/Share", sent only when
            // share data exists.
            sendRequest(ApiUrls2.siteUrl + "/votes/Item/" + getIntent().getIntExtra("id", 0) +
                    "/Share", HttpMethod.GET, 2);
        }
    }

    @Override
    protected void onShareTypeClick(int type) {
        // type comes from the base click handler. Nothing happens before the topic loads or when
        // it has no share data.
        if (voteView.getTag() == null) {
            return;
        }
        VoteDetail item = (VoteDetail) voteView.getTag();
        if (item != null && item.getShare() != null) {
            onItemSelected(item.getShare(), type);
        }
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Also serves as the first load, since initViews calls this method; state 3 is shown while
        // the request runs.
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.top_news_main_layout;
    }


    @Override
    public void onLoadMore() {
        loadComments();
    }

    /**
     * Example: contentType "7", id 42 and pageIndex 2 request commentsPath + "7/42/10-2". The 10
     * matches the page-size check in onCommentsLoaded.
     */
    private void loadComments() {
        RxHttp.get(ApiUrls.commentsPath + contentType + "/" + getIntent().getIntExtra("id", 0) +
                "/10-" + pageIndex)
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(t -> onCommentsLoaded(t), e -> onCommentsError(e));
    }


    @Override
    protected String getTitleText() {
        return title;
    }


    @Override
    protected void sendRefreshEvent(int index, boolean delete) {
        // Index 2 is ignored here, so neither the icon nor the saved flag changes for it.
        if (index == 2) {
            return;
        }
        // delete is true when a saved record exists, because onTopicLoaded passes hasRecord; a
        // true value shows the fave_yes drawable.
        setBackground(!delete ? R.drawable.atals_fave_no : R.drawable.atals_fave_yes,
                "R.drawable.skin_like_bg"
                , findViewById(R.id.comment_sc_icon_id));
        getIntent().putExtra("delete", delete);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Set before any request, because the comment URLs and the base comment post both use it.
        contentType = "" + ChannelType.VoteTopic.getIndex();
        findViewById(R.id.app_title_right_id).setBackground(ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(R.drawable.more_icon_b));
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        // The views must exist before onEmptyLayoutClick starts the request whose callback fills
        // them. super.initViews is not called, so comment_sc_id stays visible.
        initCommentList();
        onEmptyLayoutClick();
        // Registered once here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setStatusBarPaddingValue(recyclerView, getResources().getDimensionPixelOffset(R.dimen.space_40));
    }


    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.comment_number_click_id:
                // Jumps the list to adapter position 3 with no offset.
                layoutManager.scrollToPositionWithOffset(3, 0);
                break;
            case R.id.comment_sc_id:
                // Current saved state. The record is written with the opposite value, which
                // toggles it; nothing happens before the topic loads.
                boolean b = getIntent().getBooleanExtra("delete", false);
                VoteDetail current = (VoteDetail) voteView.getTag();
                if (current == null) {
                    break;
                }
                saveRecord(current.getID(), current.getTitle(),
                        ChannelType.VoteTopic.getIndex(),
                        AppUtils.getCurrentDateTime(), !b, 0);
                break;
            default:
                break;
        }
        // The base click also runs for comment_number_click_id, but it only acts there if a
        // comment fragment exists.
        super.click(v);
    }

    @Override
    public void onPermissionGranted() {
        refreshData();
    }

    private void initCommentList() {
        recyclerView = findView(R.id.view_holder);
        commentAdapter = new VoteActivityCommentAdapter(ActivityTopicMainActivity.this);
        recyclerView.setAdapter(commentAdapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Only load-more paging is used; the header view and the comments share one adapter.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreProgressStyle(0);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.setOnChildClickCallback(this);
        // Must come after the adapter exists, because the header is added to it.
        initHeadView();
    }

    private void initHeadView() {
        // Inflated without a parent and added as the adapter's header. The vote view, the related
        // list and the jump links all live in it.
        headView = LayoutInflater.from(this).inflate(R.layout.topic_news_item_head_layout, null);
        commentAdapter.addHeaderView(headView);
        moreRecycler = ViewUtils.findView(headView, R.id.recy_more_id);
        voteView = ViewUtils.findView(headView, R.id.vote_view_id);
        ViewUtils.findView(headView, R.id.ritxt).setOnClickListener(this);
        ViewUtils.findView(headView, R.id.rimg1).setOnClickListener(this);
        moreAdapter = new TopicMoreListAdapter();
        moreRecycler.setAdapter(moreAdapter);
        moreRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        voteView.setVoteListener((view, position, isCheck) -> {

            // Updates the view's total and selection and locks it at once, before the server
            // answers.
            voteView.setmTotal(voteView.getmTotal() + 1);
            voteView.selectVoteItem(view, true);
            voteView.setLock(true);
            VoteDetail item = (VoteDetail) voteView.getTag();
            if (item != null) {
                // Posts to the goodApi of the VoteCandidate at the tapped position; skipped if no
                // topic is loaded.
                submitVote(item.getItems().get(position).getGoodApi());
            }

            return true;
        });

    }

    private void onVoteSuccess(String msg) throws Throwable {
        dismissProgressDialog();
        // On success the progress dialog opened in submitVote is dismissed; the thank-you toast
        // needs a non-null body.
        if (msg != null) {
            ToastHelper.getInstance().show("谢谢参与!");
        }
    }

    private void onVoteError(Throwable e) throws Throwable {
        showError(e);
    }

    private void onCommentsLoaded(List<Comment> list) throws Throwable {
        // Page 1 rebuilds the list: the response list gets the placeholder at index 0, or a null
        // response becomes just the placeholder.
        if (pageIndex == 1) {
            commentAdapter.clearData();
            if (list != null) {
                list.add(0, createHeaderItem());
            } else {
                list = new ArrayList<Comment>();
                list.add(createHeaderItem());
            }
        }

        commentAdapter.addData(list);
        // A page shorter than 10 items ends paging; on page 1 the size counts the placeholder.
        if (list == null || list.size() < 10) {
            recyclerView.setNoMore(true);
            recyclerView.setLoadMoreEnabled(true);
        }
        recyclerView.loadMoreComplete();
        // Advanced only here, so a failed page is requested again on the next load-more.
        pageIndex++;
    }

    /**
     * A failed first page still shows the placeholder row; later failures leave the list as it
     * was.
     */
    private void onCommentsError(Throwable e) throws Throwable {
        addListWithHead(null);
    }

    private void addListWithHead(List<Comment> list) {
        if (pageIndex == 1) {
            commentAdapter.clearData();
            if (list != null) {
                list.add(0, createHeaderItem());
            } else {
                list = new ArrayList<Comment>();
                list.add(createHeaderItem());
            }
            commentAdapter.addData(list);
        }
    }

    /**
     * gtype 1 marks the placeholder, and the reply lookup in onEventMainThread skips it.
     */
    private Comment createHeaderItem() {
        Comment item = new Comment();
        item.setGtype(1);
        return item;
    }

    private void loadTopicStat() {
        // Runs from loadRunnable five seconds after each topic load.
        praiseOrComment(getIntent().getIntExtra("id", 0), "OTopic");
    }

    @Override
    protected void onCommentListLoaded(CommentCountInfo info) {
        // A null info leaves the count alone and starts no comment load.
        if (info != null) {
            // Keeps the count on the loaded topic as well as in the badge.
            if (voteView != null && voteView.getTag() != null) {
                ((VoteDetail) voteView.getTag()).setCommentCount(info.getCommentCount());
            }
            // The badge is only shown for a positive count and is never hidden here.
            if (info.getCommentCount() > 0) {
                ((TextView) findView(R.id.comment_count_id)).setVisibility(View.VISIBLE);
                ((TextView) findView(R.id.comment_count_id)).setText("" + info.getCommentCount());
            }
            // Each non-null info starts a fetch of the page at the current pageIndex.
            loadComments();
        }
    }

    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls.activitiesPath + "/votes/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(VoteDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(t -> onTopicLoaded(t), e -> onTopicError(e));
    }

    private void onTopicLoaded(VoteDetail detail) throws Throwable {
        // Set first, because the share, collect, vote and click handlers all read the topic back
        // from this tag.
        voteView.setTag(detail);
        CollectItem item = new CollectItem();
        item.setId(detail.getID());
        item.setTitle(detail.getTitle());
        item.setType(ChannelType.VoteTopic.getIndex());
        loadCommentList(item);
        title = detail.getTitle();
        showState(0);
        items = detail.getItems();
        bindVoteItems();
        // Stored in the intent because onCommentSent in the base and the comment screen read
        // "title" from it.
        getIntent().putExtra("title", title);
        // The related-news row appears only when the special has news. The jump links need a
        // positive special id as well, which onClick relies on.
        if (detail.getSpecial() != null && detail.getSpecial().getNews() != null &&
                detail.getSpecial().getNews().size() > 0) {
            ViewUtils.findView(headView, R.id.more_root_id).setVisibility(View.VISIBLE);
            ViewUtils.findView(headView, R.id.recy_more_id).setVisibility(View.VISIBLE);

            ViewUtils.findView(headView, R.id.recy_more_id).setVisibility(View.VISIBLE);
            if (detail.getSpecial().getId() > 0) {
                ViewUtils.findView(headView, R.id.rimg1).setVisibility(View.VISIBLE);
                ViewUtils.findView(headView, R.id.ritxt).setVisibility(View.VISIBLE);
            }
            moreAdapter.clear();
            moreAdapter.addData(detail.getSpecial().getNews());
            ((TextView) ViewUtils.findView(headView, R.id.group_txt_id)).setText(detail.getSpecial().getTitle());
        }

        // Saved for onShareClick, which picks a dialog variant when a face is present.
        getIntent().putExtra("face", detail.getFace());
        loadFaceImage(detail.getFace());
        ((TextView) ViewUtils.findView(headView, R.id.title_id)).setText(detail.getTitle());
        ((TextView) ViewUtils.findView(headView, R.id.remark_id)).setText(detail.getRemark());
        if (!StringUtils2.isEmpty(detail.getSubtitle())) {
            ((TextView) ViewUtils.findView(headView, R.id.group1_txt_id)).setText(detail.getSubtitle());
        } else {
            ViewUtils.findView(headView, R.id.group1_txt_id).setVisibility(View.GONE);
        }
        setTitleText(detail.getTitle());
        // Sets the collect icon and the saved "delete" flag from whether a record already exists
        // for this topic.
        sendRefreshEvent(0, hasRecord(detail.getID(), ChannelType.VoteTopic.getIndex()));
        // Each load posts another delayed call, so every refresh schedules one more stat load.
        scheduleAutoRefresh();
    }

    private void onTopicError(Throwable e) throws Throwable {
        showState(2);
    }

    /**
     * Posted by scheduleAutoRefresh and removed with all other handler messages in onDestroy.
     */
    Runnable loadRunnable = () -> loadTopicStat();

    private void scheduleAutoRefresh() {
        if (handler == null) {
            handler = new Handler();
        }
        // Delay of 5000 ms.
        handler.postDelayed(loadRunnable, 5000l);
    }

    private void loadFaceImage(String face) {
        // Defaults apply when the URL has no w parameter. Example: a face URL with w=600 and h=400
        // scales the header image to 400/600 of the screen width.
        int w = 750, h = 300;
        String ws = AppHelper.getQueryParam("w", face);
        String hs = AppHelper.getQueryParam("h", face);
        if (!StringUtils2.isEmpty(ws)) {
            w = Integer.valueOf(ws);
            h = Integer.valueOf(hs);
        }
        AppUtils.scaleViewHeight(ViewUtils.findView(headView, R.id.face_id), h, w,
                AppUtils.getScreenWidth());
        ThisAppApplication.showImageCover(face, (ImageView) ViewUtils.findView(headView, R.id.face_id));
    }

    private void bindVoteItems() {
        if (items == null) {
            return;
        }
        List<VoteItem> list = new ArrayList<>();
        boolean isCanVote = false;
        int position = -1;
        // Example: getCanVote values 0,1,0 give position 1, so voting is enabled, the view is
        // locked and item 1 is selected. All zeros leave position -1, with voting disabled and
        // nothing selected. If more than one value is 1, the last one wins.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCanVote() == 1) {
                position = i;
            }
            VoteItem item = new VoteItem();
            item.setNumber(items.get(i).getNumber());
            item.setProportion(items.get(i).getProportion());
            item.setTitle(items.get(i).getTitle());
            item.setView(items.get(i).getView());
            item.setVotes(items.get(i).getVotes());
            list.add(item);
        }
        isCanVote = position > -1;
        voteView.setCanVote(isCanVote);
        voteView.setVoteData(list);
        // Animation time of 600 ms.
        voteView.setAnimationRate(600l);
        if (position >= 0) {
            voteView.setLock(true);
            voteView.selectVoteItem(voteView.getVoteItem(position), true);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // Event code 9077 carries a user id, and the visible rows by that user are redrawn.
        if (event.position == 9077) {
            if (commentAdapter == null || commentAdapter.data.size() == 0) {
                return;
            }

            int userId = (int) event.getData();
            // The start index is the first visible adapter position minus the header count. The
            // end index is the last visible position, used as an exclusive bound.
            int s_p = ((LinearLayoutManager) recyclerView.getLayoutManager()).
                    findFirstVisibleItemPosition() - commentAdapter.getHeaderCount();
            int e_p = ((LinearLayoutManager) recyclerView.getLayoutManager()).
                    findLastVisibleItemPosition();
            for (int i = s_p; i < e_p; i++) {
                Comment item = commentAdapter.getItem(i);
                if (item == null || item.getUser() == null) {
                    continue;
                }
                if (item.getUser().getId() == userId) {
                    // Converts back to an adapter position by adding the header count and one.
                    commentAdapter.notifyItemChanged(commentAdapter.getHeaderCount() + i + 1);
                }
            }
        } else if (event.position == 9003 && event.getData() != null) {
            if (commentAdapter == null) {
                return;
            }
            // Event code 9003 carries a sent Draft; a reply value of 0 or less means a top-level
            // comment.
            Draft draft = (Draft) event.getData();
            int reply = draft.getReply();
            if (reply <= 0) {
                // Only drafts for this topic's id are inserted.
                if (draft.getKey() == getIntent().getIntExtra("id", 0)) {
                    Comment comment = new Comment();
                    comment.setContent(draft.getContentV3());
                    comment.setUser(draft.getUser());
                    // Timestamp in seconds since the epoch; gtype 2 marks comments added locally.
                    comment.setLongTime(System.currentTimeMillis() / 1000);
                    comment.setGtype(2);
                    // An empty list first gets the placeholder, so the new comment can go at index
                    // 1 after it.
                    if (commentAdapter.data.isEmpty()) {
                        commentAdapter.data.add(createHeaderItem());
                        commentAdapter.notifyItemInserted(commentAdapter.getHeaderCount() + 1);
                    }
                    commentAdapter.data.add(1, comment);
                    commentAdapter.notifyItemInserted(commentAdapter.getHeaderCount() + 2);
                    // When only the placeholder and the new comment are present, the placeholder
                    // row is redrawn too.
                    if (commentAdapter.data.size() <= 2) {
                        commentAdapter.notifyItemChanged(commentAdapter.getHeaderCount() + 1);
                    }
                }
            } else {
                // Finds the first non-placeholder comment whose id matches the reply target,
                // prepends the reply, raises its count, redraws that row and stops. No match
                // changes nothing.
                for (int i = 0; i < commentAdapter.getItems().size(); i++) {
                    if (commentAdapter.getItems().get(i).getGtype() != 1 &&
                            commentAdapter.getItems().get(i).getId() == reply) {
                        List<Comment> replies = commentAdapter.getItems().get(i).getReplies();
                        int count = commentAdapter.getItems().get(i).getReply_count();
                        count++;
                        if (replies == null) {
                            replies = new ArrayList<>();
                        }
                        Comment comment1 = new Comment();
                        comment1.setUser(draft.getUser());
                        comment1.setContent(draft.getContentV3());
                        replies.add(0, comment1);
                        commentAdapter.getItems().get(i).setReply_count(count);
                        commentAdapter.getItems().get(i).setReplies(replies);
                        commentAdapter.notifyItemChanged(i + commentAdapter.getHeaderCount() + 1);
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending loadRunnable, so no stat load runs after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // These links are shown only when the special has a positive id; item is the loaded topic
        // from the tag.
        if (v.getId() == R.id.rimg1 || v.getId() == R.id.ritxt) {
            VoteDetail item = (VoteDetail) voteView.getTag();
            Intent intent = new Intent();
            intent.putExtra("id", item.getSpecial().getId());
            intent.putExtra("title", item.getSpecial().getTitle());
            startActivityWithIntent(intent, MelneFenSpecialDetailActivity.class);
        }
        // Tracked for every click, whether or not it matched.
        ClickTracker.trackClick(v);
    }


    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread();
        // Reloads the same drawable as initViews, taken from the newly active skin pack.
        findViewById(R.id.app_title_right_id).setBackground(ThemeSkinManager.getInstance().getCurrentSkinPack().getDrawable(R.drawable.more_icon_b));
    }

    @Override
    public void onItemClick(View v, Object item, int position) {
        Comment comment = (Comment) item;
        // Set even when the comment has no user, in which case no dialog opens.
        replyId = comment.getId();
        if (comment.getUser() != null) {
            showCommentDialog("回复 " + comment.getUser().getNick());
        }
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // position indexes the adapter's items directly.
        Comment mentry = commentAdapter.getItems().get(position);
        if (view.getId() == R.id.comment_user_face_id || view.getId() == R.id.comment_user_name_id) {
            // The app_go_user_manager boolean resource turns the user-page jump off entirely.
            if (!getResources().getBoolean(R.bool.app_go_user_manager)) return;
            if (mentry.getUser() != null) {
                Intent intent = new Intent();
                intent.putExtra("id", mentry.getUser().getId());
                startActivityWithIntent(intent, FreelyUserMainActivity.class);
            }
        } else if (view.getId() == R.id.two_line_view ||
                view.getId() == R.id.app_comment_id) {
            // Passes the comment, topic id, title, type, share data, start time, saved flag and
            // site vote path to the comment detail screen.
            VoteDetail item = (VoteDetail) voteView.getTag();
            Intent intent = new Intent();
            intent.putExtra("comment_data", mentry);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("title", getIntent().getStringExtra("title"));
            intent.putExtra("c_type", contentType);
            intent.putExtra("share", item.getShare());
            intent.putExtra("time", item.getStartTime() + "");
            intent.putExtra("f_type", ChannelType.VoteTopic.getIndex());
            intent.putExtra("delete", getIntent().getBooleanExtra("delete", false));
            intent.putExtra("s_url", ApiUrls2.siteUrl + "/votes/Item/");
            intent.putExtra("s_type", 2);
            startActivityWithIntent(intent, CommentNewsViewActivity.class);
        }
    }

    private void submitVote(String api) {
        RxHttp.postJson(ApiUrls2.siteUrl + api).toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(t -> onVoteSuccess(t), e -> onVoteError(e));
        // Shown after the request is subscribed, and dismissed by onVoteSuccess.
        showProgressDialog();
    }


    @Override
    protected void onCommentSent(String msg) {
        // Same behaviour as the base, which builds the Draft and posts it.
        super.onCommentSent(msg);
    }
}
