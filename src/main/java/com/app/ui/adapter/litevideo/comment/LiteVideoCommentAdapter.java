/*
 * Binds video comments into rows and handles their likes. Each row shows the content, the time
 * with a location, the commenter's avatar and name with an author badge, up to two reply previews
 * and a link with the total reply count. The base class drives likes through onLiked, getCommentId
 * and isCommentLiked, and each of these treats its tag as a data index. Author marking compares
 * user ids with currentUserId, so setCurrentUserId should be called before rows are bound.
 */
package com.app.ui.adapter.litevideo.comment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.adapter.comment.CommentBaseAdapter;
import com.app.ui.view.litePage.CommentTagSpan;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.forum.bean.Comment;
import app.forum.bean.UserProfile;

import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import app.core.KtUtilsKt;

public class LiteVideoCommentAdapter extends CommentBaseAdapter<Comment> {

    /**
     * Id of the author to mark. At its default of 0, top-level rows show no badge, because their
     * check also needs a positive id; the reply check has no such condition.
     */
    private int currentUserId;
    private final LayoutInflater inflater3;
    public LiteVideoCommentAdapter(Context context) {
        super(context);
        inflater3 = LayoutInflater.from(context);
    }

    @Override
    protected void onLiked(int tag) {
        // The liked flag and count are updated locally and the row is refreshed with the "comment"
        // payload. Its adapter position is the tag plus the header count plus one; for tag 0 with
        // one header that is position 2.
        data.get(tag).setCommentLike(true);
        data.get(tag).setLikes(data.get(tag).getLikes() + 1);
        notifyItemChanged(tag + getHeaderCount() + 1, "comment");
    }

    @Override
    protected int getCommentId(int tag) {
        return data.get(tag).getId();
    }

    @Override
    protected boolean isCommentLiked(int tag) {
        return data.get(tag).isCommentLike();
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Comment item, int position) {
        // A comment whose id is 0 gets no like area.
        if(item.getId() == 0){
            holder.setVisible(R.id.dz_click_root_id, false);
        }else{
            holder.setVisible(R.id.dz_click_root_id, true);
        }
        holder.setText(R.id.comment_user_other_comment_id, item.getContent());
        // The timestamp is in seconds, and the 1000L factor makes the millisecond product long
        // arithmetic.
        holder.setText(R.id.comment_user_time_id, AppUtils.formatTimestampWith(item.getLongTime() * 1000L, "yyyy-MM-dd HH:mm") + AppHelper.appendCity(null, item.getLocation()));

        LinearLayout lineView = (LinearLayout) holder.getView(R.id.two_line_view);
        UserProfile user = item.getUser();
        if (user != null) {
            ThisAppApplication.showImageWithPlaceholder(user.getFace(), (ImageView) holder.getView(R.id.comment_user_face_id), R.drawable.skin_user_center_face);
            holder.setText(R.id.comment_user_name_id, user.getNick());
            if (user.getId() == currentUserId && currentUserId > 0) {
                holder.setVisible(R.id.comment_user_zz_id, true);
            } else {
                holder.setVisible(R.id.comment_user_zz_id, false);
            }
        } else {
            holder.setVisible(R.id.comment_user_zz_id, false);
        }

        holder.setOnChildClickListener(R.id.two_line_view, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnChildClickListener(R.id.app_comment_id, new SuperBaseAdapter.OnItemChildClickListener());

        // 二级评论
        lineView.removeAllViews();
        if (item.getReplies() != null && item.getReplies().size() > 0) {
            lineView.setVisibility(View.VISIBLE);
            List<Comment> commentList = item.getReplies();
            // At most two replies are previewed, whatever the list size.
            int outSize = commentList.size() > 2 ? 2 : commentList.size();
            for (int i = 0; i < outSize; i++) {
                boolean isZZ = false;
                if (commentList.get(i).getUser().getId() == currentUserId) {
                    isZZ = true;
                }
                View view = inflater3.inflate(R.layout.comment_list_item_two_layout, null);
                TextView et = (TextView) view;
                // A reply whose nick is empty adds no view, though it still counts toward the two.
                if (!StringUtils2.isEmpty(commentList.get(i).getUser().getNick())) {
                    String comments = null;
                    if (isZZ) {
                        // The text is nick, then the two-character tag, then the colon and the
                        // content, and the span offsets below depend on this layout.
                        comments = commentList.get(i).getUser().getNick() + "作者：" + commentList.get(i).getContent();
                    } else {
                        comments = commentList.get(i).getUser().getNick() + "：" + commentList.get(i).getContent();
                    }
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
                    ssbuilder.append(comments);
                    // In night mode the nick is light grey instead of black.
                    boolean isNight = KtUtilsKt.isNightMode(ThisAppApplication.getInstance().getResources());
                    int nickColor = Color.parseColor("#000000");
                    if (isNight) {
                        nickColor = Color.parseColor("#cccccc");
                    }
                    // The colour and bold spans cover only the nick; for nick "Ann" that is
                    // characters 0 to 3.
                    ssbuilder.setSpan(new ForegroundColorSpan(nickColor), 0, commentList.get(i).getUser().getNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ssbuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, commentList.get(i).getUser().getNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (isZZ) {
                        CommentTagSpan span = new CommentTagSpan(ThisAppApplication.getInstance(), "作者");
                        span.setBackgroundColorRes(R.color.comment_zz_bg_color);
                        span.setTextColorRes(R.color.comment_zz_txt_color);
                        span.setTextSize(9);
                        // The badge span replaces the two characters right after the nick; for
                        // "Ann" it covers characters 3 to 5.
                        ssbuilder.setSpan(span, commentList.get(i).getUser().getNick().length(), commentList.get(i).getUser().getNick().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    et.setText(ssbuilder);
                    lineView.addView(view);

                }
            }
            // The link shows the reply count from the comment itself, not the number of previews.
            holder.setText(R.id.app_comment_id, String.format("全部%d条回复", item.getReply_count()));
            holder.setVisible(R.id.app_comment_id, true);

        } else {
            lineView.setVisibility(View.GONE);
            holder.setVisible(R.id.app_comment_id, false);
        }
        // The like icon and count come from the item; bindClickTag then ties the row's click
        // targets to this position.
        bindLikeState(holder, item.isCommentLike(), item.getLikes());
        bindClickTag(holder, item, position);

        holder.setOnChildClickListener(R.id.comment_user_face_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnChildClickListener(R.id.comment_user_name_id, new SuperBaseAdapter.OnItemChildClickListener());
    }

    @Override
    protected int getItemType(int viewType, Comment o) {
        return R.layout.newsdetail_comment_item_layout;
    }

    public void setCurrentUserId(int userId) {
        this.currentUserId = userId;
    }

    @Override
    protected void onBindItem(BaseViewHolder2 holder, Comment item, int position) {
        bindLikeState(holder, item.isCommentLike(), item.getLikes());

    }

}
