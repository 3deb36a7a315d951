/*
 * Binds a threaded comment row: relative time with the city, the user's avatar and nick, the first
 * quoted comment as a reply line, and badges for the signed-in user and the thread author. Like
 * handling comes from CommentBaseAdapter. This class supplies the comment id and the liked flag,
 * shows the like area only for comments with a positive id, and on success updates the item and
 * refreshes its row. setCurrentUserId and setAuthorId feed the badge checks and take effect on
 * rows bound after the call.
 */
package com.app.ui.adapter.comment;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import app.forum.bean.Comment;
import app.forum.bean.UserProfile;
import app.util2.AppHelper;
import app.util2.AppUtils;

public class CommentListAdapter extends CommentBaseAdapter<Comment> {

    /**
     * Id of the signed-in user. The default 0 never matches, so the own-comment badge stays hidden
     * until this is set.
     */
    private int currentUserId;
    /**
     * Id of the thread author. Only a positive value can show the author badge.
     */
    private int authorId;

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onLiked(int position) {
        
        // The notified row is offset by one beyond the header count, so data index 0 under 1
        // header refreshes adapter row 2, with the "comment" payload.
        data.get(position).setCommentLike(true);
        data.get(position)
                .setLikes(data.get(position).getLikes() + 1);
        notifyItemChanged(position+1+getHeaderCount(), "comment");
    }

    @Override
    protected int getCommentId(int position) {
        return data.get(position).getId();
    }

    @Override
    protected boolean isCommentLiked(int position) {
        return data.get(position).isCommentLike();
    }
    
    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, Comment item,
            int postion) {
        // The base convert runs before any of the fields below are set.
        super.convert(baseViewHolder,item,postion);
        if (item.getId() > 0) {
            // 有ID的评论才显示评论点赞
            baseViewHolder.setVisible(R.id.dz_click_root_id, true);
        } else {
            baseViewHolder.setVisible(R.id.dz_click_root_id, false);
        }

        baseViewHolder.setText(
                R.id.comment_user_other_comment_id, item.getContent());
        // longTime is in seconds and is scaled to milliseconds, formatted, and then made relative.
        // The city from location is appended after it.
        baseViewHolder.setText(
                R.id.comment_user_time_id,
                AppHelper.formatRelativeTime(
                        AppUtils.formatTimestamp(item.getLongTime()
                                * 1000L), "yyyy-MM-dd HH:mm",true)
                        + AppHelper.appendCity(null,
                        item.getLocation()));
        UserProfile profile = item.getUser();
        // When there is no profile, this method leaves the avatar and the name untouched.
        if (profile != null) {
            ThisAppApplication.showImageWithPlaceholder(
                    profile.getFace(),
                    (ImageView) baseViewHolder.getView(R.id.comment_user_face_id),
                    R.drawable.skin_user_center_face);

            baseViewHolder.setText(
                    R.id.comment_user_name_id, profile.getNick());
        }

        // Only the first quote is shown, as "@nick：content". The line is hidden when the quote
        // list is null or empty, or when its first quote has no user.
        if (item.getQuotes() != null
                && item.getQuotes().size() > 0) {
            if (item.getQuotes().get(0).getUser() != null) {
                baseViewHolder.setVisible(R.id.itme_txt_yy_id, true);
                baseViewHolder.setText(
                        R.id.itme_txt_yy_id,
                        "@"
                                + item.getQuotes().get(0)
                                        .getUser().getNick()
                                + "："
                                + item.getQuotes().get(0)
                                        .getContent());
            } else {
                baseViewHolder.setVisible(R.id.itme_txt_yy_id, false);
            }
        } else {
            baseViewHolder.setVisible(R.id.itme_txt_yy_id, false);
        }
        if (item.getUser() != null) {
            // The own-comment badge shows only when the comment's user id equals a positive
            // currentUserId.
            if (item.getUser().getId() == currentUserId
                    && currentUserId > 0) {
                baseViewHolder
                        .setVisible(R.id.comment_user_zz_id, true);
            } else {
                baseViewHolder.setVisible(R.id.comment_user_zz_id,
                        false);
            }
        } else {
            baseViewHolder.setVisible(R.id.comment_user_zz_id, false);
        }

        // The author badge follows the same rule, checked against authorId.
        if (authorId > 0 && item.getUser() != null
                && item.getUser().getId() == authorId) {
            // 绑定楼主
            baseViewHolder.setVisible(R.id.comment_user_lz_id,
                    true);
        } else {
            baseViewHolder.setVisible(R.id.comment_user_lz_id,
                    false);
        }

        // Uses the same count-or-label rule as bindLikeState.
        baseViewHolder.setText(R.id.dz_click_txt_id,
                item.getLikes() > 0 ? (item.getLikes() + "")
                        : "点赞");

        // Stores the position so the base click handler can find the comment.
        bindClickTag(baseViewHolder, item, postion);

        //监听用户信息
        baseViewHolder.setOnChildClickListener(R.id.comment_user_face_id,new SuperBaseAdapter.OnItemChildClickListener());
        baseViewHolder.setOnChildClickListener(R.id.comment_user_name_id,new SuperBaseAdapter.OnItemChildClickListener());

    }

    @Override
    protected int getItemType(int postion, Comment item) {
    	return R.layout.newsdetail_comment_item_layout;
    }
    

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    @Override
    protected void onBindItem(BaseViewHolder2 helper, Comment item,
            int position) {
        //更新点赞状态
        bindLikeState(helper, item.isCommentLike(),
                item.getLikes());
    }
}
