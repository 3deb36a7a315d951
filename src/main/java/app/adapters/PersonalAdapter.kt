/*
 * Binds each individual donor entry into the same row layout the enterprise list uses, showing the
 * realname plus the donated and exchanged goods counts.
 */
package app.adapters

import android.content.Context
import app.model6.LovePensionListBean
import butterknife.R.id as ViewId
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.melnefen.wmjx.R
import com.melnefen.wmjx.R.id as ViewIds

class PersonalAdapter(con: Context) : SuperBaseAdapter<LovePensionListBean>(con) {

    override fun getItemType(position: Int, item: LovePensionListBean?): Int {
        return R.layout.wmjx_mail_love_enterprise_list_item_layout
    }

    override fun convert(holder: BaseViewHolder2?, item: LovePensionListBean?, position: Int) {
        // Only the title label differs from the enterprise rows.
        holder?.setText(ViewId.title, "个人：${item?.realname}")
        holder?.setText(ViewIds.title1, "捐赠商品数量：${item?.goods_num}件")
        holder?.setText(ViewIds.title2, "被兑换商品数量：${item?.exchanged_num}件")
    }


}
