/*
 * Binds history rows of VideoTab items to a single layout, filling each row's title and cover
 * image and then handing the row to ReadStateAdapter for its shared binding.
 */
package app.live;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;

import list.adapter.ReadStateAdapter;
import tab.VideoTab;

public class LiveHistoryAdapter extends ReadStateAdapter<VideoTab> {

	public LiveHistoryAdapter(Context context) {
		super(context);
	}

	@Override
	protected void convert(BaseViewHolder2 holder, VideoTab data, int position) {
		
		holder.setText(R.id.live_title_id, data.getTitle());
		ImageView cImageLayout = holder.getView(R.id.netimg_night_img_id);
		ThisAppApplication.showImageCover(data.getFace(), cImageLayout);
		
		// Runs after the fields are set, so the base class's read-state handling works on a row
		// that is already filled.
		super.convert(holder, data, position);
	}

	@Override
	protected int getItemType(int viewType, VideoTab data) {

		return R.layout.live_item_history_layout;
	}

}
