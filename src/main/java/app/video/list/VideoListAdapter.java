/*
 * Binds posts into half-screen-width video cards with a title, like count, play count and cover
 * image. The column width is fixed once in the constructor, and each card's cover area is sized
 * from it at a 374:600 width-to-height ratio.
 */
package app.video.list;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.util2.AppHelper;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.app.theme.view.SkinImageView;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

import post.Post;

public class VideoListAdapter extends ReadStateAdapter<Post> {
    private int columnWidth;

    public VideoListAdapter(Context context) {
        super(context);
        // Half of the screen width left after subtracting the space_4 dimension, e.g. a 1080-pixel
        // screen with a 12-pixel offset gives 534.
        columnWidth = (AppHelper.getScreenSize()[0] - ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_4)) / 2;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Post item, int position) {
        // Topic hashtags are removed from the title before display; a title left empty hides the
        // title view.
        String current = item.getTitle();
        if (item.getTopics() != null) {
            for (int i = 0; i < item.getTopics().size(); i++) {
                // replace matches literally, so each topic title is used as plain text.
                // The "#title " form goes first so that no trailing space is left.
                current = current.replace(
                        "#" + item.getTopics().get(i).getTitle() + " ", "")
                        .replace(
                                "#" + item.getTopics().get(i).getTitle(), "");
            }
        }
        if (StringUtils2.isEmpty(current)) {
            holder.setVisible(R.id.lite_video_list_item_title_id, false);
        } else {
            holder.setVisible(R.id.lite_video_list_item_title_id, true);
        }
        holder.setText(R.id.lite_video_list_item_title_id, current);

        holder.setText(R.id.lite_video_list_item_zan_id, item.getLikes() + "赞");
        // The view count is passed to formatLargeNumber as a string, and the result gets the
        // play-count suffix.
        holder.setText(R.id.lite_video_list_item_play_id, AppHelper.formatLargeNumber(item.getView() + "", false) + "次播放");
        SkinImageView mImgView = holder.getView(R.id.lite_video_list_item_img_id);
        RelativeLayout play_ll = holder.getView(R.id.lite_video_list_item_img_root_id);
        // 按 374:600 的宽高比计算封面高度
        int s = (int) ((float) columnWidth / 374f * 600.0);
        // With columnWidth 534, s is 534 / 374 * 600 = 856 after truncation, and the bg_icon view
        // gets a third of it, 285.
        holder.getView(R.id.bg_icon).getLayoutParams().height = s / 3;
        play_ll.getLayoutParams().height = s;
        play_ll.getLayoutParams().width = columnWidth;

        ThisAppApplication.showImage(item.getFace(), mImgView);

    }

    @Override
    protected int getItemType(int position, Post item) {
        return R.layout.lite_video_list_item_layout;
    }
}
