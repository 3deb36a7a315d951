/*
 * Binds a related-news article into a recommendation cell. It sets the title, sizes the image
 * container from the screen width, and shows the first non-empty of three cover URLs in one
 * ImageView. It then hands the holder to ReadStateAdapter's own convert, and every position uses
 * the same layout.
 */
package app.atlas;

import android.content.Context;
import android.widget.ImageView;

import app.article.RelevantNewsArticle;

import com.app.ThisAppApplication;
import com.bumptech.glide.Glide;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.util2.AppUtils;
import util.StringUtils2;

import list.adapter.ReadStateAdapter;

public class AtlasRecommendAdapter extends ReadStateAdapter<RelevantNewsArticle> {
    public AtlasRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, RelevantNewsArticle item, int position) {
        holder.setText(R.id.atlas_recomment_title_id, item.getTitle());

        // The width passed is half of what is left after two space_12 margins and four space_8
        // gaps, because the int cast applies before the division by 2. For example, with a 1080 px
        // screen, space_12 at 36 px and space_8 at 24 px, 1080 - 72 - 96 = 912, so 456 is passed
        // along with 170 and 320.
        AppUtils.scaleViewHeight(holder.getView(R.id.atlas_recomment_top_img_root_id), 170, 320, (int) (AppUtils.getScreenWidth() - ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_12) * 2 - ThisAppApplication.getInstance().getResources().getDimension(R.dimen.space_8) * 4) / 2);
        // Show the first non-empty cover image
        boolean isImage = false;
        String face_1 = item.getFace_1();
        String face_2 = item.getFace_2();
        String face_3 = item.getFace_3();
        if (!StringUtils2.isEmpty(face_1)) {
            ThisAppApplication.showImageCover(face_1, (ImageView) holder.getView(R.id.netimg_night_img_id));
            isImage = true;
        }
        // Checking isImage keeps a later face from replacing an earlier one. When all three faces
        // are empty, the load and the image left over from a previously bound item are cleared.
        if (!StringUtils2.isEmpty(face_2) && !isImage) {
            ThisAppApplication.showImageCover(face_2, (ImageView) holder.getView(R.id.netimg_night_img_id));
            isImage = true;
        }
        if (!StringUtils2.isEmpty(face_3) && !isImage) {
            ThisAppApplication.showImageCover(face_3, (ImageView) holder.getView(R.id.netimg_night_img_id));
            isImage = true;
        }
        if (!isImage) {
            ImageView cover = holder.getView(R.id.netimg_night_img_id);
            Glide.with(cover).clear(cover);
            cover.setImageDrawable(null);
        }

        // Called after the cell is filled, so anything the base class sets on the same holder is
        // applied last.
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, RelevantNewsArticle item) {
        // Position and item are ignored, so this adapter has a single view type.
        return R.layout.melnefen_atlas_recommend_item_layout;
    }
}
