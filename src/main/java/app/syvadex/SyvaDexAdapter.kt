/*
 * Shows one row per ClockTimeItem in a day's clock schedule and marks each slot's punch result.
 * All rows use one layout. A slot with a temp record shows that record's status and punch time. A
 * slot without one is checked against the clock: once today's range end has passed it shows as
 * missed, and until then it shows as pending with the status label hidden.
 */
package app.syvadex

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.util2.AppHelper
import com.app.ThisAppApplication
import com.app.bean.user.ClockTimeItem
import com.melnefen.wmjx.R
import java.text.SimpleDateFormat
import java.util.Calendar
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder

class SyvaDexAdapter : BaseByRecyclerViewAdapter<ClockTimeItem, BaseByViewHolder<ClockTimeItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<ClockTimeItem> {
        return SyvaDexViewHolder(parent, R.layout.app_clock_sign_day_item_layout)
    }

    class SyvaDexViewHolder(parent: ViewGroup, layoutId: Int) : BaseByViewHolder<ClockTimeItem>(parent, layoutId) {
        override fun onBaseBindView(holder: BaseByViewHolder<ClockTimeItem>, bean: ClockTimeItem, position: Int) {
            // Putting an empty string first forces string concatenation, so a null label or time
            // appears as the text null.
            holder.setText(butterknife.R.id.title, "" + bean.label + ":" + bean.time)

            val temp = bean.temp
            if (temp != null) {
                // The status mapping matches ClockHistoryAdapter: 0 normal, 1 late, 2 early leave,
                // 3 missed. Other values set nothing here but still reach the visibility call
                // below.
                when (temp.status) {
                    0 -> {
                        //正常状态
                        holder.setBackgroundRes(R.id.typeicon, R.drawable.clock_sign_nomal_round_bg)
                        holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_nomal_bt_bg)
                        holder.setText(R.id.dktype, "正常")
                        holder.setTextColor(R.id.dktype, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.clock_sign_dkcolor))
                        holder.setText(R.id.dktime, "已打卡:" + AppHelper.formatMillis(temp.intime * 1000L, "HH:mm:ss"))
                    }

                    1 -> {
                        //迟到
                        holder.setBackgroundRes(R.id.typeicon, R.drawable.clock_sign_late_round_bg)
                        holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_late_bt_bg)
                        holder.setText(R.id.dktype, if (temp.status == 1) "迟到" else "早退")
                        holder.setTextColor(R.id.dktype, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.app_dominant_color))
                        holder.setText(R.id.dktime, "已打卡:" + AppHelper.formatMillis(temp.intime * 1000L, "HH:mm:ss"))
                    }

                    2 -> {
                        //早退
                        holder.setBackgroundRes(R.id.typeicon, R.drawable.clock_sign_late_round_bg)
                        holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_late_bt_bg)
                        holder.setText(R.id.dktype, if (temp.status == 1) "迟到" else "早退")
                        holder.setTextColor(R.id.dktype, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.app_dominant_color))
                        holder.setText(R.id.dktime, "已打卡:" + AppHelper.formatMillis(temp.intime * 1000L, "HH:mm:ss"))
                    }

                    3 -> {
                        //缺卡
                        holder.setBackgroundRes(R.id.typeicon, R.drawable.clock_sign_miss_round_bg)
                        holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_miss_bt_bg)
                        holder.setText(R.id.dktype, "缺卡")
                        holder.setTextColor(R.id.dktype, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.clock_sign_misscolor))
                        holder.setText(R.id.dktime, "未打卡")
                    }
                }
                // The label must be shown again because a recycled holder may come from the
                // pending branch below, which hides it.
                holder.setVisible(R.id.dktype, true)
            } else {
                // With no punch record, today's date is built from the current time so that the
                // slot's end time can be compared on the same day.
                val now = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = now
                // Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded,
                // so month index 2 and day 5 with a range.end of 18:00 give text like <year>-3-5
                // 18:00.
                val timestr = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
                // When parsing, SimpleDateFormat ignores the number of pattern letters for fields
                // split by separators, so an unpadded 3 or 5 still parses. Both sides of the
                // comparison use the default time zone.
                if (now > SimpleDateFormat("yyyy-MM-dd HH:mm").parse(timestr + " " + bean.range.end).time) {
                    holder.setBackgroundRes(R.id.typeicon, R.drawable.clock_sign_miss_round_bg)
                    holder.setBackgroundRes(R.id.dktype, R.drawable.clock_sign_miss_bt_bg)
                    holder.setText(R.id.dktype, "缺卡")
                    holder.setTextColor(R.id.dktype, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.clock_sign_misscolor))
                    // Once the deadline has passed, the scheduled time is appended directly after
                    // the not-punched text, with no separator.
                    holder.setText(R.id.dktime, "未打卡" + bean.time)
                    holder.setVisible(R.id.dktype, true)
                } else {
                    // Before the deadline the slot is still open: it gets the missed icon, but the
                    // status label is hidden.
                    holder.setBackgroundRes(R.id.typeicon, R.drawable.clock_sign_miss_round_bg)
                    holder.setVisible(R.id.dktype, false)
                    holder.setText(R.id.dktime, "未打卡")
                }
            }
        }
    }
}
