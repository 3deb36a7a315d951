/*
 * Bottom sheet that lists a video's comments page by page and lets the user post a comment or a
 * reply. onShow() builds the list the first time, or when the activity's "id" extra names another
 * video. onRefresh() and onLoadMore() then fetch pages through requestComments(), whose results
 * land in onCommentsLoaded() or onCommentsError(). Posting runs showCommentDialog(), then
 * onCommentSubmit(), then postComment(), and a success inserts the text locally with
 * insertComment(). These paths share page, refreshing, replyId and videoId, and setVideoBean()
 * must be called before the sheet is shown because requests read the video's type from it.
 */
package com.app.ui.activity.litevideo.buttomcomment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.adapter.litevideo.comment.LiteVideoCommentAdapter;
import com.app.ui.fragment.dialog.LiteCommentDialog;
import com.app.ui.view.EmptyLayout;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.analytics.ClickTracker;
import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import files.BitmapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import post.Post;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;
import user.UserManager;
import app.net.JsonUtils;

public class LiteVideoButtomPopu extends BottomPopupView implements SuperRecyclerView.LoadingListener, View.OnClickListener, SuperBaseAdapter.OnItemClickListener<Comment>, SuperBaseAdapter.OnChildClickCallback {

    private String titleStr;
    private LiteVideoCommentAdapter commentAdapter;
    private SuperRecyclerView recyclerView;
    private EmptyLayout emptyLayout;
    private LiteCommentDialog commentDialog;
    /**
     * ID of the video whose comments are loaded; onShow() compares it with the intent's "id" to
     * decide whether to rebuild the list.
     */
    private int videoId;
    /**
     * Page number sent in the request URL. onRefresh() resets it to 1, and a failed load rolls it
     * back by one.
     */
    private int page = 1;
    /**
     * When above 0, the next submitted comment is sent as a reply to the comment with this ID.
     */
    private int replyId;
    /**
     * True while the current load is a refresh of page 1; only then does a failure replace the
     * list with the error layout.
     */
    private boolean refreshing = true;

    private Post videoBean;

    private TextView commentNumView;

    public LiteVideoButtomPopu(@NonNull Context context) {
        super(context);
    }

    @QtDataInstrumented
    private void onEmptyLayoutClick(View v) {
        reloadComments();
        ClickTracker.trackClick(v);
    }

    private void onCommentsLoaded(List list) throws Throwable {
        // A non-empty page is appended to what is already shown. An empty page shows the
        // no-comments state only if nothing is loaded yet, so an empty later page leaves the list
        // as it is.
        if (list != null && list.size() != 0) {
            commentAdapter.addData(list);
            setEmptyState(0);

        } else if (commentAdapter.getItemCount() == 0) {
            setEmptyState(1);
        }
        refreshing = false;
    }

    private void onCommentsError(Throwable error) throws Throwable {
        // Stepping back makes the next load-more ask for the failed page again: if page 3 fails,
        // page returns to 2 and onLoadMore() asks for 3 once more.
        if (page > 1) page--;
        if (refreshing) {
            setEmptyState(2);
        }
    }

    private void onCommentPosted(Draft draft, Comment result) throws Throwable {
        ToastHelper.getInstance().show("评论成功!");
        // Clearing replyId makes the next submit a top-level comment unless a comment is tapped
        // again.
        replyId = 0;
        insertComment(draft);
    }

    private void onPostError(Throwable error) throws Throwable {
        ((BaseActivity) getContext()).showError(error);
    }

