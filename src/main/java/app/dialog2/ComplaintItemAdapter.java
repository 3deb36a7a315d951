/*
 * Lists Region2 entries in a selection dialog, with every row using one fixed layout and showing
 * the region's name.
 */
package app.dialog2;

import android.content.Context;

import com.melnefen.wmjx.R;

import app.data.Region2;

import list.adapter.ReadStateAdapter;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;

public class ComplaintItemAdapter extends ReadStateAdapter<Region2> {

    public ComplaintItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemType(int viewType, Region2 data) {
        return R.layout.complaint_select_dialog_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, Region2 region, int position) {
        // The name is written before delegating, so the base ReadStateAdapter binding runs on a
        // row whose text is already filled.
        holder.setText(R.id.complaint_item_txt_id, region.getName());
        super.convert(holder, region, position);
    }
}
