/*
 * Lists shipping addresses, each row with a checkbox that marks the default address. convert fills
 * a row and records which data index is flagged as the default; onCheckedChanged moves that flag
 * from the old row to the tapped one and passes the new choice to the hosting activity; removeItem
 * keeps the recorded index in step with deletions. The data list and defaultPosition are the
 * shared state. Every notify call here adds one to a data index to get the adapter position. The
 * context must be an IntegalMallAddressActivity, because onCheckedChanged casts it to one.
 */
package com.app.ui.adapter.intealmall;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.analytics.ClickTracker;
import app.model3.ShippingAddress;
import list.adapter.ReadStateAdapter;

import com.app.ui.activity.integalmall.IntegalMallAddressActivity;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

public class IntegalMallAddressAdapter extends ReadStateAdapter<ShippingAddress> implements CompoundButton.OnCheckedChangeListener {
    private Context context3;
    /**
     * Data index of the default address, or -1 when none is known. It is set while binding and by
     * the checkbox listener.
     */
    private int defaultPosition = -1;
    public IntegalMallAddressAdapter(Context context) {
        super(context);
        this.context3 = context;
    }

    @Override
    protected void convert(BaseViewHolder2 holder, ShippingAddress item, int position) {
        holder.setOnChildClickListener(R.id.intetal_mall_address_item_edit_root_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setOnChildClickListener(R.id.intetal_mall_address_item_del_root_id, new SuperBaseAdapter.OnItemChildClickListener());
        holder.setText(R.id.mall_address_name_id,item.getContacts());
        holder.setText(R.id.mall_address_tel_id,item.getTel());
        holder.setText(R.id.mall_address_address_id,item.getAddress());

        CheckBox checkBox=(CheckBox) holder.getView(R.id.intetal_mall_address_item_checkbox_id);
        // The listener is detached before setChecked, so restoring the bound state on a recycled
        // row does not fire onCheckedChanged and move the default.
        checkBox.setOnCheckedChangeListener(null);
        // The tag carries the data index that onCheckedChanged reads back.
        checkBox.setTag(position);
        if (item.getDefaultX()==1){
            checkBox.setChecked(true);
            defaultPosition=position;
        }else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(this);
        super.convert(holder, item, position);
    }

    public void removeItem(int position){
        // Null data or an index past the end is ignored.
        if(data != null && data.size() > position){
            data.remove(position);
            // The default's index and the rows below move up one; those rows are bound again so
            // their checkbox tags hold their new data index.
            if (defaultPosition == position) {
                defaultPosition = -1;
            } else if (defaultPosition > position) {
                defaultPosition--;
            }
            // Removing data index 2 notifies adapter position 3 and rebinds everything from
            // position 3 on.
            notifyItemRemoved(position + 1);
            notifyItemRangeChanged(position + 1, data.size() - position);
        }
    }

    @Override
    public ShippingAddress getItem(int position){
        if(data != null){
            return data.get(position);
        }
        return null;
    }

    @Override
    protected int getItemType(int viewType, ShippingAddress o) {
        return R.layout.integal_mall_address_item_layout;
    }

    @Override
    @QtDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked){
            int pos=(int)buttonView.getTag();
            //将之前的改为不选中状态
            if (defaultPosition>=0){
                // 之前的可能被删除，所以要判断一下，如果大于了就取默认的
                if (defaultPosition>=data.size()){
                    defaultPosition=0;
                }
                // The old default is cleared in the data and its row is rebound. That rebind
                // happens with the listener detached, so it does not re-enter this method.
                data.get(defaultPosition).setDefaultX(0);
                notifyItemChanged(defaultPosition+1);
            }
            //设置新的状态
            if (pos>=data.size()){
                pos=0;
            }
            ((IntegalMallAddressActivity)context3).setDefaultAddress(data.get(pos).getId(),pos);
            data.get(pos).setDefaultX(1);
            notifyItemChanged(pos+1);
            defaultPosition=pos;

        }else {
            // Unchecking only forgets the index; the item's default flag is left as it is.
            defaultPosition=-1;
        }
        ClickTracker.trackViewClick(buttonView);
    }
}
