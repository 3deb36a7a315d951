/*
 * Lists plain strings in a search popup, putting each string straight into the text view of a
 * single row layout before the base ReadStateAdapter binding runs.
 */
package app.dialog2;

import android.content.Context;

import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;

public class SearchPopupAdapter extends ReadStateAdapter<String> {

    public SearchPopupAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemType(int viewType, String localMedia) {
        return R.layout.search_popu_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, String data, int position) {
        holder.setText(R.id.search_popu_txt_id, data);
        super.convert(holder, data, position);
    }
}
