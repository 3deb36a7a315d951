/*
 * Shared base for comment adapters that adds a like button. bindClickTag stores the data position
 * on the like area and makes this adapter its click listener, onClick turns that tag into a like
 * request, and the request path shows and hides the hosting activity's progress dialog. Subclasses
 * plug in through getCommentId, isCommentLiked and onLiked, and draw the icon and count with
 * bindLikeState. The context is cast to BaseActivity for the dialog and for lifecycle binding, so
 * it has to be one.
 */
package com.app.ui.adapter.comment;

import list.adapter.ReadStateAdapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.app.ui.activity.BaseActivity;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.analytics.ClickTracker;
import app.network.ApiUrls;

public abstract class CommentBaseAdapter<T> extends ReadStateAdapter<T>
        implements View.OnClickListener {

    public CommentBaseAdapter(Context context) {
        super(context);

    }

    /**
     * Shows the progress dialog and POSTs the like. On success it calls onLiked; on failure it
     * only dismisses the dialog.
     */
    private void sendLike(final int position) {
        // 已点赞过的评论，不再发起点赞
        if (isCommentLiked(position)) {
            return;
        }
        if (context2 != null) {
            ((BaseActivity) context2).showProgressDialog();
        }
        final CommentBaseAdapter<T> adapter = this;
        // The id is appended directly after commentsPath with no separator added. For example, id 42
        // appends "42/like". Results arrive on the main thread and are tied to the activity
        // lifecycle.
        RxHttp.postJson(ApiUrls.commentsPath+String.format("%d/like", getCommentId(position)))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(((BaseActivity) context2)))
                .subscribe(r -> adapter.onLikeSucceeded(position, r),
                        e -> adapter.onLikeFailed(e));
    }

    /**
     * Closes the dialog, then lets the subclass update its data and refresh the row. The response
     * body is not read.
     */
    private void onLikeSucceeded(int position, String json) throws Throwable {
        if (context2 != null) {
            ((BaseActivity) context2).dismissProgressDialog();
        }
        onLiked(position);
    }

    /**
     * A failure only closes the dialog, so the comment stays unliked and can be tapped again.
     */
    private void onLikeFailed(Throwable e) throws Throwable {
        if (context2 != null) {
            ((BaseActivity) context2).dismissProgressDialog();
        }
    }


    /**
     * 已被点赞
     */
    protected void onLiked(int position) {
        
    }

    @Override
    protected void onBindItemWithPayloads(BaseViewHolder2 helper, T item,
                                          int position, @NonNull List<Object> payloads) {
        // Because this goes through super, it runs the parent adapter's own onBindItem and not a
        // subclass override, and then lets subclasses bind extras.
        super.onBindItem(helper, item, position);

        bindExtra(helper,item,position);

    }

    /**
     * 评论ID
     */
    protected int getCommentId(int position) {
        // A subclass that does not override this sends id 0 in the like URL.
        return 0;
    }

    /**
     * 评论已被点赞
     */
    protected boolean isCommentLiked(int position) {
        // With this default, sendLike never blocks a repeat like unless a subclass overrides it.
        return false;
    }

    /**
     * 绑定点击tag
     */
    protected void bindClickTag(BaseViewHolder2 baseViewHolder, T item,
            int position) {
        // Layouts without a like area are skipped, so they get no tag and no listener.
        if (baseViewHolder.getView(R.id.dz_click_root_id) != null) {
            baseViewHolder.getView(R.id.dz_click_root_id).setTag(position);
            baseViewHolder.setOnClickListener(R.id.dz_click_root_id,this);
        }

    }

    /**
     * 绑定点赞状态
     */
    protected void bindLikeState(BaseViewHolder2 holder, boolean liked,
                                 int likeCount) {
        if (holder.getView(R.id.dz_click_root_id) != null) {
            // 绑定赞（已经赞过）
            if (liked) {
                holder.setBackgroundResource(R.id.dz_click_img_id,
                        R.mipmap.comment_zan_yes);
            } else {
                // 绑定赞（没被赞）
                holder.setBackgroundResource(R.id.dz_click_img_id,
                        R.mipmap.comment_zan_not);
            }
            // 绑定赞（数值）
            if (likeCount > 0) {
                // A count of 3 shows "3"; a count of 0 or less shows the label instead.
                holder.setText(R.id.dz_click_txt_id,likeCount + "");
            } else {
                holder.setText(R.id.dz_click_txt_id, "点赞");
            }
        }
    }

    /**
     * 绑定扩展属性
     */
    protected void bindExtra(BaseViewHolder2 baseViewHolder, T item, int postion) {
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // The tag holds the data position set in bindClickTag. Any other view only reaches the
        // tracking call below.
        if (v.getId() == R.id.dz_click_root_id) {
            sendLike((Integer) v.getTag());
        }

        // Every click that reaches this listener is tracked, whether or not it was on the like
        // area.
        ClickTracker.trackClick(v);
    }
}
