/*
 * Binds NewsEntity items into list rows, using one of three layouts chosen by how many of the
 * three face image URLs are non-empty. getItemType picks the layout, and convert fills that row.
 * It sets the title, images, video marker, read and comment counters, review status text,
 * recommend marker, publish time, text colours and the edit button's click routing. It then hands
 * the row to the read-state base adapter.
 */
package column;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.app.ui.view.MultiImageViewLayout;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;

import java.util.ArrayList;
import java.util.List;

import list.adapter.ReadStateAdapter;
import news.NewsEntity;
import app.util2.AppUtils;
import util.StringUtils2;

public class ColumnAdapter extends ReadStateAdapter<NewsEntity> {

	public ColumnAdapter(Context context) {
		super(context);
	}

	@Override
	protected void convert(BaseViewHolder2 holder, NewsEntity item, int position) {
		holder.setText(R.id.column_item_title_id, item.getTitle());
		int moduleType = item.getType();
		// All three faces present: shown as a single non-clickable row of three images, 70-space
		// tall with 2-space padding.
		if (!StringUtils2.isEmpty(item.getFace_1())
				&& !StringUtils2.isEmpty(item.getFace_2())
				&& !StringUtils2.isEmpty(item.getFace_3())) {
			MultiImageViewLayout gridMv = (MultiImageViewLayout) holder
					.getView(R.id.column_item_grid_id);
			if (gridMv != null) {
				gridMv.setIsOneRow(true);
				gridMv.setNotClick(true);
				gridMv.setOneRowHeight(ThisAppApplication.getInstance().getResources()
						.getDimensionPixelOffset(R.dimen.space_70));
				gridMv.setPxImagePadding(ThisAppApplication.getInstance().getResources()
						.getDimensionPixelOffset(R.dimen.space_2));
				gridMv.setMaxRowCount(3);
				List<String> imgList = new ArrayList<String>();
				imgList.add(item.getFace_1());
				imgList.add(item.getFace_2());
				imgList.add(item.getFace_3());
				gridMv.setList(imgList);
			}
		} else {
			// With 0 to 2 images, the first non-empty face becomes the cover; for example, an
			// empty face_1 and a non-empty face_2 give face_2.
			ArrayList<String> imgList = new ArrayList<String>();
			if (!StringUtils2.isEmpty(item.getFace_1())) {
				imgList.add(item.getFace_1());
			}
			if (!StringUtils2.isEmpty(item.getFace_2())) {
				imgList.add(item.getFace_2());
			}
			if (!StringUtils2.isEmpty(item.getFace_3())) {
				imgList.add(item.getFace_3());
			}
			if (imgList.size() != 0) {
				ThisAppApplication.showImageCover(imgList.get(0),
						(ImageView) holder.getView(R.id.netimg_night_img_id));
			}
			// type 72 marks a video item
			if (moduleType == 72) {
				holder.getView(R.id.column_img_right_vedio_id).setVisibility(View.VISIBLE);
			}else if (!StringUtils2.isEmpty(item.getFace_1())||!StringUtils2.isEmpty(item.getFace_2())||!StringUtils2.isEmpty(item.getFace_3())){
			    holder.getView(R.id.column_img_right_vedio_id).setVisibility(View.GONE);
            }
		}
		int viewCount = item.getView();
		int pLCount = item.getCommentCount();
		// Read and comment counters are hidden when their count is 0.
		if (viewCount == 0) {
			holder.getView(R.id.column_item_noimg_read_id)
					.setVisibility(View.GONE);
		} else {
			holder.getView(R.id.column_item_noimg_read_id)
					.setVisibility(View.VISIBLE);
		}
		if (pLCount == 0) {
			holder.getView(R.id.column_item_noimg_pl_id).setVisibility(
					View.GONE);
		} else {
			holder.getView(R.id.column_item_noimg_pl_id).setVisibility(
					View.VISIBLE);
		}
		// Review state: -1 shows "not passed", 0 "pending review", and any positive value
		// "published"; values below -1 leave the text unchanged.
		if (item.getExamine() == -1) {
			holder.setText(R.id.column_item_noimg_type3_id,
					"不通过");
		} else if (item.getExamine() == 0) {
			holder.setText(R.id.column_item_noimg_type3_id,
					"待审核");
		}else if(item.getExamine() > 0){
            holder.setText(R.id.column_item_noimg_type3_id, "已发表");
        }
		if (item.getRecommend() == 1) {
			holder.getView(R.id.column_item_noimg_type1_id)
					.setVisibility(View.VISIBLE);
		} else {
			holder.getView(R.id.column_item_noimg_type1_id)
					.setVisibility(View.GONE);
		}
		// intime is in seconds and is multiplied by 1000 as a long; for example, 1500000000
		// becomes 1500000000000 ms.
		holder.setText(
				R.id.column_item_noimg_time_id,
				AppUtils.formatTimestampWith(item.getIntime() * 1000l,
						"yyyy-MM-dd HH:mm"));
		holder.setText(R.id.column_item_noimg_read_id, "阅读 " + item.getView());
		holder.setText(R.id.column_item_noimg_pl_id,
				"评论 " + item.getCommentCount());
		applyDefaultTextColor(holder, R.id.column_item_noimg_time_id,
				item.getId());
		applyDefaultTextColor(holder, R.id.column_item_noimg_type3_id,
				item.getId());
		applyDefaultTextColor(holder, R.id.column_item_noimg_time_id,
				item.getId());
		// Colour helpers come from ReadStateAdapter and are keyed by item id; only the title uses
		// the read-state colour.
		applyReadTextColor(holder, R.id.column_item_title_id, item.getId());

		holder.setOnChildClickListener(R.id.column_item_noimg_edit_id,
				new SuperBaseAdapter.OnItemChildClickListener());
        // Runs after all row fields are bound.
        super.convert(holder, item, position);
	}

	@Override
	public NewsEntity getItem(int position) {
		return super.getItem(position);
	}

	/**
	 * Returns a layout resource id as the view type, counting non-empty faces: 3 gives the
	 * multi-image layout, 0 the no-image layout, and 1 or 2 the single-image layout. The count
	 * must match convert's branches, which expect the grid view only in the three-image case.
	 */
	@Override
	protected int getItemType(int viewType, NewsEntity item) {
		ArrayList<String> imgList = new ArrayList<String>();
		if (!StringUtils2.isEmpty(item.getFace_1())) {
			imgList.add(item.getFace_1());
		}
		if (!StringUtils2.isEmpty(item.getFace_2())) {
			imgList.add(item.getFace_2());
		}
		if (!StringUtils2.isEmpty(item.getFace_3())) {
			imgList.add(item.getFace_3());
		}
		if (imgList.size() == 3) {
			return R.layout.editer_more_img_item_layout;
		} else if (imgList.size() == 0) {
			return R.layout.editer_no_img_item_layout;
		} else {
			return R.layout.editer_oneimg_item_layout;
		}
	}

}
