package com.app.ui.activity.live;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.melnefen.wmjx.R;

import app.forum.bean.Comment;
import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

/**
 * The comments over a live video, oldest first: each as "nick: text" ("nick 回复 other: text" for a
 * reply), the nick in a highlight colour. A row without a user is the live's title, shown as a
 * notice.
 */
public class CommentAdapter extends BaseRecyclerAdapter<Comment> {

    private static final int NICK_COLOR = 0xFFFFD36B;

    public CommentAdapter() {
        super(R.layout.live_video_comment_item_layout);
    }

    public Comment getItem(int position) {
        return position >= 0 && position < getItemCount() ? getItemData(position) : null;
    }

    @Override
    protected void bindView(BaseByViewHolder<Comment> holder, Comment bean, int position) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (bean.getUser() == null) {
            appendColored(text, "公告：");
        } else {
            appendColored(text, bean.getUser().getNick());
            if (bean.getReply() > 0 && !TextUtils.isEmpty(bean.getReplyNick())) {
                text.append(" 回复 ");
                appendColored(text, bean.getReplyNick());
            }
            text.append("：");
        }
        if (bean.getContent() != null) {
            text.append(bean.getContent());
        }
        holder.setText(R.id.live_video_comment_txt_id, text);
    }

    private static void appendColored(SpannableStringBuilder text, String part) {
        int start = text.length();
        text.append(part == null ? "" : part);
        text.setSpan(new ForegroundColorSpan(NICK_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
