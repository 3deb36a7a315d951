/*
 * Binds comment rows for a vote activity on top of CommentListAdapter, choosing one of two layouts
 * by getGtype. Rows with gtype 1 only toggle a "not root" view, depending on whether the adapter
 * holds more than one comment. Other rows get content, time and city, the author's avatar and
 * nick, up to two reply previews, a total-reply label and the like state, and then hand off to
 * super.convert. onLiked updates the model and notifies a change with the payload "comment", and
 * onBindItem reapplies only the like state.
 */
package com.app.ui.adapter.activity;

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

import app.forum.bean.Comment;
import app.forum.bean.UserProfile;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.app.ui.adapter.comment.CommentListAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import java.util.List;

public class VoteActivityCommentAdapter extends CommentListAdapter {
    /**
     * Inflates a fresh TextView for each reply preview line on every bind.
     */
    private final LayoutInflater inflater2;
    public VoteActivityCommentAdapter(Context context) {
        super(context);
        inflater2 = LayoutInflater.from(context);
    }
    @Override
    protected void onLiked(int position) {
        // Mutates the shared data list in place, so position must index data directly, without the
        // header offset.
        data.get(position).setCommentLike(true);
        data.get(position).setLikes(data.get(position).getLikes()+1);
        // Converts the data index to an adapter position by adding the header count plus one; for
        // example, with 2 headers, data index 0 notifies position 3.
        notifyItemChanged(getHeaderCount()+position+1, "comment");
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
    protected int getItemType(int position, Comment data) {
        // Gtype 1 selects the app comment layout, and every other value falls back to the standard
        // news-detail comment layout.
        if (data.getGtype() == 1) {
            return R.layout.new_detail_app_new_comment_item_layout;
        } else {
            return R.layout.newsdetail_comment_item_layout;
        }
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Comment item, int position) {
        if (item.getGtype() == 1) {
            // The not-root view is hidden once the list has two or more comments, and shown when
            // it has one or none.
            if (data.size() > 1) {
                holder.setVisible(R.id.detail_comment_not_root_id, false);
            } else {
                holder.setVisible(R.id.detail_comment_not_root_id, true);
            }
        } else {
            holder.setText(R.id.comment_user_other_comment_id, item.getContent());
            // getLongTime is multiplied by 1000 because it is treated as seconds, and the
            // formatter takes milliseconds; the city is appended to the formatted time.
            holder.setText(R.id.comment_user_time_id,
                    AppUtils.formatTimestampWith(item.getLongTime()* 1000L, "yyyy-MM-dd HH:mm") +
                            AppHelper.appendCity(null, item.getLocation()));
            UserProfile user = item.getUser();
            if (user != null) {
                ThisAppApplication.showImageWithPlaceholder(user.getFace(), (ImageView) holder.getView(R.id.comment_user_face_id),
                        R.drawable.skin_user_center_face);
                holder.setText(R.id.comment_user_name_id, user.getNick());
            } else {
                // A null user still resets the avatar to the placeholder and clears the name, so a
                // recycled holder does not keep the previous author.
                ThisAppApplication.showImageWithPlaceholder(null, (ImageView) holder.getView(R.id.comment_user_face_id),
                        R.drawable.skin_user_center_face);
                holder.setText(R.id.comment_user_name_id, "");
            }
                LinearLayout twolineView = (LinearLayout) holder.getView(R.id.two_line_view);
                holder.setOnChildClickListener(R.id.two_line_view, new SuperBaseAdapter.OnItemChildClickListener());
                holder.setOnChildClickListener(R.id.app_comment_id, new SuperBaseAdapter.OnItemChildClickListener());

                // Clears preview lines left from an earlier bind of this recycled holder; without
                // it, lines would pile up on each rebind.
                twolineView.removeAllViews();
                //绘制2条评论
                if(item.getReplies()!=null && item.getReplies().size()>0){
                    twolineView.setVisibility(View.VISIBLE);
                    List<Comment> commentChildList=  item.getReplies();
                    // Caps previews at two; for example, 5 replies draw at most 2 lines.
                    int cindex = commentChildList.size();
                    if (cindex > 2) {
                        cindex = 2;
                    }
                    for (int i = 0; i < cindex; i++) {
                        TextView commentItemView = (TextView) inflater2.inflate(R.layout.comment_list_item_two_layout, null);
                        // Replies with no user or an empty nick are skipped but still count toward the cap,
                        // so fewer than two lines can appear.
                        if(commentChildList.get(i).getUser() == null || StringUtils2.isEmpty( commentChildList.get(i).getUser().getNick())){
                            continue;
                        }
                        // The nick and the content are joined with a full-width colon, so a span
                        // over the range 0 to the nick length styles only the nick; for example,
                        // the nick "Ann" colours and bolds characters 0–3.
                        String value = commentChildList.get(i).getUser().getNick() + "：" + commentChildList.get(i).getContent();

                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        builder.append(value);
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0,  commentChildList.get(i).getUser().getNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, commentChildList.get(i).getUser().getNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        commentItemView.setText(builder);
                        twolineView.addView(commentItemView);
                    }
                    // The label shows getReply_count, the server's total, not the number of
                    // previews drawn.
                    holder.setText(R.id.app_comment_id, String.format("全部%d条回复", item.getReply_count()));
                    holder.setVisible(R.id.app_comment_id, true);
                }else{
                    // With no replies, both the preview container and the total label are hidden,
                    // so a recycled row does not show stale replies.
                    twolineView.setVisibility(View.GONE);
                    holder.setVisible(R.id.app_comment_id, false);
                }

                bindClickTag(holder, item, position);
                bindLikeState(holder, item.isCommentLike(), item.getLikes());
                holder.setOnChildClickListener(R.id.comment_user_face_id, new SuperBaseAdapter.OnItemChildClickListener());
                holder.setOnChildClickListener(R.id.comment_user_name_id, new SuperBaseAdapter.OnItemChildClickListener());

            // super.convert runs only for non-gtype-1 rows, after all the custom binding above.
            super.convert(holder, item, position);
        }
    }
    @Override
    protected void onBindItem(BaseViewHolder2 holder, Comment item, int position) {
        // Refreshes only the like icon and count, leaving the rest of the row untouched.
        bindLikeState(holder, item.isCommentLike(), item.getLikes());
    }
}
