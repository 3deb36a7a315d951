/*
 * Renders a mixed list for a news detail page, with the row kind chosen by gtype. gtype 1 is a
 * comment header, 2 a comment with reply previews and an author badge, 3 a load-more row, 4 a
 * recommend row left unbound, and anything else falls back to the parent column layout.
 * getItemType maps gtype to a layout, and convert fills the matching views. The like hooks turn
 * positions into data indices depending on mHasHeader, and insertReplies splices items into the
 * data at an adapter-offset position. authorId, set through setAuthorId, decides which comments
 * and replies get the author marking.
 */
package com.app.ui.adapter.main;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.article.NewsArticle;
import app.forum.bean.Comment;
import app.forum.bean.UserProfile;

import com.app.ThisAppApplication;
import com.app.ui.view.litePage.CommentTagSpan;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.theme.ThemeSkinManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import java.util.List;

public class NewsDetaillRecommentAdapter extends MelneFenColumnAdapter {

	/**
	 * When true, positions reaching the like hooks are used as data indices directly. When false,
	 * the header count is subtracted first.
	 */
	private boolean mHasHeader;

	private final LayoutInflater inflater5;

	public NewsDetaillRecommentAdapter(Context context) {
		super(context);
		inflater5 = LayoutInflater.from(context);
	}

	@Override
	protected void onLiked(int position) {
		// Example: mHasHeader false, 2 headers, position 5 gives index 3. The refresh then goes to
		// 3 + 2 + 1 = 6 with a "comment" payload.
		final int offset = mHasHeader ? 0 : getHeaderCount();
		final int index = position - offset;
		data.get(index).setCommentLike(true);
		data.get(index).setLikeCount(data.get(index).getLikeCount() + 1);
		notifyItemChanged(index + getHeaderCount() + 1, "comment");
	}

	@Override
	protected int getCommentId(int position) {
		// Same offset rule as onLiked, but the item is read through getItem rather than data.
		final int newPosition = mHasHeader ? position : position - getHeaderCount();
		return getItem(newPosition).getId();
	}

	@Override
	protected boolean isCommentLiked(int position) {
		final int offset = mHasHeader ? 0 : getHeaderCount();
		final int index = position - offset;
		return data.get((index)).isCommentLike();
	}

	public void insertReplies(List<NewsArticle> replies, int atPosition) {
		if (replies != null) {
			data.addAll(atPosition, replies);
			// The notify position adds one plus the header count. Inserting 3 items at 4 with 1
			// header notifies positions 6 to 8.
			notifyItemRangeInserted(1 + atPosition + getHeaderCount(), replies.size());
		}
	}

	/**
	 * The article author's user id. While it is 0 or less, no comment or reply is marked as the
	 * author's.
	 */
	private int authorId;

	public void setAuthorId(int authorId) {
		this.authorId = authorId;
	}

	public void setHasHeader(boolean hasHeader) {
		mHasHeader = hasHeader;
	}

	@Override
	protected void bindExtra(BaseViewHolder2 holder, NewsArticle bean, int position) {
		// Reads the model at position directly, without the header offset the like hooks apply.
		bindLikeState(holder, data.get(position).isCommentLike(), data.get(position).getLikeCount());
	}

