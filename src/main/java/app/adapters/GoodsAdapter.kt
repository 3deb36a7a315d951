/*
 * Binds each mall goods entry into a row: it loads the image into the face view, then sets the
 * name, the remaining stock and the point price.
 */
package app.adapters

import android.content.Context
import android.widget.ImageView
import app.model6.LiveGoodsListBean
import com.app.ThisAppApplication
import butterknife.R.id as ViewId
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.melnefen.wmjx.R
import com.melnefen.wmjx.R.id as ViewIds

class GoodsAdapter(con: Context) : SuperBaseAdapter<LiveGoodsListBean>(con) {
    override fun getItemType(position: Int, item: LiveGoodsListBean?): Int {
        return R.layout.wmjx_mall_list_item_layout
    }

    override fun convert(holder: BaseViewHolder2?, item: LiveGoodsListBean?, position: Int) {
        ThisAppApplication.showImageBanner(item?.g_imgurl, holder?.getView(ViewIds.face) as ImageView?)
        holder?.setText(ViewId.title, item?.g_name)
        // Stock and price come from string templates, so a g_stock_num of 5 reads as 5 remaining
        // and a g_integral of 20 reads as 20 points.
        holder?.setText(ViewIds.sy, "剩余：${item?.g_stock_num}个")
        holder?.setText(ViewIds.jf_num, "${item?.g_integral}积分")
    }


}
