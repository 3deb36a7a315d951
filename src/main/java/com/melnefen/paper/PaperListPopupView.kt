/*
 * Shows GridItem titles as a list or grid in an attached popup and reports the tapped position to
 * a PopupItemListener, then dismisses. The chained setters must be called before onCreate, which
 * reads them to mark the selected item, build the adapter and size the views. Span 1 gives a list
 * about half the screen wide and a third of the screen tall. A larger span gives a grid almost as
 * wide as the screen, with a height that fits its rows.
 */
package com.melnefen.paper

import android.content.Context
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melnefen.paper.entity.GridItem
import com.lxj.xpopup.core.AttachPopupView
import kotlin.math.ceil
import popup.PopupItemListener
import app.theme.ThemeSkinManager

class PaperListPopupView(context: Context) : AttachPopupView(context) {

    private var recyclerView: RecyclerView? = null
    private var selectListener: PopupItemListener? = null
    private var data: List<GridItem> = ArrayList()
    /**
     * Must index into data when onCreate runs, or data[selectedIndex] throws.
     */
    private var selectedIndex: Int = 0
    private var spanCount = 1

    override fun getImplLayoutId(): Int {
        return LayoutIds.paper_dialog_layout
    }

    override fun onCreate() {
        super.onCreate()
        recyclerView = findViewById(ViewIds.list)
        
        // Set initial selection
        data[selectedIndex].isSelected = true
        
        recyclerView?.layoutManager = GridLayoutManager(context, spanCount)
        // The adapter gets a copied list, but it holds the same GridItem objects, so the
        // isSelected flag set above shows up in it.
        val adapter = GridAdapter(data.toMutableList())
        recyclerView?.adapter = adapter

        adapter.setOnItemClickListener { _, _, position ->
            selectListener?.let {
                // Only the position carries meaning; the second argument is always an empty
                // string.
                it.onItemSelected(position, "")
            }
            dismiss()
        }

        // Size calculations
        val width = if (spanCount == 1) {
            // On a 1080 px wide screen at density 3, this is 540 - 126 = 414 px.
            ScreenUtils.getScreenWidth() / 2 - SizeUtils.dp2px(42f)
        } else {
            // On the same screen, this is 1080 - 240 = 840 px.
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80f)
        }
        recyclerView?.layoutParams?.width = width

        if (spanCount == 1) {
            val listRoot = findViewById<CardView>(ViewIds.listroot)
            val layoutParams = listRoot?.layoutParams
            layoutParams?.height = ScreenUtils.getScreenHeight() / 3
            listRoot?.layoutParams = layoutParams
        } else {
            // Rows round up. For example, 7 items at span 3 give 3 rows, and the card is made
            // SizeUtils.dp2px(10f) taller than the list.
            val rows = ceil(adapter.itemCount / spanCount.toDouble()).toInt()
            // Each row is 40 dp tall.
            val gridHeight = rows * SizeUtils.dp2px(40f)
            
            val listRoot = findViewById<CardView>(ViewIds.listroot)
            val rootParams = listRoot?.layoutParams
            rootParams?.height = gridHeight + SizeUtils.dp2px(10f)
            listRoot?.layoutParams = rootParams

            val listParams = findViewById<RecyclerView>(ViewIds.list)?.layoutParams
            listParams?.height = gridHeight
            findViewById<RecyclerView>(ViewIds.list)?.layoutParams = listParams
        }
    }

    /**
     * Each setter returns this so that calls can be chained before the popup is shown.
     */
    fun setSpanCount(spanCount: Int): PaperListPopupView {
        this.spanCount = spanCount
        return this
    }

    fun setData(data: List<GridItem>): PaperListPopupView {
        this.data = data
        return this
    }

    fun setSelectListener(selectListener: PopupItemListener?): PaperListPopupView {
        this.selectListener = selectListener
        return this
    }

    fun setSelectedIndex(selectedIndex: Int): PaperListPopupView {
        this.selectedIndex = selectedIndex
        return this
    }

    class GridAdapter(list: MutableList<GridItem>?) :
        BaseQuickAdapter<GridItem, BaseViewHolder>(LayoutIds.item_grid, list) {

        override fun convert(helper: BaseViewHolder, item: GridItem) {
            // Selected items use the primary colour from resources; the others use the current
            // skin's list title colour.
            val textColor = if (item.isSelected) {
                context.resources.getColor(ColorResources.paper_colorPrimary)
            } else {
                ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(ColorResources.list_title_color)
            }
            
            helper.setTextColor(ViewIds.title_tv, textColor)
            helper.setText(ViewIds.title_tv, item.title)
            
            LogUtils.i("=======${item.title}")
        }
    }
}
