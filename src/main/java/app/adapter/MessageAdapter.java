package app.adapter;

import android.content.Context;

import com.app.bean.user.MessageInfo;
import com.taltetro.pullrecycleview.adapter.a_2;
import com.melnefen.wmjx.R;

import list.adapter.ReadStateAdapter;

/**
 * Lists messages by their content, always with the same layout.
 */
public class MessageAdapter extends ReadStateAdapter<MessageInfo> {
    public MessageAdapter(Context c) {
        super(c);
    }

    @Override
    protected void m(a_2 holder, MessageInfo item, int position) {
        // Only the content is bound before the base class runs.
        holder.h(R.id.user_xx_item_title_id, item.getContent());
        super.m(holder, item,position);
    }

    @Override
    protected int p(int position, MessageInfo item) {
        return R.layout.user_msg_item_layout;
    }
}
