/*
 * Lists contact remarks by name in a search popup row, binding one text per row and then passing
 * it to ReadStateAdapter's convert.
 */
package app.adapter;

import android.content.Context;

import com.app.bean.user.ContactRemark;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

public class SearchPopupAdapter extends ReadStateAdapter<ContactRemark> {

    public SearchPopupAdapter(Context c) {
        super(c);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, ContactRemark item, int position) {
        holder.setText(R.id.search_popu_txt_id, item.getName());
        super.convert(holder, item,position);

    }

    @Override
    protected int getItemType(int position, ContactRemark item) {
        return R.layout.search_popu_item_layout;
    }
}
