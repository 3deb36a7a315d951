/*
 * Binds each points record into a row with its content, formatted time, signed amount and reason
 * text.
 */
package app.adapters

import android.content.Context
import app.model6.IntegralDetailBean
import app.util2.AppHelper
import butterknife.R.id as ViewId
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.melnefen.wmjx.R
import com.melnefen.wmjx.R.id as ViewIds

class PointsDetailAdapter(con: Context) : SuperBaseAdapter<IntegralDetailBean>(con) {

    override fun getItemType(position: Int, item: IntegralDetailBean?): Int {
        return R.layout.wmjx_mail_jfmx_list_item_layout
    }

    override fun convert(holder: BaseViewHolder2?, item: IntegralDetailBean?, position: Int) {
        holder?.setText(ViewId.title, item?.content)
        // addtime is in seconds; the formatter expects milliseconds
        item?.addtime?.let {
            // The let block runs only for a non-null addtime; otherwise the time view is not set.
            holder?.setText(ViewId.time, AppHelper.formatMillis(it.toLong() * 1000, "yyyy-MM-dd HH:mm"))
        }
        // Only types 0 gets a plus sign, and any other value, including a null item, gets a minus,
        // so an integral of 10 shows +10 or -10.
        if (item?.types == 0) {
            holder?.setText(ViewIds.add_num, "+${item.integral}")
        } else {
            holder?.setText(ViewIds.add_num, "-${item?.integral}")

        }

        holder?.setText(ViewIds.mx, item?.reason)


    }


}
