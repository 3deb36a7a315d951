/*
 * Shows each GoodBean as a cover image above its name. The face URL is loaded with
 * ThisAppApplication.showImageCover. The name is set as received, without the toUtf8String
 * decoding that the other volunteer adapters apply.
 */
package app.ui.content;

import android.content.Context;
import android.widget.ImageView;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.bean.volunteer.GoodBean;
import list.adapter.ReadStateAdapter;

public class VolunteerGoodAdapter extends ReadStateAdapter<GoodBean> {

	public VolunteerGoodAdapter(Context context) {
		super(context);
	}

	@Override
	protected void convert(BaseViewHolder2 holder, GoodBean item, int position) {

		ImageView imageView = (ImageView) holder.getView(R.id.good_item_img_id);

        ThisAppApplication.showImageCover(item.getFace(), imageView);

        holder.setText(R.id.good_item_name_id, item.getName());
	}

    @Override
    protected int getItemType(int position, GoodBean item) {

		// Every item uses this one layout.
		return R.layout.volunteer_good_item_layout;
    }
}
