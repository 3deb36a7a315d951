/*
 * Binds Post items into feed rows with a looping video, author, a title with clickable topic tags,
 * a like button and inline comments. convert sizes the video area from the post's face-size ratio,
 * builds a new SolsaZaController per bind and hands it, with the prefixed video URL, to the
 * IjkVideoView. nightMode picks the row layout in getItemType as well as the comment layouts and
 * span colours, so a change reaches only rows bound afterwards. Like toggles go to the optional
 * LikeListener with the position captured at bind time.
 */
package app.solsaza;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.view.like.LikeButton;
import com.app.ui.view.litePage.LinkClickSpan;
import com.app.ui.view.litePage.SolsaZaController;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.melnefen.wmjx.R;

import java.util.List;

import app.bean.follow.FaceSize;
import app.bean.follow.Topic;
import app.forum.bean.Comment;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import com.app.ui.view.like.OnLikeClickListener;
import list.adapter.ReadStateAdapter;
import post.Post;

public class SolsaZaAdapter extends ReadStateAdapter<Post> {

    private Context context6;
    private LayoutInflater inflater6;
    private boolean nightMode;
    private LikeListener likeListener;

    public interface LikeListener {
        void onLikeChanged(boolean isLike, int position);
    }

    public SolsaZaAdapter(Context context) {
        super(context);
        context6 = context;
        inflater6 = LayoutInflater.from(context);
        // IS_PLAY_ON_MOBILE_NETWORK is static, so setting it here affects every BaseIjkVideoView
        // in the process, not just this adapter's rows.
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * 构建文章的标题
     */
    private SpannableString buildTopicText(String content, List<Topic> topics) {

        // A null title becomes empty, so the result then starts with the separating space.
        if (content == null) {
            content = "";
        }
        // topics must be non-null, because the tag loops below iterate it even when the title is
        // empty.
        if (!StringUtils2.isEmpty(content)) {
            for (int i = 0; i < topics.size(); i++) {
                content = content.replace("#" + topics.get(i).getTitle() + " ", "");//替换掉文章标题中存在的话题
                content = content.replace("#" + topics.get(i).getTitle(), "");//替换掉文章标題中存在得不带空格的话题
            }
        }

        // 遍历topics，加入话题标签，拼装标签文本
        String tagStr = "";
        for (int i = 0; i < topics.size(); i++) {
            Topic topic = topics.get(i);
            tagStr += "#" + topic.getTitle();
        }
        String article_title = content + " " + tagStr;
        int letter = 0;
        SpannableString ss = new SpannableString(article_title);
        // Example: title hi with topics A and BC gives hi #A#BC. letter starts at 3, the first
        // span covers #A over [3,5) and the second covers #BC over [5,8), because each tag adds
        // one character for the #.
        letter = content.length() + 1;
        for (int j = 0; j < topics.size(); j++) {
            // Each tag span carries its topic id and a colour chosen by nightMode.
            ss.setSpan(new LinkClickSpan(context6, topics.get(j).getId(), nightMode ? R.color.lite_subject_square_edit_fore : R.color.lite_dynamic_topic_txt_day,1,false),
                    letter,
                    letter + topics.get(j).getTitle().length() + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            letter += topics.get(j).getTitle().length() + 1;
        }

        return ss;
    }

    /**
     * Builds name, full-width colon, then content. The first userName.length()+1 characters, the
     * name plus the colon, get a 14dp size and a LinkClickSpan that carries the user id. For
     * example, Li and ok give Li：ok, with both spans over [0,3).
     */
    private SpannableString buildCommentText(String content, String userName, int userId) {

        SpannableString ss = new SpannableString(userName + "：" + content);
        ss.setSpan(new AbsoluteSizeSpan(14, true),
                0,
                userName.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        LinkClickSpan userNameCli;
        userNameCli = new LinkClickSpan(context6, userId, nightMode ? R.color.color_white : R.color.lite_dynamic_txt_color_day,0,false);

        ss.setSpan(userNameCli,
                0,
                userName.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }


    @Override
    protected void convert(final BaseViewHolder2 holder, final Post item, final int position) {
        // fullScreen starts false, so a post without a face size gets the tall layout.
        boolean fullScreen = false;
        FaceSize faceSize = item.getFace_size();
        if (faceSize!=null) {
            // Height over width as a float: 1280 wide by 720 high gives 0.5625, which is below
            // 1.2, so the row is fullScreen; 720 by 1280 gives 1.78, so it is not. A zero width
            // gives Infinity or NaN instead of throwing, and both fail the test.
            float v =(float)faceSize.getHeight()/faceSize.getWidth();
            if (v<1.2) {
                fullScreen = true;
            }
        }

        final RelativeLayout videoRoot = (RelativeLayout) holder.getView(R.id.lite_dynamic_item_video_root);
        final IjkVideoView videoView = (IjkVideoView) holder.getView(R.id.lite_dynamic_item_video_id);
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoRoot.getLayoutParams();

        final LinearLayout com_root = (LinearLayout) holder.getView(R.id.lite_dynamic_item_pl_root_id);
        int heitht;
        // A fresh controller per bind keeps the previous item's screen type, music label and
        // thumbnail out of this row.
        SolsaZaController controller = new SolsaZaController(context6, nightMode);
        if (fullScreen) {
            params.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12);
            // This is the width between two space_12 margins times 0.5625: with a 1080px screen
            // and a 36px space_12, (1080 − 72) × 0.5625 = 567.
            heitht = (int) ((AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12) * 2) * 0.5625);
            // The video view and the controller get the same code in each branch, 0 here and 5
            // below; keep them paired.
            videoView.setScreenScale(0);
            controller.setScreenType(0);
        } else {
            videoView.setScreenScale(5);
            controller.setScreenType(5);
            params.rightMargin = ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_80);
            // With a 1080px screen, a 240px space_80 and a 36px space_12, the height is (1080 −
            // 240 + 36) × 4/3 = 1168.
            heitht = (int) ((AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_80) + ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12)) * (4.0 / 3));
        }
        // The params objects are edited in place, then set again so that the new height is
        // applied.
        videoParams.height = heitht;
        videoView.setLayoutParams(videoParams);

