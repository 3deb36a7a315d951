/*
 * Lists a live room's text-and-image comments as Feed rows of one layout, all headed by the single
 * Anchor given to the constructor. A row shows one video in an IjkVideoView when its only picture
 * is flagged as video, and otherwise a grid of images in a LiveCommentImageViewLayout. Taps in the
 * grid fill the static AppUtils.imageUrls and open MelnefenPreviewActivity. addComment puts new
 * feeds at the top, and getFirstId and getLastId read the IDs at the two ends of the list.
 */
package app.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.preview.MelnefenPreviewActivity;
import com.app.ui.view.LiveCommentImageViewLayout;
import com.app.ui.view.controller.RotateInFullscreenController;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.melnefen.wmjx.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import list.adapter.ReadStateAdapter;
import program.Anchor;
import program.Feed;
import program.Media;

/**
 * 直播间 图文评论列表适配器
 */
public class LiveTextImgAdapter extends ReadStateAdapter<Feed> implements LiveCommentImageViewLayout.OnItemClickListener {


    private int deleteMode;// 删除模式，为 1 时显示删除按钮
    private Anchor user;
    /**
     * Used to build video controllers and, in onItemClick, cast to BaseActivity, so image taps
     * require the adapter to be created with a BaseActivity.
     */
    private Context context7;
    /**
     * A single LayoutParams instance shared by every image grid this adapter binds.
     */
    private LinearLayout.LayoutParams itemLayoutParams;


    public LiveTextImgAdapter(Context context, Anchor user) {
        super(context);
        this.user = user;
        this.context7 = context;
        // This is a static flag of the player library, so setting it here changes it for every
        // video view in the process, not only for this adapter.
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        // Width is screen width / 12 * 8 in integer steps: 1080 gives 90 * 8 = 720, but 1000 gives
        // 83 * 8 = 664.
        itemLayoutParams = new LinearLayout.LayoutParams(
                AppUtils.getScreenWidth()/12*8, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void addComment(Feed data) {
        // Inserts at index 0 and notifies only that slot, so the new comment appears first without
        // rebinding the other rows.
        this.data.add(0, data);
        notifyItemInserted(0);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Feed data, int position) {
        // Hidden first because holders are reused; a row last bound in delete mode would otherwise
        // keep its button.
        holder.setVisible(R.id.live_comment_delete_id, false);
        if (deleteMode == 1) {
            holder.setVisible(R.id.live_comment_delete_id, true);
            holder.setOnChildClickListener(R.id.live_comment_delete_id, new SuperBaseAdapter.OnItemChildClickListener());
        } 

        // Name and logo come from the adapter's Anchor, not from the feed, so every row shows the
        // same author.
        if (null != user) {
            holder.setText(R.id.live_comment_user_name_id, user.getName());
            ImageView face = holder.getView(R.id.comment_user_face_id);
            ThisAppApplication
                    .showImageWithPlaceholder(
                            user.getLogo(),
                            face, R.drawable.skin_user_center_face);

        }


        // Intime is in seconds and is scaled to milliseconds in long arithmetic, then the
        // formatted text is passed through AppUtils.reformatDate with the same pattern.
        String reformatDate = AppUtils.reformatDate(
                AppUtils.formatTimestampWith(data.getIntime() * 1000l, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");



        holder.setText(R.id.live_comment_user_time_id, reformatDate);

        // Empty content hides the text view, although its text is still set below.
        if(StringUtils2.isEmpty(data.getContent())){
            holder.getView(R.id.live_comment_user_comment_id).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.live_comment_user_comment_id).setVisibility(View.VISIBLE);
        }
        // 普通 评论
        holder.setText(R.id.live_comment_user_comment_id, data.getContent());



        //加载图片或者直播视频
        LiveCommentImageViewLayout multiImageView = holder.getView(R.id.live_multi_img_id);
        IjkVideoView ijkVideoView = holder.getView(R.id.live_comment_video_id);

        String realvideoUrl=null;
        // A feed counts as video only when it has exactly one picture and that picture's getVideo
        // is 1. Otherwise realvideoUrl stays null and the image grid is used.
        if(data.getPictures()!=null && data.getPictures().size()==1  && data.getPictures().get(0).getVideo()==1){
            realvideoUrl= data.getPictures().get(0).getFile();
        }

        if(StringUtils2.isEmpty(realvideoUrl)){
            ijkVideoView.setVisibility(View.GONE);
            multiImageView.setLayoutParams(itemLayoutParams);
            multiImageView.setOnItemClickListener(this);
            // 显示九宫格
            List<Media> pictures = data.getPictures();
            if(pictures!=null && pictures.size()>0){
                multiImageView.setVisibility(View.VISIBLE);
                multiImageView.setList(pictures);
            }else{
                multiImageView.setVisibility(View.GONE);
            }
        }else{
            ijkVideoView.setVisibility(View.VISIBLE);
            multiImageView.setVisibility(View.GONE);



            int imgWidth = 0;
            int imgHeight = 0;
            // Video size comes from the h and w query parameters of the URL. A missing or
            // non-numeric value throws, which leaves that size at 0.
            try {
                String h = AppHelper.getQueryParam("h", realvideoUrl);
                imgHeight = Integer.valueOf(h);
                String w = AppHelper.getQueryParam("w", realvideoUrl);
                imgWidth = Integer.valueOf(w);
            } catch (Exception e) {

            }

            // If either size is zero, it falls back to 16 by 9, so hw becomes 0.5625.
            if(imgHeight==0 || imgWidth==0){
                imgHeight=9;
                imgWidth=16;
            }

            float hw=imgHeight/(float)imgWidth;
            // Type 1 is for videos wider than tall (hw below 1), type 2 for hw from 1 to 1.4, and
            // type 0 for taller ones. For example, w=720 and h=1280 give hw of about 1.78, which
            // is type 0.
            int type=0;
            if(hw<1){
                type=1;
            }else{
                if(hw>=1 && hw<=1.4){
                    type=2;
                }else{
                    type=0;
                }
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ijkVideoView.getLayoutParams();

            // A new controller is built on each bind, and its thumbnail shows the first picture's
            // thumbnail.
            StandardVideoController controller = new RotateInFullscreenController(context7);
            ThisAppApplication.showImageCover(data.getPictures().get(0).getThumbnail(),controller.getThumb());
            // Every type starts from 80% of the screen width minus space_12. Type 2 also removes
            // space_80 and type 0 removes two space_60, so taller videos get narrower boxes.
            if(type==1){
                int videoWidth = (int) (AppUtils.getScreenWidth()-AppUtils.getScreenWidth()*0.2- ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12));
                params.width=videoWidth;
                ijkVideoView.setScreenScale(0);

            }else{
                if(type==2){
                    ijkVideoView.setScreenScale(0);
                    int videoWidth = (int) (AppUtils.getScreenWidth()-AppUtils.getScreenWidth()*0.2- ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_80)- ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12));
                    params.width=videoWidth;
                }else{

                    int videoWidth = (int) (AppUtils.getScreenWidth()-AppUtils.getScreenWidth()*0.2- ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_60)*2- ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_12));
                    ijkVideoView.setScreenScale(5);
                    params.width=videoWidth;
                }
            }
            // Height keeps the video's ratio. With a 1080 px screen, space_12 at 36 px and the
            // 16:9 default, the width is 864 - 36 = 828 and the height is 0.5625 * 828 = 465.
            params.height=(int) (hw*params.width);

            ijkVideoView.setLayoutParams(params);

            ijkVideoView.setVideoController(controller);
            ijkVideoView.addToVideoViewManager();
            //设置视频地址
            String videoName=realvideoUrl;
            // The stored path goes through AppHelper.prependBaseUrl before playback, just as image
            // files do in onItemClick.
            videoName= AppHelper.prependBaseUrl(videoName);
            ijkVideoView.setUrl(videoName);

        }



