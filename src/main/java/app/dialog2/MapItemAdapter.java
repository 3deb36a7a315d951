/*
 * Lists MapItem entries in a selection dialog, with each row showing the item's name and the image
 * resource from getRes, all in one fixed layout.
 */
package app.dialog2;

import android.content.Context;

import com.melnefen.wmjx.R;

import map.MapItem;

import list.adapter.ReadStateAdapter;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;

public class MapItemAdapter extends ReadStateAdapter<MapItem> {

    public MapItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemType(int viewType, MapItem data) {
        return R.layout.map_select_dialog_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, MapItem region, int position) {
        // This text view ID is the same one the complaint rows use, so
        // map_select_dialog_item_layout must also define complaint_item_txt_id.
        holder.setText(R.id.complaint_item_txt_id, region.getName());
        holder.setImageResource(R.id.netimg_night_img_id, region.getRes());
        super.convert(holder, region, position);
    }
}
