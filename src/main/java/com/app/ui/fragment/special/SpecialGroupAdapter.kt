/*
 * Binds column items as tab rows in a recycler list, drawing the row at selectedPosition
 * highlighted and every other row plainly. Changing selectedPosition rebinds only the old and new
 * rows, so the highlight moves without refreshing the whole list. A row shows its icon image when
 * both icon and icon_on are non-empty, and its title text otherwise.
 */
package com.app.ui.fragment.special

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.loadImage
import app.util2.AppHelper
import app.util2.TypefaceCache
import com.app.ThisAppApplication
import com.melnefen.wmjx.R
import column.ColumnItem
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter

class SpecialGroupAdapter : BaseRecyclerAdapter<ColumnItem>(R.layout.specail_grouptiling_group_item_layout){
    /**
     * The setter keeps the old value so both rows redraw; for example, moving from 0 to 3 notifies
     * rows 0 and 3 with the same payload.
     */
    var selectedPosition : Int = 0
        set(value) {
            val temp = field
            field = value
            notifyItemChanged(temp, "referesh")
            notifyItemChanged(field, "referesh")
        }


    override fun bindView(holder: BaseByViewHolder<ColumnItem>, bean: ColumnItem, position: Int) {


        if(position == selectedPosition){
            // The image is shown only when both icon fields are present; otherwise the row sets
            // its title text and hides the icon view.
            if(bean.icon.isNullOrEmpty() || bean.icon_on.isNullOrEmpty()) {
                holder.setText(butterknife.R.id.title, bean.title)
                holder.setVisible(R.id.iconbg, false)
            }
            else{
                holder.setVisible(R.id.iconbg, true)
                // The selected row loads icon_on, while unselected rows load icon.
                loadImage(holder.getView(R.id.iconbg) as ImageView, AppHelper.addBaseUrl(bean.icon_on))

            }
            (holder.getView(R.id.bg) as ImageView).setImageDrawable(ContextCompat.getDrawable(ThisAppApplication.getInstance(), R.drawable.hotlist_top_select))
            holder.setVisible(R.id.jt, true)
            holder.setTextColor(butterknife.R.id.title, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.hot_onttype_txt_select_color))
            (holder.getView(butterknife.R.id.title) as TextView)
                    .setTypeface(TypefaceCache.getTypeface("FZDY.TTF", ThisAppApplication.getInstance()), Typeface.NORMAL)

        }else{
            if(bean.icon.isNullOrEmpty() || bean.icon_on.isNullOrEmpty()) {
                holder.setText(butterknife.R.id.title, bean.title)
                holder.setVisible(R.id.iconbg, false)
            }
            else{
                holder.setVisible(R.id.iconbg, true)
                loadImage(holder.getView(R.id.iconbg) as ImageView, AppHelper.addBaseUrl(bean.icon))

            }
            // Unselected rows hide jt, use the plain background and white text, and go back to the
            // default typeface.
            holder.setVisible(R.id.jt, false)
            (holder.getView(R.id.bg) as ImageView).setImageDrawable(ContextCompat.getDrawable(ThisAppApplication.getInstance(), R.drawable.hotlist_top_not_select))
            holder.setTextColor(butterknife.R.id.title, ContextCompat.getColor(ThisAppApplication.getInstance(), R.color.text_color_white))
            (holder.getView(butterknife.R.id.title) as TextView).setTypeface(null, Typeface.NORMAL)
        }



    }

}
