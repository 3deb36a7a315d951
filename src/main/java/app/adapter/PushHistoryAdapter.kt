/*
 * Renders push-message history as a list that mixes date header rows with message rows, choosing
 * the row kind from each item's group flag. getItemViewType turns that flag into a type number,
 * and onCreateViewHolder turns the number into the matching holder. Both holders read intime as
 * seconds and multiply by 1000 before formatting.
 */
package app.adapter

import android.view.ViewGroup
import app.util2.AppHelper
import com.app.bean.user.PushHistoryData
import com.melnefen.wmjx.R
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder

/**
 * 推送消息列表
 */
class PushHistoryAdapter : BaseByRecyclerViewAdapter<PushHistoryData, BaseByViewHolder<PushHistoryData>>() {

    override fun getItemViewType(position: Int): Int {
        // A grouped item becomes type 1, the date header, and every other item becomes type 2, a
        // message row.
        return if (getItemData(position).group) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<PushHistoryData> {

        return when (viewType) {
            // Only type 1 gets the header holder, so any other type value falls through to the
            // message layout.
            1 -> TimeViewHolder(parent, R.layout.user_push_history_time_item_layout)
            else -> ItemViewHolder(parent, R.layout.user_push_history_item_layout)
        }
    }

    private class ItemViewHolder(viewGroup: ViewGroup, itemLayoutId: Int) : BaseByViewHolder<PushHistoryData>(viewGroup, itemLayoutId) {
        override fun onBaseBindView(holder: BaseByViewHolder<PushHistoryData>?, t: PushHistoryData?, position: Int) {
            t?.let {
                // intime is in seconds, so an intime of 60 becomes 60000 ms before being shown as
                // hours and minutes.
                val formatMillis = AppHelper.formatMillis(it.intime * 1000, "HH:mm")
                holder?.setText(R.id.item_time, formatMillis)
            }

            // Title and content are set even when t is null, in which case null text is passed.
            holder?.setText(R.id.item_title, t?.title)
            holder?.setText(R.id.item_remark, t?.content)
        }
    }

    private class TimeViewHolder(viewGroup: ViewGroup, itemLayoutId: Int) : BaseByViewHolder<PushHistoryData>(viewGroup, itemLayoutId) {
        override fun onBaseBindView(holder: BaseByViewHolder<PushHistoryData>?, t: PushHistoryData?, position: Int) {
            t?.let {
                //格式化日期
                val formatMillis = AppHelper.formatMillis(it.intime * 1000, "yyyy.MM.dd")
                //获取星期几
                val parseDate = AppHelper.parseDate(formatMillis, "yyyy.MM.dd")
                // The day string is parsed back into a date because the weekday lookup takes a
                // date rather than a millisecond value.
                val weekdayName = AppHelper.getWeekdayName(parseDate)

                holder?.setText(R.id.group_time_id, "$formatMillis $weekdayName")
            }

        }
    }
}
