/*
 * Shows one comment or article as a list header with its replies below, loaded page by page from a
 * replies endpoint. initViews reads the "comment_data" and "_data" extras, builds the header from
 * them and starts the first load. requestData results arrive in onCommentsLoaded, which also
 * updates the reply count in the title. The header's like button posts to a like endpoint and
 * updates the header in place. Replies go out through onCommentSent as a Draft, using the shared
 * quoteId. EventBus events, registered in initViews and unregistered in onDestroy, insert a new
 * reply at the top and redraw rows when a user changes.
 */
package com.app.ui.activity.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.ClickTracker;
import app.article.NewsArticle;
import api.ApiUrls2;
import app.forum.bean.Comment;
import app.forum.bean.Draft;
import app.forum.bean.UserProfile;
import http.HttpMethod;
import app.network.ApiUrls;
import app.network.CodeResponseData;
import share.ShareInfo;
import user.UserManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.adapter.comment.CommentListAdapter;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class CommentNewsViewActivity extends RecyclerViewBaseRefreshActivity<Comment> implements SuperBaseAdapter.OnChildClickCallback {

    /**
     * Kept so a later user-change event can rewrite the header nickname; its tag holds the header
     * user's id.
     */
    private TextView userNameView;
    private Comment comment;
    private NewsArticle newsData;
    /**
     * Raw value of the Comment-Count response header; it is only set on a refresh and stays null
     * until then.
     */
    private String commentCountText; // 回复总数

    @Override
    protected int getLayoutId() {
        return R.layout.comment_news_view_layout;
    }

    @Override
    protected String getTitleText() {
        // Before any count has arrived the title reads "0条回复".
        if (StringUtils2.isEmpty(commentCountText)) {
            return "0条回复";
        }
        return commentCountText + "条回复";
    }

    @Override
    protected void sendRefreshEvent(int t, boolean isMySite) {
        // Only event 0 is handled here. It picks the favourite icon and stores the state in the
        // "delete" extra, which the comment_sc_id click reads to decide what to pass to saveRecord
        // next.
        if (t == 0) {
            setBackground(!isMySite ? R.drawable.atals_fave_no : R.drawable.atals_fave_yes,
                    "R.drawable.skin_like_bg", findViewById(R.id.comment_sc_icon_id));
            getIntent().putExtra("delete", isMySite);
        }
        super.sendRefreshEvent(t, isMySite);
    }

    /**
     * Id of the reply being answered, or 0 when replying to the header item. onItemClick and the
     * comment_click_id click set it, and onCommentSent reads it.
     */
    private int quoteId;
    /**
     * Like count shown in the header when the screen opened; onLikeSuccess displays this value
     * plus one.
     */
    private int likeCount;
    /**
     * Id of the header item, used in the like URL and in the event posted after a like.
     */
    private int commentId;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        adapter = new CommentListAdapter(this);

        super.initViews(savedInstanceState);

        adapter.setOnChildClickCallback(this);

        // These extras are read before addCommentHeader, requestData and onCommentSent, all of
        // which use whichever of the two is non-null.
        newsData = (NewsArticle) getIntent().getSerializableExtra("_data");
        comment = (Comment) getIntent().getSerializableExtra("comment_data");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        addCommentHeader();

        // Also serves as the first load: it shows state 3 and calls requestData for the current
        // page.
        onEmptyLayoutClick();

        setStatusBarPaddingValue(
                findViewById(R.id.root)
                , getResources().getDimensionPixelOffset(R.dimen.space_40)
        );

        // An "s_type" of -1 hides the favourite button entirely.
        if (getIntent().getIntExtra("s_type", 0) == -1) {
            findViewById(R.id.comment_sc_id).setVisibility(View.GONE);
        }

        // The initial favourite icon comes from hasRecord for the "id" and "f_type" extras, routed
        // through sendRefreshEvent with event 0.
        sendRefreshEvent(0,
                hasRecord(getIntent().getIntExtra("id", 0)
                        , getIntent().getIntExtra("f_type", 0)));
    }

    private void addCommentHeader() {
        // The header reuses the reply item layout, with two extra markers made visible.
        View header = LayoutInflater.from(this).inflate(R.layout.newsdetail_comment_item_layout, null);
        header.findViewById(R.id.comment_user_lz_id).setVisibility(View.VISIBLE);
        header.findViewById(R.id.fg_id).setVisibility(View.VISIBLE);
        ImageView faceView = header.findViewById(R.id.comment_user_face_id);
        userNameView = header.findViewById(R.id.comment_user_name_id);
        String facePath = "", textT = "";
        boolean isLike = false;
        int u_id = getIntent().getIntExtra("u_id", 0);
        // If both comment and newsData are present, the newsData block runs second and its user,
        // like count, like state and id overwrite these.
        if (comment != null && comment.getUser() != null) {
            facePath = comment.getUser().getFace();
            textT = comment.getUser().getNick();
            likeCount = comment.getLikes();
            isLike = comment.isCommentLike();
            commentId = comment.getId();
            // The author marker appears only when a positive "u_id" extra equals the header user's
            // id.
            if (u_id > 0 && u_id == comment.getUser().getId()) {
                header.findViewById(R.id.comment_user_zz_id).setVisibility(View.VISIBLE);
            }
            // These user-id tags let the click handler open a profile. If there is no user they
            // stay null, and a click is then only tracked.
            faceView.setTag(comment.getUser().getId());
            userNameView.setTag(comment.getUser().getId());
            ((CommentListAdapter)adapter).setAuthorId(comment.getUser().getId());
        }
        if (newsData != null && newsData.getUser() != null) {
            facePath = newsData.getUser().getFace();
            textT = newsData.getUser().getNick();
            likeCount = newsData.getLikeCount();
            isLike = newsData.isCommentLike();
            commentId = newsData.getId();
            if (u_id > 0 && u_id == newsData.getUser().getId()) {
                header.findViewById(R.id.comment_user_zz_id).setVisibility(View.VISIBLE);
            }
            faceView.setTag(newsData.getUser().getId());
            userNameView.setTag(newsData.getUser().getId());
            ((CommentListAdapter)adapter).setAuthorId(newsData.getUser().getId());
        }
        faceView.setOnClickListener(this::click);
        userNameView.setOnClickListener(this::click);
        ThisAppApplication.showImageWithPlaceholder(facePath, faceView, R.drawable.skin_user_center_face);
        // A count of 0 leaves the layout's default text in place.
        if (likeCount > 0) {
            ((TextView) header.findViewById(R.id.dz_click_txt_id)).setText("" + likeCount);
        }
        // The like listener is attached only when the item is not yet liked. Otherwise the liked
        // image is shown and tapping does nothing.
        if (!isLike) {
            header.findViewById(R.id.dz_click_root_id).setOnClickListener(this::click);
        } else {
            header.findViewById(R.id.dz_click_img_id).setBackgroundResource(R.mipmap.comment_zan_yes);
        }
        userNameView.setText(textT);
        ((TextView) header.findViewById(R.id.comment_user_time_id)).setText(
                AppHelper.formatRelativeTime(
                        AppUtils.formatTimestamp(
                                1000L * ((comment != null) ? comment.getLongTime() : newsData.getReleaseTime())
                        )
                        , "yyyy-MM-dd HH:mm"
                        , true
                )
        );
        ((TextView) header.findViewById(R.id.comment_user_other_comment_id))
                .setText((comment != null) ? comment.getContent() : newsData.getTitle());
        adapter.addHeaderView(header);
        ((CommentListAdapter) adapter).setCurrentUserId(u_id);
    }

    private void likeComment() {
        showProgressDialog();
        // For commentId 42 the path is commentsPath + "42/like". RxLife delivers the result on the
        // main thread, tied to this activity's lifecycle.
        RxHttp.postJson(ApiUrls.commentsPath + String.format("%d/like", commentId))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        s -> {
                            onLikeSuccess(s);
                        },
                        e -> {
                            onLikeError(e);
                        }
                );
    }

    private void onLikeSuccess(String s) throws Throwable {
        dismissProgressDialog();
        // Any non-null body counts as success. The header then shows likeCount + 1 (5 becomes
        // "6"), and disabling the root blocks a second like.
        if (s != null) {
            ((TextView) adapter.getHeaderLayout().findViewById(R.id.dz_click_txt_id)).setText("" + (likeCount + 1));
            adapter.getHeaderLayout().findViewById(R.id.dz_click_img_id).setBackgroundResource(R.mipmap.comment_zan_yes);
            adapter.getHeaderLayout().findViewById(R.id.dz_click_root_id).setEnabled(false);
            // Notifies EventBus subscribers through a PhotoItem with position 9069, carrying the
            // liked commentId.
            EventBus.getDefault().post(new PhotoItem()
                    .setPosition(9069)
                    .setData(commentId)
            );
        }
    }

    private void onLikeError(Throwable e) throws Throwable {
        // On failure only the dialog is closed; the header is unchanged, so the like can be tried
        // again.
        dismissProgressDialog();
    }

    private void onCommentsLoaded(CodeResponseData codeResponseData) throws Throwable {
        onListLoaded((List<Comment>) codeResponseData.data);
        showState(0);
        // The count is read only on a refresh, so loading later pages leaves the title alone; if
        // the header is absent, the previous title stays.
        if (isRefreshing) {
            if (codeResponseData.response.headers().get("Comment-Count") != null) {
                commentCountText = codeResponseData.response.headers().get("Comment-Count");
                setTitleText(commentCountText + "条回复");
            }
        }
    }

    private void onCommentsError(Throwable e) throws Throwable {
        showError(e);
    }

    @QtDataInstrumented
    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.comment_user_name_id:
            case R.id.comment_user_face_id:
                if (getResources().getBoolean(R.bool.app_go_user_manager)) {
                    // A null tag means the header had no user, so there is no profile to open.
                    if (view.getTag() == null) {
                        ClickTracker.trackClick(view);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("id", (int) view.getTag());
                    startActivityWithIntent(intent, FreelyUserMainActivity.class);
                } else {
                    ClickTracker.trackClick(view);
                    return;
                }
                break;
            case R.id.dz_click_root_id:
                likeComment();  // 点赞
                break;
            case R.id.comment_sc_id:    // 收藏
                // "delete" holds the current saved state, and saveRecord receives its inverse, so
                // each tap toggles it.
                boolean t3 = getIntent().getBooleanExtra("delete", false);
                saveRecord(getIntent().getIntExtra("id", 0)
                        , getIntent().getStringExtra("title")
                        , getIntent().getIntExtra("f_type", 0)
                        , getIntent().getStringExtra("time")
                        , !t3
                        , 0
                        );
                break;
            case R.id.comment_fx_id:    // 分享
                ShareInfo shareInfo = (ShareInfo) getIntent().getSerializableExtra("share");
                if (shareInfo != null) {
                    showShareDialog(shareInfo, false, true);
                    // The share dialog is shown either way. The share request is sent only when
                    // "s_url" is set, to s_url + id + "/Share"; for example, id 7 gives
                    // "…7/Share". "s_type" defaults to 2.
                    if (StringUtils2.isEmpty(getIntent().getStringExtra("s_url"))) {
                        ClickTracker.trackClick(view);
                        return;
                    }
                    sendRequest(getIntent().getStringExtra("s_url") + getIntent().getIntExtra("id", 0) + "/Share"
                            , HttpMethod.GET
                            , getIntent().getIntExtra("s_type", 2)
                    );
                }
                break;
            case R.id.shared_weixin:    // 微信分享
                ShareInfo shareInfo1 = (ShareInfo) getIntent().getSerializableExtra("share");
                if (shareInfo1 != null) {
                    onItemSelected(shareInfo1, 0);
                }
                break;
            case R.id.shared_friend:
                ShareInfo shareInfo2 = (ShareInfo) getIntent().getSerializableExtra("share");
                if (shareInfo2 != null) {
                    onItemSelected(shareInfo2, 3);
                }
                break;
            case R.id.comment_click_id:
                // Resets quoteId so that the reply targets the header item rather than a
                // previously tapped reply.
                quoteId = 0;
                showCommentDialog("回复 " + ((comment != null) ? comment.getUser().getNick() : newsData.getUser().getNick()));
                break;
        }
        // Every case that breaks normally still reaches the base handler and tracking; only the
        // early returns above skip them.
        super.click(view);
        ClickTracker.trackClick(view);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem eventData) {
        if (eventData.position == 9077) {   // 用户信息变化
            if (adapter == null || adapter.data.size() == 0) {
                return;
            }
            int uid = (int) eventData.getData();
            // The first position is converted to a data index by subtracting the header count.
            // With one header, first visible 3 and last visible 6, the loop checks data indices 2
            // to 5.
            int firstVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - adapter.getHeaderCount();
            int lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            while (firstVisiblePos < lastVisiblePos) {
                Comment comment = ((CommentListAdapter) adapter).getItem(firstVisiblePos);
                if (comment != null && comment.getUser() != null
                        && comment.getUser().getId() == uid) {
                    adapter.notifyItemChanged(adapter.getHeaderCount() + firstVisiblePos + 1);
                }
                firstVisiblePos++;
            }
            // The header nickname is looked up again through getUserNick using the id stored in
            // its tag.
            if (userNameView != null && userNameView.getTag() != null) {
                String mUserNick = getUserNick((int) userNameView.getTag());
                if (mUserNick != null) {
                    userNameView.setText(mUserNick);
                }
            }
        } else if (eventData.position == 9003) {
            if (eventData.getData() != null) {
                // Builds a local Comment from the Draft, stamped with the current time in seconds,
                // so the reply appears without reloading the list.
                Draft mDraft = (Draft) eventData.getData();
                int quoteId = mDraft.getQuote();
                int replyId = mDraft.getReply();
                Comment mComment = new Comment();
                mComment.setUser(mDraft.getUser());
                mComment.setLongTime(System.currentTimeMillis() / 1000);
                mComment.setContent(mDraft.getContentV3());
                // When the draft quotes a reply already in the list, that reply's user and content
                // are copied into the new comment's quotes.
                if (quoteId > 0) {
                    List<Comment> list = new ArrayList<>();
                    for (int i = 0; i < adapter.data.size(); i++) {
                        if (quoteId == adapter.data.get(i).getId()) {
                            Comment childComment = new Comment();
                            childComment.setUser(adapter.data.get(i).getUser());
                            childComment.setContent(adapter.data.get(i).getContent());
                            list.add(childComment);
                            mComment.setQuotes(list);
                        }
                    }
                }
                // The new comment goes to data index 0, directly below the header.
                adapter.data.add(0, mComment);
                adapter.notifyItemInserted(adapter.getHeaderCount() + 1);
            }
        }
    }

    @Override
    protected void requestData() {
        // For id 42 and page 2 the URL is commentsBaseUrl + "42/replies/2"; the id comes from
        // comment if present, otherwise from newsData.
        RxHttp.get(String.format(ApiUrls2.commentsBaseUrl + "%d/replies/%d",
                        (comment != null) ? comment.getId() : newsData.getId(), page))
                .toObservableCodeResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        s -> {
                            onCommentsLoaded(s);
                        },
                        e -> {
                            onCommentsError(e);
                        }
                );

    }

    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        requestData();
    }

    @Override
    public void onItemClick(View view, Comment data, int position) {
        // Tapping a reply makes it the quoted one; the dialog opens only for a positive id.
        quoteId = data.getId();
        // 回复某人
        if (quoteId > 0) {
            showCommentDialog("回复 " + data.getUser().getNick());
        }
        super.onItemClick(view, data, position);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.comment_user_name_id:
            case R.id.comment_user_face_id:
                // Profile opening is controlled by a boolean resource; when it is false, the tap
                // does nothing.
                if (getResources().getBoolean(R.bool.app_go_user_manager)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", ((CommentListAdapter) this.adapter).getItem(position).getUser().getId());
                    startActivityWithIntent(intent, FreelyUserMainActivity.class);
                } else {
                    break;
                }
                break;
        }
    }

    @Override
    protected void onCommentSent(String commentText) {
        // The draft carries the current user's face, nick and id, the header item as the reply
        // target, and quoteId (0 when answering the header).
        Draft draft = new Draft();
        UserProfile userInfo = new UserProfile();
        draft.setTitle(getIntent().getStringExtra("title"));
        userInfo.setFaceV3(UserManager.getInstance().getFace());
        userInfo.setNickV3(UserManager.getInstance().getNick());
        userInfo.setId(UserManager.getInstance().getUserId());
        draft.setUser(userInfo);
        draft.setContentV3(commentText);
        draft.setReply((comment != null) ? comment.getId() : newsData.getId());
        draft.setQuote(quoteId);
        // The submit URL is commentsBaseUrl + the "c_type" extra + "/" + the "id" extra.
        submitComment(draft
                , ApiUrls2.commentsBaseUrl + getIntent().getStringExtra("c_type") + "/" + getIntent().getIntExtra("id", 0)
        );
        super.onCommentSent(commentText);
        dismissCommentDialog();
    }

}
