/*
 * Shows the comment list of the live broadcast whose id comes from the host activity's "id" intent
 * extra. requestData builds the comment URL from the live channel index, that id, pageSize and
 * pageIndex, and passes the results through onCommentsLoaded into the base class's handleResult.
 * The fragment registers with EventBus in init and unregisters in onDestroy. While registered, it
 * reacts to PhotoItem events by redrawing rows or by inserting a just-posted comment or reply
 * locally, without fetching again. Row taps hand the comment to LiveInteractActivity, and child
 * taps open a user page or a comment detail screen.
 */
package com.app.ui.fragment.live;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.model5.ChannelType;
import app.util2.PhotoItem;

import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.live.LiveInteractActivity;
import com.app.ui.adapter.live.LiveCommentAdapter;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.github.nukc.stateview.StateView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import program.Broadcast;

import api.ApiUrls2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class LiveCommentFragment extends RecyclerViewBaseRefreshFragment<Comment> implements SuperBaseAdapter.OnChildClickCallback {

    /**
     * Target of the delayed retry in requestData, so while no activity is attached the request is
     * tried again every 300 ms.
     */
    private void retryRequest2() {
        requestData();
    }

    private void onCommentsLoaded(List data) throws Throwable {
        // Only a refresh posts the 9038 event, and it is posted before the new rows reach the
        // adapter.
        if (isRefresh) {
            EventBus.getDefault().post(new PhotoItem().setPosition(9038));
        }

        this.handleResult("", data);

        // State 0 is set only when the adapter holds rows after the merge, so an empty result
        // leaves the current state alone.
        if (adapter.getItemCount() > 0) {
            showState(0);
        }
    }

    private void onCommentsError(Throwable throwable) throws Throwable {
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_detail_recycler_regresh_layout;
    }

    @Override
    public void onSecondaryAction() {
        // Once initialized is set, this is a no-op; before that, it reloads and then runs the base
        // behaviour.
        if (initialized) {
            return;
        }
        onReload();
        super.onSecondaryAction();
    }

    @Override
    protected void onMoreLoaded() {
        // The list is reset only when at least a full page is loaded.
        if (adapter.getItemCount() >= pageSize && recyclerView != null) {
            recyclerView.reset();
        }
    }

    @Override
    protected void init() {
        // Assigned before super.init(), so the adapter already exists when the base init runs.
        adapter = new LiveCommentAdapter(getActivity());
        super.init();
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnChildClickCallback(this);
        this.stateView = (StateView) this.findViewByIdCached(R.id.stateView);
        bindRetryListener();
        // Paired with the unregister in onDestroy; init runs from initView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Both flags must be set before init() runs.
        useStateView = true;
        stateViewAttached = true;
        init();
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onItemClick(View v, Comment t, int pos) {
        ((LiveInteractActivity) getActivity()).onReplySelected(t);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        int pos = item.position;
        int i;
        Comment comment;
        // In the 9077 event, the data is the id of a user whose visible comments must be redrawn.
        if (pos == 9077) {
            // refresh the visible rows written by the given user
            if (adapter == null || adapter.data.size() == 0) {
                return;
            }
            int uid = (int) item.getData();
            // Visible layout positions are shifted down by one to get data indices, and a match is
            // notified at index plus 1 plus header count. Example with no header: visible 3..8
            // checks indices 2..7, and a match at 4 redraws position 5.
            int fp = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition()-1;
            int lp = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            for (i = fp; i < lp; i++) {
                comment = ((LiveCommentAdapter) adapter).getItem(i);
                if (comment != null && comment.getUser() != null
                        && comment.getUser().getId() == uid) {
                    adapter.notifyItemChanged(i + 1 + adapter.getHeaderCount());
                }
            }
        } else if (pos == 9003 && item.getData() != null && adapter != null) {
            // a comment or a reply was posted
            Draft draft = (Draft) item.getData();
            // A reply id of 0 or less means a top-level comment. It is shown only when its key
            // equals this broadcast's id.
            i = draft.getReply();
            LiveCommentAdapter adapter2 = (LiveCommentAdapter) adapter;
            if (i <= 0) {
                if (draft.getKey() == getActivity().getIntent().getIntExtra("id", 0)) {
                    showState(0);
                    // A local row is built from the draft, with the current time in epoch seconds
                    // and gtype 2.
                    comment = new Comment();
                    comment.setContent(draft.getContentV3());
                    comment.setUser(draft.getUser());
                    comment.setLongTime(System.currentTimeMillis() / 1000);
                    comment.setGtype(2);
                    // The comment goes to data index 0, which sits at adapter position 1 plus
                    // header count, the same offset used above.
                    adapter2.data.add(0, comment);
                    adapter2.notifyItemInserted(1 + adapter2.getHeaderCount());
                    return;
                }
                return;
            }
            // For a reply, the first row whose id matches and whose gtype is not 1 gets the reply
            // prepended and its count raised by one; later matches are not touched.
            for (int k = 0; k < adapter2.getData().size(); k++) {
                if (adapter2.getData().get(k).getGtype() != 1 && adapter2.getData().get(k).getId() == i) {
                    List<Comment> comments = adapter2.getData().get(k).getReplies();
                    int count = adapter2.getData().get(k).getReply_count() + 1;
                    if (comments == null) {
                        comments = new ArrayList();
                    }
                    Comment replayWith = new Comment();
                    replayWith.setUser(draft.getUser());
                    replayWith.setContent(draft.getContentV3());
                    comments.add(0, replayWith);
                    adapter2.getData().get(k).setReply_count(count);
                    adapter2.getData().get(k).setReplies(comments);
                    adapter2.notifyItemChanged(k + adapter2.getHeaderCount() + 1);
                    return;
                }
            }
        }
    }

    @Override
    protected void requestData() {
        // With no activity, there is no intent id to read, so the request is retried 300 ms later.
        if (getActivity() == null) {
            new Handler().postDelayed(() -> {
                retryRequest2();
            }, 300);
            return;
        }
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // fragment's lifecycle.
        RxHttp.get(ApiUrls2.COMMENT_URL + ChannelType.Live.getIndex() + "/" + getActivity().getIntent().getIntExtra("id", 0) + "/" + pageSize + "/" + pageIndex)
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(items -> {
                    onCommentsLoaded(items);
                }, throwable -> {
                    onCommentsError(throwable);
                });
    }

    @Override
    protected void onReload() {
        // State 3 is shown first; the response arrives later, asynchronously.
        showState(3);
        requestData();
        super.onReload();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        switch (childView.getId()) {
            case R.id.comment_user_face_id:
            case R.id.comment_user_name_id:
                // The boolean resource switches user-page navigation off entirely.
                if (!getResources().getBoolean(R.bool.app_go_user_manager)) {
                    return;
                }
                final Intent intent = new Intent();
                intent.putExtra("id", ((LiveCommentAdapter) this.adapter).getItem(position).getUser().getId());
                startActivityTo(intent, FreelyUserMainActivity.class);
                return;
            default:
                // A Broadcast under "_data" in the host intent is required, because its share
                // value is forwarded; without it the tap does nothing.
                final Broadcast b = (Broadcast) getActivity().getIntent().getSerializableExtra("_data");
                if (b == null) {
                    return;
                }
                Intent i = new Intent();
                // The tapped comment and the host's id, title and type are forwarded, with the
                // live channel index and the live base URL.
                i.putExtra("comment_data", ((LiveCommentAdapter) this.adapter).getItem(position));
                i.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                i.putExtra("title", getActivity().getIntent().getStringExtra("title"));
                i.putExtra("c_type", getActivity().getIntent().getStringExtra("c_type"));
                i.putExtra("share", b.getShare());
                i.putExtra("f_type", ChannelType.Live.getIndex());
                i.putExtra("delete", getActivity().getIntent().getBooleanExtra("delete", false));
                i.putExtra("s_url", ApiUrls2.LIVE_URL+"/");
                i.putExtra("s_type", 2);
                startActivityTo(i, CommentNewsViewActivity.class);
                return;
        }
    }
}
