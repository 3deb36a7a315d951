/*
 * Binds each address entry into one row layout. A default address (is_default 1) gets a badge
 * background and a visible type marker. Any other address gets a round background that shows the
 * first character of the recipient name. Every row then shows name, phone and address and attaches
 * a child click listener to the edit view.
 */
package app.adapters

import android.content.Context
import app.model6.AddressListBean
import util.StringUtils2
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.melnefen.wmjx.R
import com.melnefen.wmjx.R.id as ViewIds

class AddressAdapter(con: Context) : SuperBaseAdapter<AddressListBean>(con) {
    override fun getItemType(position: Int, item: AddressListBean?): Int {
        return R.layout.wmjx_mail_address_list_item_layout
    }

    override fun convert(holder: BaseViewHolder2?, item: AddressListBean?, position: Int) {
        // A null item, or any is_default other than 1, falls to the else branch.
        if (item?.is_default == 1) {
            holder?.setBackgroundResource(ViewIds.jc, R.mipmap.morendizhi)
            holder?.setText(ViewIds.jc, "")
            holder?.setVisible(ViewIds.type, true)

        } else {
            holder?.setBackgroundResource(ViewIds.jc, R.drawable.wmjx_mall_address_round_bg)
            holder?.setText(ViewIds.jc, "")
            holder?.setVisible(ViewIds.type, false)
            if (!StringUtils2.isEmpty(item?.re_name)) {
                // substring(0, 1) takes the first character, so a re_name of "abc" shows "a".
                holder?.setText(ViewIds.jc, item?.re_name?.substring(0, 1))
            }

        }
        holder?.setText(ViewIds.name, item?.re_name)
        holder?.setText(ViewIds.tel, item?.phone)
        holder?.setText(ViewIds.address, item?.address)
        holder?.setOnChildClickListener(ViewIds.edit, OnItemChildClickListener())
    }


}
