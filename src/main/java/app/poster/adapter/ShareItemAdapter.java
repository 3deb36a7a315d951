package app.poster.adapter;

import com.melnefen.wmjx.R;

import me.jingbin.library.adapter.b_2;
import me.jingbin.library.adapter.d_2;

public class ShareItemAdapter extends d_2<ShareItem> {
    public ShareItemAdapter() {
        super(R.layout.shared_dialog_item_layout);
    }

    /**
     * Fills each share dialog row with the item's icon and name.
     */
    @Override
    protected void m(b_2<ShareItem> holder, ShareItem item, int position) {
        holder.j(R.id.share_item_icon, item.getIcon());
        holder.n(R.id.share_item_name, item.getName());
    }
}
