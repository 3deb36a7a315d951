/*
 * Binds each exchange order into a row with product image, name, point cost and quantity. It then
 * turns the order status into a status text and decides whether the confirm view shows. The
 * confirm view gets a child click listener on every bind, but it is visible only while status is
 * 2.
 */
package app.adapters

import android.content.Context
import android.widget.ImageView
import app.model6.OrderListBean
import com.app.ThisAppApplication
import butterknife.R.id as ViewId
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.melnefen.wmjx.R
import com.melnefen.wmjx.R.id as ViewIds

class ExchangeHistoryAdapter(con: Context) : SuperBaseAdapter<OrderListBean>(con) {

    override fun getItemType(position: Int, item: OrderListBean?): Int {
        return R.layout.wmjx_mall_history_list_item_layout
    }

    override fun convert(holder: BaseViewHolder2?, item: OrderListBean?, position: Int) {
        ThisAppApplication.showImageBanner(item?.g_imgurl, holder?.getView(ViewIds.face) as ImageView?)
        holder?.setText(ViewId.title, item?.g_name)
        holder?.setText(ViewIds.jf_num, "${item?.cost_integral}积分")
        // The quantity is prefixed with x, so an exchange_num of 3 reads x3.
        holder?.setText(ViewIds.number, "x${item?.exchange_num}")
        // Status 1 means preparing, 2 shipped and 3 received; a null item or any other value shows
        // the unknown text.
        when (item?.status) {
            1 -> {
                holder?.setText(ViewIds.ts, "商品准备中...")
                holder?.setVisible(ViewIds.confirm, false)

            }
            2 -> {
                holder?.setText(ViewIds.ts, "已发货")
                holder?.setVisible(ViewIds.confirm, true)
            }
            3 -> {
                holder?.setText(ViewIds.ts, "已接收")
                holder?.setVisible(ViewIds.confirm, false)
            }
            else -> {
                holder?.setText(ViewIds.ts, "未知")
                holder?.setVisible(ViewIds.confirm, false)
            }

        }
        holder?.setOnChildClickListener(ViewIds.confirm, OnItemChildClickListener())
    }


}
