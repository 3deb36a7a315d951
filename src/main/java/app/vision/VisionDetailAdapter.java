/*
 * Binds each NewsPic to a single row layout, loading its thumbnail and description and hiding the
 * description area when there is no text.
 */
package app.vision;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.util2.AppHelper;
import util.StringUtils2;
import news.NewsPic;
import list.adapter.ReadStateAdapter;

public class VisionDetailAdapter extends ReadStateAdapter<NewsPic> {

	public VisionDetailAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemType(int position, NewsPic data) {
		return R.layout.melnefen_vision_detail_item_layout;
	}

	@Override
	protected void convert(BaseViewHolder2 helper, NewsPic data, int position) {
		// The thumbnail path goes through AppHelper.prependImageHost before it is shown as a cover
		// image in the row's ImageView.
		String imgPath = AppHelper.prependImageHost(data.getPic_thumb());
		ImageView vision_img = (ImageView)helper.getView(R.id.vision_detail_item_img_id);
		ThisAppApplication.showImageCover(imgPath, vision_img);
		helper.setText(R.id.vision_detail_item_txt_id, data.getPic_desc());
		// Both branches set visibility, so a recycled row that was hidden for an empty description
		// is shown again for one with text.
		if(StringUtils2.isEmpty(data.getPic_desc())) {
			helper.getView(R.id.vision_detail_item_txt_root_id).setVisibility(View.GONE);
		} else {
			helper.getView(R.id.vision_detail_item_txt_root_id).setVisibility(View.VISIBLE);
		}
		// Calls ReadStateAdapter's convert only after this adapter's own fields are bound.
		super.convert(helper, data, position);
	}
}
