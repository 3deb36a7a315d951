/*
 * Shows each ShareItem as one row of shared_dialog_item_layout. The icon resource becomes the
 * background of share_item_icon, and the name fills share_item_name.
 */
package app.poster.adapter;

import com.melnefen.wmjx.R;

import me.jingbin.library.adapter.BaseByViewHolder;
import me.jingbin.library.adapter.BaseRecyclerAdapter;

public class ShareItemAdapter extends BaseRecyclerAdapter<ShareItem> {
    public ShareItemAdapter() {
        super(R.layout.shared_dialog_item_layout);
    }

    @Override
    protected void bindView(BaseByViewHolder<ShareItem> holder, ShareItem item, int position) {
        holder.setBackgroundRes(R.id.share_item_icon, item.getIcon());
        holder.setText(R.id.share_item_name, item.getName());
    }
}
