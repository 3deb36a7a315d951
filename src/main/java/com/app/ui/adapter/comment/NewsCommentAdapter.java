/*
 * Binds news comment rows in a holder-based adapter. CommentViewHolder looks up the avatar, name,
 * time, content and share views once per row. onBindViewHolder reads the Comment at the position
 * from mData and chooses fields and date handling by displayMode, which setDisplayMode sets and
 * which is 0 by default, selecting the last branch. Every branch appends the city from location
 * after the time, and addComment puts new comments at the top. There is no like handling here.
 */
package com.app.ui.adapter.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.adapter.ViewHolderBaseAdapter;

import com.app.ThisAppApplication;
import com.app.ui.view.htmltextview.HtmlTextView;
import com.app.ui.view.roundimage.RoundedImageView;
import com.melnefen.wmjx.R;

import api.ApiUrls2;
import app.forum.bean.Comment;
import app.forum.bean.UserProfile;
import html.HtmlImageGetter;
import app.skin.theme.SkinManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

/**
 * 新闻评论Adapter
 */
public class NewsCommentAdapter extends
        ViewHolderBaseAdapter<NewsCommentAdapter.CommentViewHolder, Comment> {
   
    /**
     * Selects the branch in onBindViewHolder. The values 1, 2, 5, 10 and 11 each have their own
     * branch, and 0 or any other value uses the last one.
     */
    private int displayMode;
    
    public NewsCommentAdapter(Context context) {
        super(context);

    }

    /**
     * A null comment is ignored. A new comment goes to index 0 so it appears first, and the whole
     * list is rebound, not just one inserted row.
     */
    public void addComment(Comment item) {
        if (item != null) {
            mData.add(0, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the row's views once, so binding does not search the view tree for each field. The
     * casts require these layout ids to be of these view types.
     */
    static class CommentViewHolder extends ViewHolderBaseAdapter.ViewHolder {

        RoundedImageView avatarView;
        TextView nameView;
        TextView timeView;
        HtmlTextView contentView;
        ImageView shareView;

        public CommentViewHolder(View root) {
            super(root);
            avatarView = (RoundedImageView) root
                    .findViewById(R.id.comment_user_face_id);
            shareView = (ImageView) root
                    .findViewById(R.id.comment_user_shared_id);
            timeView = (TextView) root
                    .findViewById(R.id.comment_user_time_id);
            nameView = (TextView) root
                    .findViewById(R.id.comment_user_name_id);
            contentView = (HtmlTextView) root
                    .findViewById(R.id.comment_user_other_comment_id);
        }

    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        
        // Mode 1 shows the text and createdAt as stored, and uses the skin-dependent default
        // avatar as the background.
        if (displayMode == 1) {
            holder.contentView.setText(mData.get(
                    position)
                    .getText());
            holder.timeView.setText(mData.get(
                    position)
                    .getCreatedAt()
                    + AppHelper.appendCity(null,
                            mData.get(position)
                                    .getLocation()));
            holder.nameView.setText(mData.get(
                    position).getAuthor());
            if (SkinManager.getInstance().isSkinApplied()) {
                holder.avatarView
                        .setBackgroundResource(R.drawable.skin_user_center_face_night);
            } else {
                holder.avatarView
                        .setBackgroundResource(R.drawable.skin_user_center_face);
            }
        } else if (displayMode == 2) {
            // Mode 2 renders the text as HTML with an image getter and reformats intime.
            String content = mData.get(position).getText();

            HtmlTextView textView = holder.contentView;

            textView.setHtml(content,
                    new HtmlImageGetter(textView, null, true));

            holder.timeView.setText(AppUtils.reformatDate(mData.get(position)
                    .getIntime(), "yyyy-MM-dd HH:mm")
                    + AppHelper.appendCity(null,
                            mData.get(position)
                                    .getLocation()));
            holder.nameView.setText(mData.get(position).getAuthor());

            if (SkinManager.getInstance().isSkinApplied()) {
                holder.avatarView
                        .setBackgroundResource(R.drawable.skin_user_center_face_night);
            } else {
                holder.avatarView
                        .setBackgroundResource(R.drawable.skin_user_center_face);
            }
            
        } else if (displayMode == 5) {
            // Mode 5 takes the name and avatar from the user profile. Its time is longTime in
            // seconds, scaled to milliseconds, formatted, and then made relative.
            UserProfile profile = mData.get(position)
                    .getUser();
            // With no profile, the default avatar is shown and the name is cleared.
            if (profile != null) {
                ThisAppApplication.showImageWithPlaceholder(
                        profile.getFace(),
                        holder.avatarView,
                        R.drawable.skin_user_center_face);

                holder.nameView.setText(profile
                        .getNick());
            } else {
                ThisAppApplication.showImageWithPlaceholder(null, holder.avatarView, R.drawable.skin_user_center_face);
                holder.nameView.setText("");
            }

            holder.contentView.setText(mData.get(
                    position).getContent());

            // 绑定时间文本
            holder.timeView.setText(AppHelper.formatRelativeTime(
            		AppUtils.formatTimestampWith(mData.get(position).getLongTime() * 1000L, "yyyy-MM-dd HH:mm"),
                    "yyyy-MM-dd HH:mm", false)
                    + AppHelper.appendCity(null,
                            mData.get(position)
                                    .getLocation()));
        } else if (displayMode == 10) {
            
            // Mode 10 reads contents, create_time and web_username. create_time goes through
            // Long.valueOf and is scaled from seconds, so 60 becomes 60000 ms.
            holder.contentView.setText(mData.get(
                    position).getContents());
            holder.timeView.setText(AppUtils.formatTimestampWith(Long
                    .valueOf(mData.get(position)
                            .getCreate_time()) * 1000L, "yyyy-MM-dd HH:mm")
                    + AppHelper.appendCity(null,
                            mData.get(position)
                                    .getLocation()));
            holder.nameView.setText(mData.get(
                    position).getWeb_username());
            String head_img = mData.get(position)
                    .getHead_img();
            // An empty head_img uses the default image path on ApiUrls2.baseUrl. Either way, the
            // value then goes through prependHostIfRelative.
            if (StringUtils2.isEmpty(head_img)) {
                head_img = ApiUrls2.baseUrl
                        + "/Public/Index/default/images/head-50x50.jpg";
            }
            head_img = AppHelper.prependHostIfRelative(head_img);
            ThisAppApplication.showImageWithPlaceholder(
                    head_img, holder.avatarView,
                    R.drawable.skin_user_center_face);
        } else if (displayMode == 11) {
            
            // Mode 11 passes the text and the author through toUtf8String, and scales addtime from
            // seconds to milliseconds.
            holder.contentView.setText(AppUtils.toUtf8String(mData.get(
                    position).getText()));
            holder.timeView.setText(AppUtils.formatTimestampWith(mData
                    .get(position).getAddtime() * 1000L, "yyyy-MM-dd HH:mm")
                    + AppHelper.appendCity(null,
                            mData.get(position)
                                    .getLocation()));
            holder.nameView.setText(AppUtils.toUtf8String(mData.get(
                    position).getAuthor()));
            if (SkinManager.getInstance().isSkinApplied()) {
                holder.avatarView
                        .setBackgroundResource(R.drawable.skin_user_center_face_night);
            } else {
                holder.avatarView
                        .setBackgroundResource(R.drawable.skin_user_center_face);
            }
            
        } else {

            // The default branch, which also runs while displayMode is still 0.
            holder.contentView.setText(mData.get(
                    position).getContent());
            // An empty intime falls back to longTime in seconds; otherwise formatIsoDate parses
            // intime.
            if (StringUtils2.isEmpty(mData.get(position).getIntime())) {
                holder.timeView.setText(AppUtils.formatTimestampWith(mData
                        .get(position).getLongTime() * 1000L, "yyyy-MM-dd HH:mm")
                        + AppHelper.appendCity(null,
                                mData.get(position)
                                        .getLocation()));
            } else {
                holder.timeView.setText(AppUtils.formatIsoDate(mData.get(position).getIntime(), "yyyy-MM-dd HH:mm")
                        + AppHelper.appendCity(null,
                                mData.get(position).getLocation()));
               
            }

            UserProfile profile = mData.get(position)
                    .getUser();
            // Without a profile, the avatar shows the placeholder and the name is cleared.
            if (profile != null) {
                ThisAppApplication.showImageWithPlaceholder(
                        profile.getFace(),
                        holder.avatarView,
                        R.drawable.skin_user_center_face);

            holder.nameView.setText(profile.getNick());
            } else {
                ThisAppApplication.showImageWithPlaceholder(null, holder.avatarView, R.drawable.skin_user_center_face);
                holder.nameView.setText("");
            }

            
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The int parameter is not used; every row inflates the same layout.
        return new CommentViewHolder(inflate(
        		R.layout.newsdetail_comment_item_layout, parent));
    }
   

    /**
     * Only rows bound after this call use the new mode.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

}
