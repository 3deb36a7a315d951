/*
 * Hosts an e-paper reader that fetches an issue for a channel, then swaps child fragments for the
 * page viewer and the catalog inside one content container. Loading runs loadPaper, then testNet,
 * then setPaperEntity, then showPager. A picked date first goes through getPaperTime to get a
 * paper_time_id, then takes the same path. The fields paperList, currentPosition, paperTimeId,
 * data3List and currentIndex are shared by these requests and by the popup and event-bus
 * callbacks, so callbacks reset or update them before calling loadPaper. initView fills channelId,
 * paperId and full from the arguments, so it must run before any load.
 */
package com.melnefen.paper

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.util2.CollectionUtils
import android.util.Log
import android.view.View
import android.widget.Checkable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.paper.binding.PaperMainBinding
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.facebook.drawee.backends.pipeline.Fresco
import com.github.nukc.stateview.StateView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.melnefen.paper.entity.PaperIssue
import com.melnefen.paper.entity.Page
import com.melnefen.paper.entity.PaperEntity
import com.melnefen.paper.entity.PaperTime
import datepicker.DatePickerDialog
import datepicker.DatePickerHelper
import datepicker.PickedDate
import loading.LoadingDialogHelper
import app.theme.ThemeSkinManager
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date

class PaperMainFragment : BaseFragment<PaperMainBinding>(), PaperActionListener,
    StateView.OnRetryClickListener {
    companion object {
        /**
         * Stores id under "ID" and data under "DATA", which initView reads back into channelId and
         * paperId respectively.
         */
        fun newInstance(id: Int,data:Int,boolean: Boolean): PaperMainFragment {
            val fragment = PaperMainFragment()
            val bundle = Bundle()
            bundle.putInt("DATA",data)
            bundle.putInt("ID",id)
            bundle.putBoolean("BOOLEAN",boolean)
            fragment.arguments = bundle
            return fragment
        }
    }
    @JvmField
    var channelId = 0
    @JvmField
    var paperId = -1
    /**
     * Holds the date shown in the picker; the picker callback mutates this instance in place, so
     * the next dialog opens on the last pick.
     */
    private val date: Date = Date()
    private var pagerFragment: PagerFragment? = null
    private var catalogFragment: PaperCatalogFragment? = null
    /**
     * Index into paperList of the paper being shown; loadPaper and getPaperTime read paperList at
     * this index, so it must stay within that list's range.
     */
    private var currentPosition = 0
    private var paperList:List<Page>? = null
    /**
     * Sent to the server only when above zero, so 0 and -1 both leave paper_time_id out of the
     * request.
     */
    private var paperTimeId = 0
    /**
     * Page count of the current issue, taken from news_b; onPageShown builds one grid item per
     * page.
     */
    private var newsSize = 0
    private var currentIndex = 0
    @JvmField
    var full = false
    private var data: PaperEntity? = null
    private var shareActionListener: NewsSelectListener? = null
    /**
     * A non-null value is what lets onSelectDate open the date picker.
     */
    private var data3List:List<PaperIssue>? = null
    private var data3Index = 0

    private fun initFreesco() {
        Fresco.initialize(requireActivity())
    }

    /**
     * A null entity is ignored, leaving the current view untouched. Old pager and catalog
     * fragments are removed in one transaction before new ones are built, so showPager adds fresh
     * instances instead of showing stale ones.
     */
    private fun setPaperEntity(entity: PaperEntity?) {
        if (entity != null) {
            data = entity
            val actionFragment = PaperActionFragment.newInstance(full)
            childFragmentManager.beginTransaction().replace(ViewIds.action_fl,actionFragment).commitAllowingStateLoss()
            LiveEventBus.get<String>("setPagerName")
                .post(entity.data?.title)
            val fm = childFragmentManager.beginTransaction()
            if(pagerFragment!=null&&pagerFragment?.isAdded == true){
                fm.remove(pagerFragment!!)
            }
            if(catalogFragment!=null&&catalogFragment?.isAdded == true){
                fm.remove(catalogFragment!!)
            }
            catalogFragment = null
            fm.commitAllowingStateLoss()
            val data = entity.data
            if (data !=null) {
                // url, news_b and title must all be non-null here, or the !! throws inside the
                // network scope.
                pagerFragment = PagerFragment.newInstance(
                    data.url!!,
                    data.news_b!!,
                    data.title!!
                )
                newsSize = data.news_b!!.size
                currentIndex = 0
            }
            if(entity.data2!=null) {
                catalogFragment = PaperCatalogFragment.newInstance(entity.data?.url!!,entity.data2!!)
            }
            val paperInfos = entity.list
            paperList = paperInfos
            if(paperInfos != null) {
                // Picks the last entry whose name equals the issue title; if none match,
                // currentPosition keeps its previous value.
                for ((index, paper) in paperInfos.withIndex()) {
                    if(TextUtils.equals(entity.data?.title,paper.name)) {
                        currentPosition = index
                    }
                }
            }
            data3List = entity.data3
            showPager()
            setViewState(MultiStateView.VIEW_STATE_CONTENT)
        }
    }

    // Falls back to the selected paper's id when no paper id was given
    private fun loadPaper() {
        // For example, paperId -1 with currentPosition 2 uses paperList[2].id; with no list the id
        // is -1 and is left out of the query.
        val id = if (paperId <= -1) {
            if (CollectionUtils.isNotEmpty(paperList)) paperList!![currentPosition].id!! else -1
        } else {
            paperId
        }
        testNet(channelId, paperTimeId, id)
    }

    /**
     * Non-positive values are left out of the query; for example, paperTimeId 0 and paperId 12 add
     * only paper_id=12. A failure in the request or in setPaperEntity reaches the catch block,
     * which shows the retry state.
     */
    private fun testNet(channelId: Int, paperTimeId: Int, paperId: Int) {
        scopeNetLife {
            showLoading()
            val widthPixels = requireActivity().resources.displayMetrics.widthPixels
            val url = "https://app.paper-news.example/app/v4/paper/getPaper?width=" + widthPixels +
                    "&url&channelId=" + channelId +
                    (if (paperTimeId > 0) "&paper_time_id=$paperTimeId" else "") +
                    (if (paperId > 0) "&paper_id=$paperId" else "")
            setPaperEntity(Get<PaperEntity>(url).await())
            // Switches the state view back to content and makes the container visible again after
            // showLoading hid it.
            showError()
        }.catch {
            onLoadFailed()
            Log.i("tag", it.message.toString())
        }
    }

    /**
     * Resolves a picked date to an issue time id, stores it in paperTimeId and reloads through
     * loadPaper. If the lookup fails, the content view comes back with a short toast instead of
     * the retry state.
     */
    private fun getPaperTime(date: String?) {
        showLoading()
        scopeNetLife {
            // Same id choice as loadPaper, so the date lookup targets the currently selected
            // paper.
            val id = if (paperId <= -1) {
                if (CollectionUtils.isNotEmpty(paperList)) paperList!![currentPosition].id!! else -1
            } else {
                paperId
            }
            val url = "https://app-web.paper-news.example/paper-api/epaper/getPaperTimeByDate?" +
                    (if (id > 0) "&paper_id=$id" else "") +
                    (if (!date.isNullOrEmpty()) "&paper_date=$date" else "")
            val time = Get<PaperTime>(url).await()
            paperTimeId = time.id
            loadPaper()
        }.catch {
            binding.stateView.showContent()
            binding.contentContainer.visibility = View.VISIBLE
            ToastUtils.showShort("该日期无数据")
        }
    }

    /**
     * Clears every selection, so the next request carries neither paper_id nor paper_time_id, only
     * width and channelId.
     */
    fun reloadPaper() {
        data3List = null
        paperList = null
        paperId = -1
        paperTimeId = 0
        data3Index = 0
        currentIndex = 0
        newsSize = 0
        onRetryClick()
    }

    private fun showDatePickerDialog() {
        val config = buildDatePickerDialogBuilder(requireActivity())
            .setContent("日期选择").setContentsize(14).build()
        DatePickerHelper.showDatePickerDialog(
            requireActivity(), date,
            2,
            1675267200000,
            Date().time,
            config
        ) { pickedDate: PickedDate ->
            date.time = pickedDate.time
            // A formatting failure yields an empty string, which getPaperTime leaves out of the
            // query.
            val formattedDate = formatDate(pickedDate.time)
            getPaperTime(formattedDate)
        }
    }

    private fun buildDatePickerDialogBuilder(context: Context): DatePickerDialog.Builder {
        return DatePickerDialog.newBuilder(context)
            .setTitleColor(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(ColorResources.list_title_color))
            .setBtnColor(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(ColorResources.list_title_color))
            .setInnerBtnColor(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(ColorResources.list_title_color))
            .setCancel("取消").setOk("确定")
            .setWeekTextColor(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(ColorResources.skin_day_page_bg_other_color))
            .setPagerBtnColor(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(ColorResources.alert_dialog_bg))
            .setItemTextColor(ThemeSkinManager.getInstance().getCurrentSkinPack().getColor(ColorResources.list_title_color))
    }


    private fun formatDate(timestamp: Long): String {
        val formatter: Format = SimpleDateFormat("yyyy-MM-dd")
        return try {
            formatter.format(timestamp)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Shows the catalog in the shared container, adding it on first use; with no catalog the
     * transaction only hides the pager.
     */
    override fun onRetry() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        hideFragment(fragmentTransaction)
        if(catalogFragment?.isAdded == true) {
             fragmentTransaction.show(catalogFragment!!)
        }else if (catalogFragment != null) {
            fragmentTransaction.add(ViewIds.content_fl,catalogFragment!!)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Same steps as onRetry but for the pager: hides whatever is added, then shows or adds
     * pagerFragment.
     */
    fun showPager() {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        hideFragment(fragmentTransaction)
        if(pagerFragment?.isAdded == true) {
            fragmentTransaction.show(pagerFragment!!)
        }else if (pagerFragment != null) {
            fragmentTransaction.add(ViewIds.content_fl,pagerFragment!!)
        }
        fragmentTransaction.commitAllowingStateLoss()
    }

    /**
     * Adds hide operations to the caller's transaction and returns it; the caller still has to
     * commit.
     */
    private fun hideFragment(fm:FragmentTransaction):FragmentTransaction {
        if(pagerFragment!=null&&pagerFragment?.isAdded == true) {
            fm.hide(pagerFragment?:return fm)
        }
        if(catalogFragment!=null&& catalogFragment?.isAdded == true) {
            fm.hide(catalogFragment?:return fm)
        }
        return fm
    }

    override fun onRetryClick() {
        loadPaper()
    }

    override fun onVisible() = loadPaper()

    override fun onRefresh() {
        loadPaper()
    }

    override fun onError() = showPager()

    /**
     * Opens the date picker, which stays closed until an issue carrying data3 has loaded.
     */
    override fun onEmpty() = onSelectDate()

    fun onSelectDate() {
        if (data3List != null) {
            showDatePickerDialog()
        }
    }

    /**
     * Shows a paper-selection popup anchored to the action bar and does nothing before the first
     * paper list arrives. Choosing a paper sets paperTimeId to -1, which is left out of the query,
     * and clears data3List, then reloads with the new currentPosition.
     */
    override fun onLoading() {
        val list = paperList ?: return
        LoadingDialogHelper.create(requireActivity()).setContent(
            PaperListPopupView(requireActivity())
                .setData(list)
                .setSelectListener { pos, _ ->
                    currentPosition = pos
                    data3Index = 0
                    data3List = null
                    paperTimeId = -1
                    loadPaper()
                }
                .setSelectedIndex(currentPosition)
                .setSpanCount(1)
        )
            .setAnchor(requireActivity().findViewById(ViewIds.actionbar)).show()
    }


    /**
     * Builds one PageItem per page in a four-column popup; for example, newsSize 3 gives items for
     * indices 0 to 2. A choice moves the pager and posts the index on the setIndex event.
     */
    override fun onPageShown() {
        val itemsData: MutableList<PageItem> = ArrayList()
        for (i in 0 until newsSize) {
            itemsData.add(i,PageItem(i))
        }
        LoadingDialogHelper.create(requireActivity()).setContent(PaperListPopupView(requireActivity())
            .setData(itemsData)
            .setSelectListener { pos, _ ->
                currentIndex = pos
                pagerFragment?.selectPage(currentIndex)
                LiveEventBus.get<Int>("setIndex").post(currentIndex)
            }
            .setSpanCount(4)
            .setSelectedIndex(currentIndex)
        ).setAnchor(requireActivity().findViewById(ViewIds.pager_ly)).show()
    }

    /**
     * Passes the news_b entry at currentIndex to the listener set in onAttach.
     */
    override fun onLoadMore() {
        if(data!=null&&data?.data?.news_b!=null) {
            // getOrNull returns null when currentIndex is out of news_b's range, so nothing is
            // shared then.
            val targetId = data?.data?.news_b?.getOrNull(currentIndex) ?: return
            shareActionListener?.onNewsSelected(targetId)
        }
    }

    /**
     * 初始化数据。
     */
    override fun initData() {
        LiveEventBus.get("setPage", Int::class.java).observe(this,this::onCurrentIndexChanged)
    }

    /**
     * Subtracts one from the posted value, so a posted 3 makes currentIndex 2.
     */
    private fun onCurrentIndexChanged(integer: Int) {
        currentIndex = integer - 1
    }

    /**
     * Missing argument keys keep the field defaults: full false, channelId 0 and paperId -1.
     */
    override fun initView() {
        arguments?.let {
            full = it.getBoolean("BOOLEAN", false)
            channelId = it.getInt("ID", channelId)
            paperId = it.getInt("DATA", paperId)
        }
        binding.stateView.setOnRetryClickListener(this)
        initFreesco()
        Log.i("papermain_test","initView: start paperMainFragment" )
        val target = binding.multiStateView.getView(1)
        if (target != null) {
            // Ignores repeated clicks within 800 ms
            target.setOnClickListener {
                val current = System.currentTimeMillis()
                val lastTime = ViewExtensions.getLastClickTime(target)
                val interval = 800L
                // Checkable targets skip the interval check; for example, a click 500 ms after the
                // last one is dropped unless the view is Checkable.
                if(current - lastTime > interval ||target is Checkable) {
                    ViewExtensions.setLastClickTime(target,current)
                    loadPaper()
                }
            }
        }
    }

    private fun setViewState(viewState: Int) {
        binding.multiStateView.setViewState(viewState)
    }

    /**
     * showLoading and onLoadFailed both hide the content container, so only showError or the
     * getPaperTime catch block make it visible again.
     */
    private fun showLoading() {
        binding.stateView.showLoading()
        binding.contentContainer.visibility = View.GONE
    }

    private fun onLoadFailed() {
        binding.stateView.showRetry()
        binding.contentContainer.visibility = View.GONE
    }

    private fun showError() {
        binding.stateView.showContent()
        binding.contentContainer.visibility = View.VISIBLE
    }

    /**
     * The context is checked after the parent fragment, so when both implement NewsSelectListener
     * the context becomes the listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(parentFragment is NewsSelectListener) {
            shareActionListener = parentFragment as NewsSelectListener
        }
        if(context is NewsSelectListener) {
            shareActionListener = context
        }
    }
}
