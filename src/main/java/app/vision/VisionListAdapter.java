/*
 * Binds each NewsListItem to one list row: a round-cornered screenshot sized from the screen
 * width, the title, the getLanme text, a check-time date, and a read count when a boolean resource
 * allows it.
 */
package app.vision;

import android.content.Context;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import image.RoundCornerProcessor;
import news.NewsListItem;
import list.adapter.ReadStateAdapter;

import me.panpf.sketch.SketchImageView;

/**
 * 
 * 列表新闻的adapter
 * 
 */
public class VisionListAdapter extends ReadStateAdapter<NewsListItem> {


	public VisionListAdapter(Context context)
	{
		super(context);
	}
	
	@Override
	protected void convert(BaseViewHolder2 helper, NewsListItem data, int position)
	{
		// The last argument is the screen width less twice the space_18 offset; a 1080-pixel
		// screen with a 24-pixel offset gives 1032, passed along with 450 and 800.
		AppUtils.scaleViewHeight(helper.getView(R.id.netimg_night_img_id), 450, 800, AppUtils.getScreenWidth()-ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_18)*2);
		String imgPath = data.getScreenshot_pic();
		if (!StringUtils2.isEmpty(imgPath)&&(!imgPath.contains("http://")&&!imgPath.contains("https://")))
			imgPath = "https://news.example" + imgPath;
		SketchImageView chat_img = (SketchImageView) helper.getView(R.id.netimg_night_img_id);
		// A new processor is built on each bind, with list_round_size used for both the radius
		// argument and the stroke width, and white as the stroke color.
		RoundCornerProcessor roundCornerProcessor = new RoundCornerProcessor(ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.list_round_size));
		roundCornerProcessor.setStroke(ThisAppApplication.getInstance().getResources().getColor(R.color.color_white), ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.list_round_size));
 		chat_img.getOptions().setProcessor(roundCornerProcessor);
		ThisAppApplication.showImage(imgPath, chat_img);
		
		helper.setText(R.id.column_item_title_id, data.getTitle());
		helper.setText(R.id.column_item_noimg_time_id, data.getLanme());
		// check_time is multiplied by 1000L, so the product is a long before it is formatted as
		// yyyy-MM-dd.
		helper.setText(R.id.column_item_noimg_pl_id, AppUtils.formatTimestampWith(data.getCheck_time()*1000L, "yyyy-MM-dd"));
		// When visable_read_num is false, this method does not set the row's read-count text.
		if(ThisAppApplication.getInstance().getResources().getBoolean(R.bool.visable_read_num))
		{
			helper.setText(R.id.column_item_noimg_read_id, "阅 " + AppHelper.formatCountShort(data.getRead_sum()));
		}
		super.convert(helper, data, position);
	}

	/**
	 * Only delegates to the superclass and returns the same item.
	 */
	@Override
	public NewsListItem getItem(int position) {
		return super.getItem(position);
	}

	@Override
	protected int getItemType(int position, NewsListItem data) {
			return R.layout.vision_list_item_layout;
	}

}
