/*
 * Binds each enterprise entry into a three-line row with the merchant name, the number of goods it
 * donated and how many of those goods were exchanged, each as a labelled string.
 */
package app.adapters

import android.content.Context
import app.model6.LoveEnterpriseListBean
import butterknife.R.id as ViewId
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.melnefen.wmjx.R
import com.melnefen.wmjx.R.id as ViewIds

class EnterpriseAdapter(con: Context) : SuperBaseAdapter<LoveEnterpriseListBean>(con) {
    override fun getItemType(position: Int, item: LoveEnterpriseListBean?): Int {
        return R.layout.wmjx_mail_love_enterprise_list_item_layout
    }

    override fun convert(holder: BaseViewHolder2?, item: LoveEnterpriseListBean?, position: Int) {
        // A null field is rendered by the string template as the text null.
        holder?.setText(ViewId.title, "商家名称：${item?.m_name}")
        holder?.setText(ViewIds.title1, "捐赠商品数量：${item?.goods_num}件")
        holder?.setText(ViewIds.title2, "被兑换商品数量：${item?.exchanged_num}件")

    }


}