        super.convert(holder, data, position);
    }


    public int getLastId() {
        // Returns the ID of the last loaded feed, or 0 when the list is null or empty; getFirstId
        // does the same for the front of the list, where addComment inserts.
        if (null != data && data.size() > 0) {
            return data.get(data.size() - 1).getID();
        }
        return 0;
    }

    public int getFirstId() {
        if (null != data && data.size() > 0) {
            return data.get(0).getID();
        }
        return 0;
    }


    /**
     * @param delete 为 1 时显示删除按钮
     */
    public void setDeleteMode(int delete) {
        this.deleteMode = delete;
    }


    @Override
    public void onItemClick(LiveCommentImageViewLayout imgageLayout, View itemView, int position, float x, float y) {

        // All of the grid's images, in order, replace the shared list, and the tapped position is
        // not passed on.
        List<Media> list = imgageLayout.getImagesList();
        if(list!=null){
            if (null != AppUtils.imageUrls) {
                AppUtils.imageUrls.clear();
            } else {
                AppUtils.imageUrls = new ArrayList<String>();
            }
            for (int i = 0; i < list.size(); i++) {
                AppUtils.imageUrls.add( AppHelper.prependBaseUrl(list.get(i).getFile()));
            }
            
            ((BaseActivity) context7).startActivityByClass(MelnefenPreviewActivity.class);
        }
    }

    /**
     * A long press on a grid image does nothing.
     */
    @Override
    public void onItemLongClick(View itemView, int position, float x, float y) {

    }


    @Override
    protected int getItemType(int viewType, Feed data) {

        return R.layout.live_textimg_comment_item_layout;

    }

}
