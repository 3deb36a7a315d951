/*
 * Shows a message's content as the row title and then runs ReadStateAdapter's convert, with every
 * row using the same layout.
 */
package app.adapter;

import android.content.Context;

import com.app.bean.user.MessageInfo;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

public class MessageAdapter extends ReadStateAdapter<MessageInfo> {
    public MessageAdapter(Context c) {
        super(c);
    }

    @Override
    protected void convert(BaseViewHolder2 holder, MessageInfo item, int position) {
        holder.setText(R.id.user_xx_item_title_id, item.getContent());
        super.convert(holder, item,position);
    }

    @Override
    protected int getItemType(int position, MessageInfo item) {
        return R.layout.user_msg_item_layout;
    }
}
