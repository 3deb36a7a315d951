package app.share.grid;

import app.poster.adapter.ShareItem;

import com.melnefen.wmjx.R;

import me.jingbin.library.adapter.b_2;
import me.jingbin.library.adapter.d_2;

public class ShareDialogAdapter extends d_2<ShareItem> {
    public ShareDialogAdapter() {
        super(R.layout.freelyall_send_dialog_item_layout);
    }

    @Override
    protected void m(b_2<ShareItem> holder, ShareItem item, int position) {
        // Only the icon and name of each ShareItem are bound, into share_item_icon and
        // share_item_name.
        holder.j(R.id.share_item_icon, item.getIcon());
        holder.n(R.id.share_item_name, item.getName());
    }
}
