/*
 * Binds CityEntity rows in the complaint select-dialog item layout, putting each city's name in
 * the row's text view before the base ReadStateAdapter binding runs; every row uses the same
 * layout whatever the item.
 */
package adapter;

import android.content.Context;

import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;
import model.CityEntity;

/**
 * Cities to choose from, one name a row.
 */
public class CityAdapter extends ReadStateAdapter<CityEntity> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, CityEntity item, int position) {
        // Only the name is read from the entity; its other fields do not affect the row.
        holder.setText(R.id.complaint_item_txt_id, item.getName());
        super.convert(holder, item, position);
    }

    @Override
    protected int getItemType(int position, CityEntity item) {
        return R.layout.complaint_select_dialog_item_layout;
    }
}
