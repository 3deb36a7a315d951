/*
 * Binds ClockHistory records into a list in which group records act as date headers and the other
 * records each show one clock slot with its punch result. getItemViewType gives 1 for group
 * records and 2 otherwise. onCreateViewHolder turns that type into a GroupViewHolder or an
 * ItemViewHolder, and each holder's onBaseBindView fills its layout from the record. The intime
 * values are seconds and are scaled to milliseconds before formatting.
 */
package app.syvadex

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.util2.AppHelper
import com.app.ThisAppApplication
import com.app.bean.user.ClockHistory
import com.melnefen.wmjx.R
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder

class ClockHistoryAdapter : BaseByRecyclerViewAdapter<ClockHistory, BaseByViewHolder<ClockHistory>>() {

    /**
     * The number returned here is read only by onCreateViewHolder below, where 1 selects the
     * header layout and every other value selects the item layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (getItemData(position).group) {
            return 1
        }
        return 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<ClockHistory> {
        return if (1 == viewType) {
            GroupViewHolder(parent, R.layout.app_clock_sing_history_group_item_layout)
        } else {
            ItemViewHolder(parent, R.layout.app_clock_sing_history_item_layout)
        }
    }

    class GroupViewHolder(parent: ViewGroup, layoutId: Int) : BaseByViewHolder<ClockHistory>(parent, layoutId) {
        override fun onBaseBindView(holder: BaseByViewHolder<ClockHistory>, bean: ClockHistory, position: Int) {
            // Headers show only the day: an intime of 1,700,000,000 seconds becomes
            // 1,700,000,000,000 ms and is then formatted as yyyy.MM.dd. Because 1000L is a Long
            // literal, the product is computed as a Long even when intime is an Int.
            holder.setText(R.id.mounth, AppHelper.formatTime(bean.intime * 1000L, "yyyy.MM.dd"))
        }
    }

    class ItemViewHolder(parent: ViewGroup, layoutId: Int) : BaseByViewHolder<ClockHistory>(parent, layoutId) {
        override fun onBaseBindView(holder: BaseByViewHolder<ClockHistory>, bean: ClockHistory, position: Int) {
            // When clock is null, each safe call yields null and string concatenation prints that
            // null, so the row reads null:null.
            holder.setText(R.id.starttime, bean.clock?.label + ":" + bean.clock?.time)

            // Status 0 is normal, 1 late, 2 early leave and 3 missed. Statuses 1 and 2 share the
            // late drawables and the dominant colour. Any other value matches no branch, so this
            // bind leaves these views as it found them.
            when (bean.status) {
                0 -> {
                    //正常状态
                    holder.setBackgroundRes(R.id.signtype, R.drawable.clock_sign_nomal_round_bg)
                    holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_nomal_bt_bg)
                    holder.setText(R.id.dktype, "正常")
                    holder.setText(R.id.dktime, "打卡时间:" + AppHelper.formatMillis(bean.intime * 1000L, "HH:mm:ss"))
                    holder.setTextColor(R.id.dktype, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.clock_sign_dkcolor))
                }

                1 -> {
                    //迟到
                    holder.setBackgroundRes(R.id.signtype, R.drawable.clock_sign_late_round_bg)
                    holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_late_bt_bg)
                    holder.setText(R.id.dktype, if (bean.status == 1) "迟到" else "早退")
                    holder.setTextColor(R.id.dktype, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.app_dominant_color))
                    holder.setText(R.id.dktime, "打卡时间:" + AppHelper.formatMillis(bean.intime * 1000L, "HH:mm:ss"))
                }

                2 -> {
                    //早退
                    holder.setBackgroundRes(R.id.signtype, R.drawable.clock_sign_late_round_bg)
                    holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_late_bt_bg)
                    holder.setText(R.id.dktype, if (bean.status == 1) "迟到" else "早退")
                    holder.setTextColor(R.id.dktype, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.app_dominant_color))
                    holder.setText(R.id.dktime, "打卡时间:" + AppHelper.formatMillis(bean.intime * 1000L, "HH:mm:ss"))
                }

                3 -> {
                    //缺卡
                    holder.setText(R.id.dktime, "未打卡")
                    holder.setBackgroundRes(R.id.signtype, R.drawable.clock_sign_miss_round_bg)
                    holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_miss_bt_bg)
                    holder.setText(R.id.dktype, "缺卡")
                    holder.setTextColor(R.id.dktype, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.clock_sign_misscolor))
                }
            }
        }
    }
}
