/*
 * Binds each NewsListItem to one grid cell layout, with its title and a cover image.
 */
package app.vision;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import news.NewsListItem;
import list.adapter.ReadStateAdapter;
import api.ApiUrls2;

public class VisionGridAdapter extends ReadStateAdapter<NewsListItem> {

	public VisionGridAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemType(int position, NewsListItem data) {
		return R.layout.melnefen_vision_list_item_layout;
	}

	@Override
	protected void convert(BaseViewHolder2 helper, NewsListItem data,
			int position) {
		helper.setText(R.id.vision_grid_title_id, data.getTitle());
		// The cover URL is IMAGE_HOST followed by getScreenshot_pic, joined by plain string
		// concatenation.
		ThisAppApplication.showImageCover((ApiUrls2.IMAGE_HOST)+
				data.getScreenshot_pic(), (ImageView)helper.getView(R.id.vision_grid_img_id));
		// Hands the cell to ReadStateAdapter's convert after the title and image are set.
		super.convert(helper, data, position);
	}

	
}