	@Override
	public void convert(BaseViewHolder2 holder, NewsArticle bean, int position) {
		// gtype picks both the layout in getItemType and the branch here, so the two mappings must
		// stay aligned.
		final int viewType = bean.getGtype();
		if (viewType == 1) {
			// With comments, the count view is shown and the root hidden. With none, only the root
			// is made visible and the count view is left as it was.
			if (bean.getCommentCount() > 0) {
				holder.setVisible(R.id.detail_comment_not_id, true);
				holder.setVisible(R.id.detail_comment_not_root_id, false);
			} else {
				holder.setVisible(R.id.detail_comment_not_root_id, true);
			}
		} else if (viewType == 2) {
			if (bean.getId() == 0) {
				holder.setVisible(R.id.dz_click_root_id, false);
			} else {
				holder.setVisible(R.id.dz_click_root_id, true);
			}

			holder.setOnChildClickListener(R.id.comment_user_face_id, new OnItemChildClickListener());
			holder.setOnChildClickListener(R.id.comment_user_name_id, new OnItemChildClickListener());
			holder.setText(R.id.comment_user_other_comment_id, bean.getTitle());
			// Release time is in seconds and is scaled to milliseconds before formatting.
			holder.setText(R.id.comment_user_time_id, AppUtils.formatTimestampWith(bean.getReleaseTime() * 1000L, "yyyy-MM-dd HH:mm") +  AppHelper.appendCity("", bean.getLocation()));

			UserProfile userProfile = bean.getUser();
			if (userProfile != null) {
				ThisAppApplication.showImageWithPlaceholder(userProfile.getFace(), (ImageView) holder.getView(R.id.comment_user_face_id), R.drawable.skin_user_center_face);
				holder.setText(R.id.comment_user_name_id, userProfile.getNick());
				// The badge needs a positive authorId that matches the user id. It is hidden
				// explicitly in every other case so recycled holders are reset.
				if (userProfile.getId() == authorId && authorId > 0) {
					holder.setVisible(R.id.comment_user_zz_id, true);
				} else {
					holder.setVisible(R.id.comment_user_zz_id, false);
				}
			} else {
				holder.setVisible(R.id.comment_user_zz_id, false);
			}

			LinearLayout twoLineView = (LinearLayout) holder.getView(R.id.two_line_view);
			holder.setOnChildClickListener(R.id.two_line_view, new OnItemChildClickListener());
			holder.setOnChildClickListener(R.id.app_comment_id, new OnItemChildClickListener());

			// Clears reply lines left over from the recycled holder before rebuilding them.
			twoLineView.removeAllViews();
			int size = 0;
			if (bean.getReplies() != null && bean.getReplies().size() > 0) {
				twoLineView.setVisibility(View.VISIBLE);
				List<Comment> replies = bean.getReplies();
				size = replies.size();
				// Caps the preview at two lines; the "all replies" label shows the full
				// reply_count.
				if (size > 2) {
					size = 2;
				}
				for(int i = 0; i < size; i++) {
					TextView textView = (TextView) inflater5.inflate(R.layout.comment_list_item_two_layout, null);
					if(!StringUtils2.isEmpty(replies.get(i).getUser().getNick())) {
						String sm;
						boolean isZz = replies.get(i).getUser().getId() == authorId && authorId > 0;
						if (isZz) {
							// The author label is placed between nickname and colon, so nickname
							// "Li" yields "Li 作者：" followed by the reply text.
							sm = replies.get(i).getUser().getNick() + " 作者：" + replies.get(i).getContent();
						} else {
							sm = replies.get(i).getUser().getNick() + "：" + replies.get(i).getContent();
						}
						SpannableStringBuilder spannable = new SpannableStringBuilder();
						spannable.append(sm);
						// Here the colour spans the whole line, while bold still covers only the
						// nickname.
						spannable.setSpan(new ForegroundColorSpan(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.comment_ej_txt_t1_color)), 0, sm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, replies.get(i).getUser().getNick().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						if (isZz) {
							CommentTagSpan ce = new CommentTagSpan(ThisAppApplication.getInstance(), "作者");
							ce.setBgColor(R.color.comment_zz_bg_color);
							ce.setTextColor(R.color.comment_zz_txt_color);//设置背景色，和文字颜色
							ce.setTextSize(9);
							// Covers the two characters after the space that follows the nickname.
							// For "Li" that is 3 to 5, exactly the inserted label, which the tag
							// span then draws with its own colours and size.
							spannable.setSpan(ce, replies.get(i).getUser().getNick().length() + 1, replies.get(i).getUser().getNick().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

						}
						textView.setText(spannable);

						twoLineView.addView(textView);
					}
				}
				holder.setText(R.id.app_comment_id, String.format("全部%d条回复", bean.getReply_count()));
				holder.setVisible(R.id.app_comment_id, true);
			} else {
				twoLineView.setVisibility(View.GONE);
				holder.setVisible(R.id.app_comment_id, false);
			}
			bindClickTag(holder, bean, position);
			bindLikeState(holder, bean.isCommentLike(), bean.getLikeCount());

		} else if (viewType == 3) {
			holder.setText(R.id.detail_comment_more_pl_id, bean.getTitle());
		} else if (viewType == 4) {

			// gtype 4 rows get no data binding and show the inflated layout as it is.
			return;
		} else {
			super.convert(holder, bean, position);
		}
	}

	@Override
	protected int getItemType(int position, NewsArticle bean) {
		final int viewType = bean.getGtype();
		if (viewType == 1) {
			return R.layout.new_detail_app_new_comment_item_layout;
		} else if (viewType == 2) {
			return R.layout.newsdetail_comment_item_layout;
		} else if (viewType == 3) {
			return R.layout.new_detail_app_new_loadmore_comment_item_layout;
		} else if (viewType == 4) {
			return  R.layout.news_detail_app_new_recomment_item_layout;
		}
		// Any other gtype uses the parent's layout, matching the else branch in convert.
		return super.getItemType(position, bean);
	}
}