    private void onCommentSubmit(String content) {
        Context context = getContext();
        // A null context ends the submit without posting. The draft carries the signed-in user's
        // face, nickname and ID from UserManager, the title from setTitleSts(), and the video ID
        // as key. It carries a reply target only when replyId is above 0.
        if (context == null) return;

        Draft draft = new Draft();
        UserProfile user = new UserProfile();
        draft.setTitle(titleStr);
        if (replyId > 0) {
            draft.setReply(replyId);
        }
        user.setFaceV3(UserManager.getInstance().getFaceUrl());
        user.setNickV3(UserManager.getInstance().getNickName());
        user.setId(UserManager.getInstance().getUserId());
        draft.setUser(user);
        draft.setContentV3(content);
        draft.setKey(videoId);
        ((BaseActivity) getContext()).getIntent().getBooleanExtra("isOldVideo", false);
        postComment(draft, ApiUrls2.COMMENT_URL + videoBean.getType() + "/" + videoId);
        // The text is also broadcast on EventBus as a PhotoItem with position 9051, and the dialog
        // closes before the server answers. The local insert waits for the server's success.
        EventBus.getDefault().post(new PhotoItem().setData(content).setPosition(9051));
        commentDialog.dismiss();
    }

    private void requestComments() {
        ((BaseActivity) getContext()).getIntent().getBooleanExtra("isOldVideo", false);

        // The video's type and ID go into the path. For example, type 1, video 88 and page 2 give
        // COMMENT_URL + "1/88/20-2".
        RxHttp.get(ApiUrls2.COMMENT_URL + videoBean.getType() + "/" + videoId + "/20-" + page)
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(comments -> onCommentsLoaded(comments), throwable -> onCommentsError(throwable));
    }

    private void postComment(Draft draft, String url) {

        // RxLife.toMain ties the request to this view's lifecycle and delivers the result on the
        // main thread.
        RxHttp.postJson(url).addAll(JsonUtils.toJson(draft)).toObservableResponse(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        (Object result) -> onCommentPosted(draft, (Comment) result),
                        throwable -> onPostError(throwable));
    }

    private void showCommentDialog(String title) {
        Context context = getContext();
        // The dialog is created once and reused for later opens. An empty title leaves whatever
        // hint the dialog already shows.
        if (commentDialog == null) {
            commentDialog = LiteCommentDialog.newInstance(((BaseActivity) context).getSupportFragmentManager())
                    .setLayoutRes(R.layout.comment_dialog_layout)
                    .setSendListener(contentV3 -> {
                        onCommentSubmit(contentV3);
                    })
                    .setDimAmount(0.1f)
                    .setCancelOnTouchOutside(false)
                    .setTag("comment");
        }
        if (!StringUtils2.isEmpty(title)) {
            commentDialog.setHintText("回复 " + title);
        }

        commentDialog.showWithCountdown();
    }

    private void insertComment(Draft draft) {
        // The reply target comes from the draft, not the field, because onCommentPosted() clears
        // replyId before calling this.
        int replyId = draft.getReply();
        if (replyId <= 0) {
            // A top-level comment is shown only when it belongs to the video on screen. It goes to
            // index 0 of the data, which the adapter shows at getHeaderCount() + 1, and an empty
            // list is made visible first.
            if (draft.getKey() == videoId) {
                List<Comment> commentList = commentAdapter.data;
                if (commentList == null || commentList.size() == 0) {
                    setEmptyState(0);
                }
                Comment comment = new Comment();
                comment.setContent(draft.getContentV3());
                comment.setUser(draft.getUser());
                comment.setLongTime(System.currentTimeMillis() / 1000);
                comment.setGtype(2);
                commentAdapter.data.add(0, comment);
                commentAdapter.notifyItemInserted(commentAdapter.getHeaderCount() + 1);
            }
        } else {
            // 从已加载的评论里查找，找到就追加回复到该条评论回复数据
            int i = 0;
            for (; i < commentAdapter.getItems().size(); ++i) {
                if (commentAdapter.getItems().get(i).getId() == replyId) {
                    List<Comment> comments = commentAdapter.getItems().get(i).getReplies();
                    // The found comment's reply count rises by one, so 4 becomes 5, and the new
                    // reply is put first in its reply list. If no loaded comment has that ID,
                    // nothing changes.
                    int count = commentAdapter.getItems().get(i).getReply_count() + 1;

                    if (comments == null) comments = new ArrayList<>();
                    Comment comment = new Comment();
                    comment.setUser(draft.getUser());
                    comment.setContent(draft.getContentV3());
                    comments.add(0, comment);
                    commentAdapter.getItems().get(i).setReply_count(count);
                    commentAdapter.getItems().get(i).setReplies(comments);
                    commentAdapter.notifyItemChanged(i + commentAdapter.getHeaderCount() + 1);
                    break;
                }
            }
        }
    }

