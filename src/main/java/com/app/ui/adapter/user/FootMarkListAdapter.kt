/*
 * Extends the column adapter so that footmark lists mix date-group header rows with ordinary
 * article rows. Header rows show the date and weekday derived from the article's intime; every
 * other row is typed and bound by the superclass.
 */
package com.app.ui.adapter.user

import android.content.Context
import app.article.NewsArticle
import com.app.ui.adapter.main.MelneFenColumnAdapter
import com.taltetro.pullrecycleview.adapter.BaseViewHolder2
import com.melnefen.wmjx.R
import app.util2.AppHelper

class FootMarkListAdapter(content: Context) : MelneFenColumnAdapter(content) {




    override fun convert(pViewHolder: BaseViewHolder2?, pJavaBean: NewsArticle, pPositionInAdapter:Int) {

        // Rows for which isFootMarkTime() is true are date-group headers. This check must match
        // getItemType, or a header would bind to a column layout.
        if (pJavaBean.isFootMarkTime()) {
            // intime is treated as seconds and scaled to milliseconds, e.g. 86400 becomes
            // 86400000.
            val clock = pJavaBean.intime*1000
            val time = AppHelper.formatMillis(clock, "yyyy.MM.dd")
            // The formatted day is parsed back with the same pattern to get a date for the weekday
            // lookup, so the label is the yyyy.MM.dd text, a space, then the weekday name.
            val weekday = AppHelper.getWeekdayName(AppHelper.parseDate(time,"yyyy.MM.dd"))
            pViewHolder?.setText(R.id.group_time_txt_id,time + " " + weekday)
        }else{
            super.convert(pViewHolder, pJavaBean, pPositionInAdapter)
        }

    }

    override fun getItemType(viewType: Int, pJavaBean: NewsArticle): Int {
        return if (pJavaBean.isFootMarkTime()) {
            // Header rows use this layout id as their view type.
            R.layout.user_footmark_time_group_layout
        }else{
            super.getItemType(viewType, pJavaBean)
        }
    }


}
