/*
 * Binds each service history entry into a row with the name, a flag view whose text and color
 * depend on the flag value, the service duration in minutes and the dk_time text. The flag view is
 * made visible only for flag 1 or 2 and hidden otherwise.
 */
package app.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model6.ServicesHistoryBean
import com.app.ThisAppApplication
import butterknife.R.id as ViewId
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.melnefen.wmjx.R
import com.melnefen.wmjx.R.id as ViewIds

class ServiceHistoryAdapter(con: Context) : SuperBaseAdapter<ServicesHistoryBean>(con) {

    override fun getItemType(position: Int, item: ServicesHistoryBean?): Int {
        return R.layout.wmjx_services_history_item_layout
    }

    override fun convert(holder: BaseViewHolder2?, item: ServicesHistoryBean?, position: Int) {
        holder?.setText(ViewId.title, item?.p_name)
        // flagType holds item?.flag once so the inner when can tell 1 from 2; a null item or a
        // null flag goes to the else branch.
        when (val flagType = item?.flag) {
            1, 2 -> {
                // Visibility is set in both branches, so the flag's state depends only on this
                // item; the other branch uses INVISIBLE, which hides the view but keeps its layout
                // space.
                holder?.setVisible(ViewIds.flag, true)
                when (flagType) {
                    1 -> {
                        holder?.setText(ViewIds.flag, "上传佐证")
                        holder?.setTextColor(
                                ViewIds.flag, ContextCompat.getColor(
                                ThisAppApplication.getInstance(), R.color.services_history_type
                        )
                        )
                    }
                    2 -> {
                        holder?.setText(ViewIds.flag, "已上传佐证")
                        holder?.setTextColor(
                                ViewIds.flag, ContextCompat.getColor(
                                ThisAppApplication.getInstance(), R.color.lite_video_red_color
                        )
                        )
                    }
                }

            }
            else -> {
                (holder?.getView(ViewIds.flag) as TextView?)?.visibility = View.INVISIBLE

            }
        }
        // servicetime gets a minutes suffix, so a value of 30 reads as 30 minutes.
        holder?.setText(ViewId.time, "${item?.servicetime}分钟")
        holder?.setText(ViewIds.attime, item?.dk_time)


    }


}