    private void setupEmptyLayoutListener() {
        if (emptyLayout != null) {
            emptyLayout.setOnLayoutClickListener(view -> onEmptyLayoutClick(view));
        }
    }

    /**
     * State 0 shows the list, while 1, 2, 3 and 5 hide it behind the empty layout. The callers use
     * 1 when there are no comments, 2 for a failed refresh and 3 from reloadComments(). Any other
     * value does nothing, as does any call made before onShow() has found the layout.
     */
    protected void setEmptyState(int state) {
        if (emptyLayout != null) {
            if (state == 0) {
                emptyLayout.setErrorType(4);
                recyclerView.setVisibility(View.VISIBLE);
            } else if (state == 1) {
                emptyLayout.setErrorType(5);
                recyclerView.setVisibility(View.GONE);
            } else if (state == 2) {
                emptyLayout.setErrorType(1);
                recyclerView.setVisibility(View.GONE);
            } else if (state == 3) {
                emptyLayout.setErrorType(2);
                recyclerView.setVisibility(View.GONE);
            } else if (state == 5) {
                emptyLayout.setErrorType(7);
                recyclerView.setVisibility(View.GONE);
            }

        }
    }


    @Override
    public void onItemClick(View view, Comment comment, int atPos) {
        // Kept until a post succeeds or the comment bar is tapped, so the next submit is sent as a reply.
        replyId = comment.getId();
        showCommentDialog(comment.getUser().getNick());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the EventBus registration made in onShow().
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.lite_comment_buttom_layout;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the screen height, so a 2000 px screen gives 1400.
        return (int) (BitmapUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    protected void onShow() {

        Context context = getContext();
        int vid = ((BaseActivity) context).getIntent().getIntExtra("id", 0);
        // A fresh adapter drops the previous video's comments, so switching videos starts from an
        // empty list and page 1.
        if (recyclerView == null || vid != videoId) {

            recyclerView = findViewById(R.id.view_holder);
            emptyLayout = findViewById(R.id.error_layout);
            emptyLayout.setNoDataContent("暂无评论");

            commentNumView = findViewById(R.id.comment_num_id);

            commentAdapter = new LiteVideoCommentAdapter(getContext());
            recyclerView.setAdapter(commentAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            commentAdapter.setOnItemClickListener(this);
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(true);
            commentAdapter.setOnChildClickCallback(this);

            findViewById(R.id.comment_root_id).setOnClickListener(this);
            findViewById(R.id.comment_buttom_back_id).setOnClickListener(this);
            setupEmptyLayoutListener();
            videoId = vid;
            onRefresh();
            // The count shown comes from the intent's "commentCount", not from loaded data, and
            // posting a comment does not change it.
            commentNumView.setText(((BaseActivity) getContext()).getIntent().getIntExtra("commentCount", 0) + "评论");

        }

        if (videoBean != null && commentAdapter != null) {
            // Runs on every show, passing the video owner's ID, or 0 when the video has no user.
            commentAdapter.setCurrentUserId(videoBean.getUser() != null ? videoBean.getUser().getId() : 0);
        }

        // onShow() may run more than once, and EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_buttom_back_id:
                smartDismiss();
                break;
            case R.id.comment_root_id:
                // Tapping the comment bar clears replyId, so the dialog sends a top-level comment.
                replyId = 0;
                showCommentDialog("");
                break;
        }
        ClickTracker.trackClick(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {

        // Events are told apart by their position code. 9003 carries a Draft to insert, 9069
        // carries a comment ID whose like count rises by one, and 9077 carries a user ID whose
        // visible comments are redrawn.
        int position = event.position;
        switch (position) {
            case 9003:
                if (event.getData() != null)
                    insertComment((Draft) event.getData());
                break;
            case 9069:
                // 更新评论点赞数
                if (event.getData() != null) {
                    int id = (Integer) event.getData();
                    for (int j = 0; j < commentAdapter.getItemCount(); ++j) {
                        // Only the first matching comment is updated; the handler then returns.
                        if (id == commentAdapter.getItem(j).getId()) {
                            commentAdapter.getItem(j).setLikes(commentAdapter.getItem(j).getLikes() + 1);
                            commentAdapter.getItem(j).setCommentLike(true);
                            commentAdapter.notifyItemChanged(j + 1, "comment");
                            return;
                        }
                    }
                }
                break;
            case 9077:
                if (commentAdapter == null || commentAdapter.getItems().size() == 0)
                    return;
                int userId = (int) event.getData();
                // The first visible adapter position is turned into a data index by subtracting
                // the header count and one. Rows that yield no item are skipped.
                int start = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - commentAdapter.getHeaderCount() - 1;
                int end = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                for (int i = start; i < end; ++i) {
                    Comment item = commentAdapter.getItem(i);
                    if (item == null) continue;
                    if (item.getUser() != null && item.getUser().getId() == userId)
                        commentAdapter.notifyItemChanged(i + commentAdapter.getHeaderCount() + 1);
                }
                break;
        }

    }

    @Override
    public void onLoadMore() {
        // Clearing refreshing keeps the current list on screen if this page fails.
        page++;
        refreshing = false;
        requestComments();
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        page = 1;
        requestComments();
    }


    /**
     * The title is copied into each draft posted from this sheet.
     */
    public void setTitleSts(String title) {
        this.titleStr = title;
    }

    public void setVideoBean(Post videoBean) {
        this.videoBean = videoBean;
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // A tap on the avatar or name opens the author's page only when the app_go_user_manager
        // resource is true. Any other child view opens the comment's detail screen with the
        // video's data, and does nothing if setVideoBean() was never called.
        switch (view.getId()) {

            case R.id.comment_user_face_id:
            case R.id.comment_user_name_id:
                if (!getResources().getBoolean(R.bool.app_go_user_manager)) return;
                Intent intent = new Intent();
                intent.putExtra("id", commentAdapter.getItem(position).getUser().getId());
                ((BaseActivity) getContext()).startActivityWithIntent(intent, FreelyUserMainActivity.class);
                break;
            default:
                if (videoBean != null) {
                    Intent commentIntent = new Intent();
                    commentIntent.putExtra("comment_data", commentAdapter.getItem(position));
                    commentIntent.putExtra("id", videoId);
                    commentIntent.putExtra("title", this.videoBean.getTitle());
                    commentIntent.putExtra("u_id", videoBean.getUser() != null ? videoBean.getUser().getId() : 0);
                    commentIntent.putExtra("c_type", "" + videoBean.getType());
                    commentIntent.putExtra("share", this.videoBean.getShare());
                    commentIntent.putExtra("f_type", this.videoBean.getType());
                    commentIntent.putExtra("delete", this.videoBean.getLiked());
                    commentIntent.putExtra("s_url", "");
                    commentIntent.putExtra("s_type", -1);

                    ((BaseActivity) getContext()).startActivityWithIntent(commentIntent, CommentNewsViewActivity.class);

                }
                break;
        }
    }

    public void reloadComments() {
        // Shows state 3 while page 1 is fetched again; the empty layout's tap handler calls this.
        setEmptyState(3);
        onRefresh();
    }
}
