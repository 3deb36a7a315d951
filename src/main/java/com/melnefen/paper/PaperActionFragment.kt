/*
 * Drives the paper's top bar: a back image that finishes the activity, a page-number label, a name
 * label and three clickable tabs. "setPagerName" and "setOrderName" are observed sticky, so a
 * value posted before this fragment starts still shows. A tab click clears all tab styles in
 * resetTabs, then highlights the clicked one in selectTab and calls the parent fragment's
 * PaperActionListener. selectPos records the last pages or catalog choice so "setOldSelect" can
 * redraw it through restoreSelection.
 */
package com.melnefen.paper

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.paper.binding.PaperActionBinding
import com.blankj.utilcode.util.SizeUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import app.theme.ThemeSkinManager
import com.melnefen.wmjx.R

//报纸行为
class PaperActionFragment:BaseFragment<PaperActionBinding>() {
    //接口状态值记录
    private var listener:PaperActionListener?=null
    /**
     * 0 after the pages tab, 1 after the catalog tab; the order tab leaves it unchanged, so
     * restoreSelection then redraws the earlier tab.
     */
    private var selectPos=0

    companion object {
        fun newInstance(isShow:Boolean):Fragment{
            val fragment= PaperActionFragment()
            val b=Bundle()
            b.putBoolean("BOOLEAN",isShow)
            fragment.arguments=b
            return fragment
        }
    }

    private fun setPageNumber(position:Int){
        // Expects a one-based number, as PageSelectedListener posts; initView starts it at 1.
        liveV.pagerPageText.text= getString(R.string.page_number,position)
    }
    private fun setPagerName(name:String){
        liveV.pagerNameText.text=name
    }


    override fun initData() {
        // The payload is ignored; any post just redraws the remembered tab.
        LiveEventBus.get<Any>("setOldSelect").observe(this){
            restoreSelection()
        }
        LiveEventBus.get("setPage",Int::class.java).observe(this){
            setPageNumber(it)
        }
        LiveEventBus.get("setPagerName",String::class.java).observeSticky(this){
            setPagerName(it)
        }
        LiveEventBus.get("setOrderName",String::class.java).observeSticky(this){
            liveV.paperOrderText.text = it
        }

    }

    override fun initView() {
        val isShow=arguments?.getBoolean("BOOLEAN")
        // Skipped only when there are no arguments; otherwise the start margin is 2dp beside a
        // visible back image and 12dp without it.
        isShow?.also {
            liveV.paperBackImage.visibility = if (it) View.VISIBLE else View.GONE
            val params=liveV.pagerLayout.layoutParams as ConstraintLayout.LayoutParams
            params.marginStart= SizeUtils.dp2px( if (it) 2f else 12f)
            liveV.pagerLayout.layoutParams=params
        }

        liveV.paperBackImage.onClick {
            requireActivity().finish()
        }
        liveV.pagerLayout.setOnClickListener(tabClickListener)
        liveV.paperCatalogText.setOnClickListener(tabClickListener)
        liveV.paperOrderText.setOnClickListener(tabClickListener)
        liveV.pagerSelectLayout.onClick {
            listener?.onLoading()
        }
        liveV.shareImage.onClick {
            listener?.onLoadMore()
        }

        setPageNumber(1)
    }

    //获取接口实例
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener comes from the parent fragment, not the activity; without a matching parent
        // every tab callback is a no-op.
        if(parentFragment is PaperActionListener){
            listener=parentFragment as PaperActionListener
        }
    }
   override fun onDetach() {
        super.onDetach()
        // Cleared so no callback reaches the parent after detach.
        listener=null
    }
   private  val tabClickListener= View.OnClickListener{
        // Reset must come first, otherwise the previously highlighted tab would stay highlighted
        // next to the new one.
        resetTabs()
        selectTab(it)
    }


    private fun resetTabs(){
        //颜色
        val color=resources.getColor(R.color.tab_text_color)
        liveV.pagerPageText.background=resources.getDrawable(R.drawable.pager_page_un_background)
        liveV.pagerTitleText.setTextColor(color)
        liveV.pagerLine.visibility=View.INVISIBLE
        liveV.paperCatalogText.setTextColor(color)
        liveV.catalogLine.visibility=View.INVISIBLE
        liveV.paperOrderText.setTextColor(color)
        liveV.orderLine.visibility=View.INVISIBLE
    }
    private fun selectTab(view: View){
        // The highlight colour comes from the current skin pack, while resetTabs uses the plain
        // resource colour.
        val color=ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.papar_tab_text_selected_color)
        when(view.id){
            R.id.pager_ly->{
                liveV.pagerPageText.background=resources.getDrawable(R.drawable.pager_page_background)
                liveV.pagerTitleText.setTextColor(color)
                liveV.pagerLine.visibility=View.VISIBLE
                // Clicking the pages tab while selectPos is 0 calls onRefresh; coming back from
                // the catalog tab (selectPos 1) calls onError instead and resets selectPos to 0.
                if(selectPos == 0)
                    listener?.onRefresh()
                else{
                    listener?.onError()
                    selectPos=0
                }
            }
            R.id.paper_catalog_tv->{
                liveV.paperCatalogText.setTextColor(color)
                liveV.catalogLine.visibility=View.VISIBLE
                listener?.onRetry()
                selectPos=1
            }
            R.id.paper_order_tv->{
                liveV.paperOrderText.setTextColor(color)
                liveV.orderLine.visibility=View.VISIBLE
                // selectPos is left as it was, so a later restoreSelection shows the pages or
                // catalog tab, not this one.
                listener?.onEmpty()
            }
        }
    }

    private fun restoreSelection(){
        resetTabs()
        val color=ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(R.color.papar_tab_text_selected_color)
        // Only the catalog case fires a callback here; redrawing the pages tab calls nothing on
        // the listener.
        when(selectPos){
            0 ->{
                liveV.pagerPageText.background=resources.getDrawable(R.drawable.pager_page_background)
                liveV.pagerTitleText.setTextColor(color)
                liveV.pagerLine.visibility=View.VISIBLE
            }
            1->{
                liveV.paperCatalogText.setTextColor(color)
                liveV.catalogLine.visibility=View.VISIBLE
                listener?.onRetry()
            }
        }
    }
}
