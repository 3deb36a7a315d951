/*
 * Binds comment rows in a list, choosing which Comment fields to show by an integer comment type
 * set from outside. convert hides the share icon and the like bar, fills the name, time, text and
 * avatar for the current type, then tags the like area and passes control to the base adapter's
 * convert. Liking goes through CommentBaseAdapter: its click handler asks getCommentId and
 * isCommentLiked here, and after a successful request calls onLiked, which updates the item in
 * data and notifies its row with a "comment" payload. Call setCommentType before rows bind; until
 * then the type is 0 and the default branch runs.
 */
package com.app.ui.adapter.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.ui.view.htmltextview.HtmlTextView;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import api.ApiUrls2;
import app.forum.bean.Comment;
import app.forum.bean.UserProfile;
import html.HtmlImageGetter;
import app.skin.theme.SkinManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

public class ActivityCommentAdapter extends CommentBaseAdapter<Comment> {

    /**
     * Selects the binding branch in convert. The values 3, 5, 10 and 11 each have their own
     * branch, 2 and 12 share one, and 0 (the default) or any other value uses the profile-based
     * branch.
     */
    private int commentType;

    public ActivityCommentAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onLiked(int position) {
        // The base adapter calls this after the like request succeeds. It marks the comment liked
        // and adds one to its count, so 4 likes become 5. It then notifies position plus header
        // count, so data index 2 under one header refreshes adapter row 3.
        data.get(position).setCommentLike(true);
        data.get(position)
                .setLikes(data.get(position).getLikes() + 1);
        notifyItemChanged(position+getHeaderCount(), "comment");
    }

    @Override
    protected int getCommentId(int position) {
        // Supplies the id that the base adapter appends to the like URL.
        return data.get(position).getId();
    }

    @Override
    protected boolean isCommentLiked(int position) {
        // Lets the base adapter skip the request for a comment that is already liked.
        return data.get(position).isCommentLike();
    }

