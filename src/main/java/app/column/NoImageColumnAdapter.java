/*
 * Binds each FaceInfo to one fixed row layout: convert fills the date, title and a reply label
 * chosen by getReply, and getItemType returns the same layout for every position, so the list has
 * a single row type.
 */
package app.column;

import android.content.Context;
import android.view.View;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import app.data.FaceInfo;
import app.util2.AppUtils;
import list.adapter.ReadStateAdapter;

/**
 * 
 * 没有图片列表
 * 
 */
public class NoImageColumnAdapter extends ReadStateAdapter<FaceInfo>
{
	public NoImageColumnAdapter(Context context)
	{
		super(context);
	}

	@Override
	protected void convert(BaseViewHolder2 helper, FaceInfo data, int position)
	{
		// getIntime is multiplied by 1000L, so the product is a long: 1,700,000,000 times 1000
		// would overflow an int but fits a long.
		helper.setText(R.id.column_item_noimg_time_id, AppUtils.formatTimestampWith(data.getIntime()* 1000L, "yyyy-MM-dd"));
		helper.setText(R.id.column_item_title_id, data.getTitle());
		helper.setVisible(R.id.oral_seeding_click_id,true);
		helper.setVisible(R.id.rair_seeding_list_icon_id,false);
		//未回复的内容
		if(data.getReply()==0){
			//设置回复的颜色
			helper.setText(R.id.rair_seeding_list_title_id,"未回复");
			helper.setTextColor(R.id.column_item_noimg_pl_id, ThisAppApplication.getInstance().getResources().getColor(R.color.default_red_color));
			helper.getView(R.id.column_item_noimg_pl_id).setTag("");
		}else {
			// Reached for every getReply value other than 0, negative ones included.
			helper.setText(R.id.rair_seeding_list_title_id,"已回复");
			helper.setTextColor(R.id.column_item_noimg_pl_id, ThisAppApplication.getInstance().getResources().getColor(R.color.skin_search_txt_color));
			helper.getView(R.id.column_item_noimg_pl_id).setTag("");
		}
		// Runs after both branches, so the read and pl views are hidden for every row whatever the
		// reply state.
		helper.getView(R.id.column_item_noimg_read_id).setVisibility(View.GONE);
		helper.getView(R.id.column_item_noimg_pl_id).setVisibility(View.GONE);
		
	}

	@Override
	protected int getItemType(int position, FaceInfo data)
	{
		return R.layout.melnefen_column_item_noimg_layout;
	}
	
}
