/*
 * Binds share targets into a recycler list with one item layout, taking each row's icon view
 * background from the item's icon resource and its label from the item's name.
 */
package app.share.grid;

import app.poster.adapter.ShareItem;

import com.melnefen.wmjx.R;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

public class ShareDialogAdapter extends BaseRecyclerAdapter<ShareItem> {
    public ShareDialogAdapter() {
        super(R.layout.freelyall_send_dialog_item_layout);
    }

    @Override
    protected void bindView(BaseByViewHolder<ShareItem> holder, ShareItem item, int position) {
        holder.setBackgroundRes(R.id.share_item_icon, item.getIcon());
        holder.setText(R.id.share_item_name, item.getName());
    }
}