    @Override
    protected void convert(BaseViewHolder2 baseViewHolder, Comment item,
            int postion) {
    	   // Every type hides the share icon and the like area, so this list shows no like button
    	   // even though bindClickTag still tags the view.
    	   baseViewHolder.getView(R.id.comment_user_shared_id).setVisibility(
                   View.GONE);
    	// 绑定点赞文本
        baseViewHolder.setVisible(R.id.dz_click_root_id, false);

        // Type 3 treats the text as HTML, which HtmlTextView renders with an image getter, and
        // reformats intime to the fixed pattern.
        if (commentType == 3) {
            String content = data.get(postion).getText();

            HtmlTextView textView = (HtmlTextView) baseViewHolder
                    .getView(R.id.comment_user_other_comment_id);
            textView.setHtml(content,
                    new HtmlImageGetter(textView, null, true));

            baseViewHolder.setText(
                    R.id.comment_user_name_id, item.getAuthor());
            baseViewHolder.setText(
                    R.id.comment_user_time_id,
                    AppUtils.reformatDate(item.getIntime(),
                            "yyyy-MM-dd HH:mm"));
            // No avatar URL is read in this type. The background drawable depends on skin state,
            // with the night variant used while a skin is applied.
            if (SkinManager.getInstance().isSkinApplied()) {
                ((ImageView) baseViewHolder
                        .getView(R.id.comment_user_face_id))
                        .setBackgroundResource(R.drawable.skin_user_center_face_night);
            } else {
                ((ImageView) baseViewHolder
                        .getView(R.id.comment_user_face_id))
                        .setBackgroundResource(R.drawable.skin_user_center_face);
            }
        } else if (commentType == 2 || commentType == 12) {
            // Types 2 and 12 show createdAt exactly as stored, without reformatting.
            baseViewHolder.setText(
                    R.id.comment_user_name_id, item.getAuthor());
            baseViewHolder.setText(
                    R.id.comment_user_time_id, item.getCreatedAt());
            baseViewHolder.setText(
                    R.id.comment_user_other_comment_id, item.getText());

            if (SkinManager.getInstance().isSkinApplied()) {
                ((ImageView) baseViewHolder
                        .getView(R.id.comment_user_face_id))
                        .setBackgroundResource(R.drawable.skin_user_center_face_night);
            } else {
                ((ImageView) baseViewHolder
                        .getView(R.id.comment_user_face_id))
                        .setBackgroundResource(R.drawable.skin_user_center_face);
            }

        } else if (commentType == 5) {
            // Type 5 reads longTime as seconds and multiplies it by 1000 to get milliseconds, so
            // 90 becomes 90000.
            baseViewHolder.setText(
                    R.id.comment_user_time_id,
                    AppUtils.formatTimestampWith(
                            item.getLongTime() * 1000L,
                            "yyyy-MM-dd HH:mm"));
            UserProfile profile = item.getUser();
            // With no profile, the name is cleared and the avatar shows the placeholder.
            if (profile != null) {
                baseViewHolder.setText(
                        R.id.comment_user_name_id, profile.getNick());
                ThisAppApplication.showImageWithPlaceholder(
                        profile.getFace(),
                        ((ImageView) baseViewHolder
                                .getView(R.id.comment_user_face_id)),
                        R.drawable.skin_user_center_face);
            } else {
                baseViewHolder.setText(R.id.comment_user_name_id, "");
                ThisAppApplication.showImageWithPlaceholder(null,
                        ((ImageView) baseViewHolder
                                .getView(R.id.comment_user_face_id)),
                        R.drawable.skin_user_center_face);
            }

            // 绑定时间文本
            baseViewHolder.setText(
                    R.id.comment_user_time_id,
                    AppUtils.formatTimestampWith(
                            item.getLongTime() * 1000L,
                            "yyyy-MM-dd HH:mm"));
            baseViewHolder.setText(
                    R.id.comment_user_other_comment_id,
                    item.getContent());
        } else if (commentType == 10) {
            // Type 10 reads the web_username, contents and create_time fields instead of author
            // and text.
            baseViewHolder.setText(
                    R.id.comment_user_name_id,
                    data.get(postion).getWeb_username());
            baseViewHolder.setText(
                    R.id.comment_user_other_comment_id,
                    data.get(postion).getContents());
            // create_time is turned into a long with Long.valueOf and then scaled from seconds to
            // milliseconds.
            baseViewHolder.setText(
                    R.id.comment_user_time_id,
                    AppUtils.formatTimestampWith(Long
                            .valueOf(data.get(postion).getCreate_time()) * 1000L,
                            "yyyy-MM-dd HH:mm"));
            String head_img = data.get(postion).getHead_img();
            // An empty head_img falls back to a default image path on ApiUrls2.baseUrl. The
            // result, default or not, then goes through prependHostIfRelative.
            if (StringUtils2.isEmpty(head_img)) {
                head_img = ApiUrls2.baseUrl
                        + "/Public/Index/default/images/head-50x50.jpg";
            }
            head_img = AppHelper.prependHostIfRelative(head_img);

            ThisAppApplication.showImageWithPlaceholder(
                    head_img,
                    ((ImageView) baseViewHolder
                            .getView(R.id.comment_user_face_id)),
                    R.drawable.skin_user_center_face);

        } else if (commentType == 11) {

            // Type 11 passes the text and the author through toUtf8String before display, and
            // scales addtime from seconds to milliseconds.
            baseViewHolder.setText(
                    R.id.comment_user_other_comment_id,
                    AppUtils.toUtf8String(data.get(postion).getText()));
            baseViewHolder.setText(
                    R.id.comment_user_time_id,
                    AppUtils.formatTimestampWith(data.get(postion)
                            .getAddtime() * 1000L, "yyyy-MM-dd HH:mm"));
            baseViewHolder.setText(
                    R.id.comment_user_name_id,
                    AppUtils.toUtf8String(data.get(postion).getAuthor()));
            if (SkinManager.getInstance().isSkinApplied()) {
                ((ImageView) baseViewHolder
                        .getView(R.id.comment_user_face_id))
                        .setBackgroundResource(R.drawable.skin_user_center_face_night);
            } else {
                ((ImageView) baseViewHolder
                        .getView(R.id.comment_user_face_id))
                        .setBackgroundResource(R.drawable.skin_user_center_face);
            }

        } else {
            // The default branch, also used while commentType is still 0, takes the name and
            // avatar from the user profile. Without a profile it shows an empty name and the
            // placeholder.
            UserProfile profile = item.getUser();
            if (profile != null) {
                baseViewHolder.setText(
                        R.id.comment_user_name_id, profile.getNick());
                ThisAppApplication.showImageWithPlaceholder(
                        profile.getFace(),
                        ((ImageView) baseViewHolder
                                .getView(R.id.comment_user_face_id)),
                        R.drawable.skin_user_center_face);
            } else {
                baseViewHolder.setText(R.id.comment_user_name_id, "");
                ThisAppApplication.showImageWithPlaceholder(null,
                        ((ImageView) baseViewHolder
                                .getView(R.id.comment_user_face_id)),
                        R.drawable.skin_user_center_face);
            }

            // A positive longTime (in seconds) is used first. A value of 0 or less falls back to
            // the intime string, and both paths go through formatRelativeTime with the same
            // pattern.
            if (item.getLongTime() > 0) {
                baseViewHolder.setText(
                        R.id.comment_user_time_id,
                        AppHelper.formatRelativeTime(
                                AppUtils.formatTimestampWith(
                                        data.get(postion)
                                                .getLongTime() * 1000L,
                                        "yyyy-MM-dd HH:mm"),
                                "yyyy-MM-dd HH:mm", false));
            } else {
                baseViewHolder.setText(
                        R.id.comment_user_time_id,
                        AppHelper.formatRelativeTime(data.get(postion)
                                .getIntime(), "yyyy-MM-dd HH:mm", false));
            }
            baseViewHolder.setText(
                    R.id.comment_user_other_comment_id,
                    item.getContent());
        }
        // Tags the like area with the data position so the base click handler knows which comment
        // to like. The base convert runs only after all fields are set.
        bindClickTag(baseViewHolder, item, postion);
        super.convert(baseViewHolder, item, postion);
    }

    @Override
    protected int getItemType(int postion, Comment item) {
    	// Every row uses this one layout, so all comment types share a single view type.
    	return R.layout.newsdetail_comment_item_layout;
    }

    /**
     * Only rows bound after this call use the new type; rows already on screen keep their content
     * until they are rebound.
     */
    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    /**
     * Redraws the like icon and the count from the item's liked flag and its likes value.
     */
    @Override
    protected void onBindItem(BaseViewHolder2 helper, Comment item,
            int position) {
        // 更新点赞状态
        bindLikeState(helper, item.isCommentLike(),
                item.getLikes());
    }
}