        params.height = heitht;
        videoRoot.setLayoutParams(params);

        //加载用户头像
        ThisAppApplication.showImagePreview(item.getUser().getFace(), (ImageView) holder.getView(R.id.lite_dynamic_item_user_img));

        //加载用户名
        holder.setText(R.id.lite_dynamic_item_user_name, item.getUser().getNick());

        //加载标题和话题
        TextView title = (TextView) holder.getView(R.id.lite_dynamic_item_title);
        // LinkMovementMethod routes taps in the text to its clickable spans, such as the tag
        // spans.
        title.setMovementMethod(LinkMovementMethod.getInstance());
        if (item.getTopics() != null && item.getTopics().size() > 0) {
            title.setText(buildTopicText(item.getTitle(), item.getTopics()));
        } else {
            title.setText(item.getTitle());
        }

        //时间
        String dataStr = AppUtils.formatRelativeTime(AppUtils.formatTimestamp(item.getIntime() * 1000L), "yyyy-MM-dd HH:mm");
        // intime is multiplied by 1000L as a long to give milliseconds, so large values cannot
        // overflow int.
        holder.setText(R.id.lite_dynamic_item_time_id, dataStr);

        //点赞人数
        holder.setText(R.id.lite_dynamic_item_zan_num_id, AppHelper.formatLargeNumber(item.getLikes() + "", false) + "人赞过");
        LikeButton likeButton = (LikeButton) holder.getView(R.id.play_like_click_img_id);
        // The listener captures this bind's position; with no likeListener set, toggles go
        // unreported.
        likeButton.setOnLikeListener(new OnLikeClickListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (likeListener!=null) {
                    likeListener.onLikeChanged(true,position);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                if (likeListener!=null) {
                    likeListener.onLikeChanged(false,position);
                }
            }
        });
        // Only 1 counts as liked; both branches set the state, so a reused button drops the
        // previous item's state.
        if (item.getLiked()==1) {
            likeButton.setLiked(true);
        } else {
            likeButton.setLiked(false);
        }

        if (item.getMusic() != null) {
            controller.getmLiRoot().setVisibility(View.VISIBLE);
            controller.getMusicText().setText(item.getMusic().getTitle());
        } else {
            controller.getmLiRoot().setVisibility(View.GONE);
        }
        ThisAppApplication.showImageCover(item.getFace(),controller.getThumb());
        videoView.setVideoController(controller);
        videoView.setLooping(true);
        videoView.addToVideoViewManager();
        //播放地址
        videoView.setUrl(AppHelper.prependBaseUrl(item.getVideo()));
        //加载评论
        List<Comment> cList = item.getComments();
        // getComments() must not be null, since size() is called on it directly; an empty list
        // hides the comment area and the see-all count.
        if (cList.size() == 0) {
            holder.setVisible(R.id.lite_dynamic_item_pl_root_id, false);
            holder.setVisible(R.id.lite_dynamic_item_pl_more_num_id,false);
            com_root.removeAllViews();
        } else {
            holder.setVisible(R.id.lite_dynamic_item_pl_root_id, true);
            holder.setVisible(R.id.lite_dynamic_item_pl_more_num_id,true);
            // The container is cleared before it is refilled, so comment views from an earlier
            // item in this holder do not pile up.
            com_root.removeAllViews();
            for (int i = 0; i < cList.size(); i++) {
                TextView comment_item_tv;
                if (nightMode) {
                    comment_item_tv = (TextView) inflater6.inflate(R.layout.lite_dynamic_item_comment_layout, null);
                } else {
                    comment_item_tv = (TextView) inflater6.inflate(R.layout.lite_dynamic_item_comment_layout_day, null);
                }
                comment_item_tv.setText(buildCommentText(cList.get(i).getContent(), cList.get(i).getUser().getNick(), cList.get(i).getUser().getId()));
                comment_item_tv.setMovementMethod(LinkMovementMethod.getInstance());
                com_root.addView(comment_item_tv);
            }
        }
        // The see-all text comes from getCommentCount() and is set even when the inline list is
        // empty and its view hidden.
        holder.setText(R.id.lite_dynamic_item_pl_more_num_id,String.format("查看全部%d条评论",item.getCommentCount()));

        //点击播放事件
        holder.setOnChildClickListener(R.id.lite_dynamic_item_video_bg_id, new SuperBaseAdapter.OnItemChildClickListener());
        //点击查看全部评论
        holder.setOnChildClickListener(R.id.lite_dynamic_item_pl_more_num_id, new SuperBaseAdapter.OnItemChildClickListener());
        //点击添加评论
        holder.setOnChildClickListener(R.id.lite_dynamic_item_add_pl_id, new SuperBaseAdapter.OnItemChildClickListener());
        //点击转发
        holder.setOnChildClickListener(R.id.lite_dynamic_item_zf_root_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnChildClickListener(R.id.lite_dynamic_item_pl_num_root_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnChildClickListener(R.id.lite_dynamic_item_user_img, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnChildClickListener(R.id.lite_dynamic_item_user_name, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnChildClickListener(R.id.more_setting_click_id, new SuperBaseAdapter.OnItemChildClickListener());

        super.convert(holder, item, position);
    }

    /**
     * The view type is the layout id itself, so day and night rows never share a layout, and
     * already bound rows keep theirs until rebound.
     */
    @Override
    protected int getItemType(int i, Post post) {
        if (nightMode) {
            return R.layout.lite_dynamic_item_layout;
        } else {
            return R.layout.lite_dynamic_item_layout_day;
        }
    }
}
