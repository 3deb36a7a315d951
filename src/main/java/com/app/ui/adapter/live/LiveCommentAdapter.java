/*
 * Binds live-stream comments into a recycler list built on a base comment adapter. convert fills
 * each row with the comment text, the formatted time plus a location suffix, the avatar and
 * nickname, and up to two inline reply previews, then calls the base convert. The base class
 * drives liking through the overridden hooks. It asks getCommentId and isCommentLiked by data
 * index and calls onLiked to update the model. onBindItem re-applies only the like state.
 */
package com.app.ui.adapter.live;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.adapter.comment.CommentBaseAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.forum.bean.Comment;
import app.forum.bean.UserProfile;
import app.theme.ThemeSkinManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import java.util.List;

public class LiveCommentAdapter extends CommentBaseAdapter<Comment> {
	
	/**
	 * Built once from the constructor's context and reused for every reply preview line.
	 */
	private LayoutInflater inflater4;
	
	public LiveCommentAdapter(Context context) {
		super(context);
		inflater4 = LayoutInflater.from(context);
	}

	@Override
	protected void onLiked(int position) {
		// Updates the model in place rather than refetching. The adapter position is the data
		// index plus one plus the header count, so index 3 with 2 headers refreshes position 6,
		// with a "comment" payload passed along.
		data.get(position).setCommentLike(true);
		data.get(position).setLikes(data.get(position).getLikes() + 1);
		notifyItemChanged(position + 1 + getHeaderCount(), "comment");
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
	protected void convert(BaseViewHolder2 holder, Comment item, int position) {
		// A comment with id 0 has its like control area hidden. Both branches set visibility, so a
		// recycled holder never keeps the previous row's state.
		if (item.getId() == 0) {
			holder.setVisible(R.id.dz_click_root_id, false);
		} else {
			holder.setVisible(R.id.dz_click_root_id, true);
		}

		holder.setText(R.id.comment_user_other_comment_id, item.getContent());
		// getLongTime is in seconds and is scaled to milliseconds before formatting. The result of
		// appendCity is concatenated after the date.
		holder.setText(R.id.comment_user_time_id, AppUtils.formatTimestampWith(item.getLongTime() * 1000L, "yyyy-MM-dd HH:mm") + AppHelper.appendCity(null, item.getLocation()));

			UserProfile userProfile = item.getUser();
			if (userProfile != null) {
				ThisAppApplication.showImageWithPlaceholder(userProfile.getFace(), (ImageView) holder.getView(R.id.comment_user_face_id), R.drawable.skin_user_center_face);
				holder.setText(R.id.comment_user_name_id, userProfile.getNick());
			}

			LinearLayout twoLineView = (LinearLayout) holder.getView(R.id.two_line_view);
			holder.setOnChildClickListener(R.id.two_line_view, new OnItemChildClickListener());
			holder.setOnChildClickListener(R.id.app_comment_id, new OnItemChildClickListener());

			// Holders are recycled, so the previous row's reply lines are removed first; otherwise
			// previews would stack up on each rebind.
			twoLineView.removeAllViews();
			int size = 0;
			if (item.getReplies() != null && item.getReplies().size() > 0) {
				twoLineView.setVisibility(View.VISIBLE);
				List<Comment> replies = item.getReplies();
				size = replies.size();
				// At most two replies are previewed. With 5 replies, two lines are built and the
				// "all replies" label carries the full count.
				if (size > 2) {
					size = 2;
				}
				for(int i = 0; i < size; i++) {
					TextView textView = (TextView) inflater4.inflate(R.layout.comment_list_item_two_layout, null);
					// Replies with an empty nickname are skipped, so fewer than two lines may
					// appear even when more replies exist.
					if(!StringUtils2.isEmpty(replies.get(i).getUser().getNick())) {
						String sm = replies.get(i).getUser().getNick() + "：" + replies.get(i).getContent();
						SpannableStringBuilder spannable = new SpannableStringBuilder();
						spannable.append(sm);
						// Colour and bold cover only the nickname. For "Ann：hi" the spans run from
						// 0 to 3, leaving the separator and content unstyled.
						spannable.setSpan(new ForegroundColorSpan(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.comment_ej_txt_t1_color)), 0, replies.get(i).getUser().getNick().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, replies.get(i).getUser().getNick().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						textView.setText(spannable);
						twoLineView.addView(textView);
					}
				}
				// Uses the server-side reply_count total, not the number of preview lines shown.
				holder.setText(R.id.app_comment_id, String.format("全部%d条回复", item.getReply_count()));
				holder.setVisible(R.id.app_comment_id, true);
			} else {
				twoLineView.setVisibility(View.GONE);
				holder.setVisible(R.id.app_comment_id, false);
			}
			bindClickTag(holder, item, position);
			bindLikeState(holder, item.isCommentLike(), item.getLikes());
			holder.setOnChildClickListener(R.id.comment_user_face_id, new OnItemChildClickListener());
			holder.setOnChildClickListener(R.id.comment_user_name_id, new OnItemChildClickListener());

			// The base convert runs after this row's own fields are bound.
			super.convert(holder, item, position);
	}

	@Override
	protected int getItemType(int position, Comment bean) {
		return R.layout.newsdetail_comment_item_layout;
	}

	@Override
	protected void onBindItem(BaseViewHolder2 holder, Comment item, int position) {
		bindLikeState(holder, item.isCommentLike(), item.getLikes());
	}
}
