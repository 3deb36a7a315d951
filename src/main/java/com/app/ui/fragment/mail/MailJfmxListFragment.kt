/*
 * A list of points-detail entries in a ViewPager2 page. Unlike the other mail lists, it overrides
 * the base's refresh and load-more methods. It bumps or resets pageNum locally and tells the view
 * model only whether a request is a refresh, passing no page number.
 */
package com.app.ui.fragment.mail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.PointsDetailAdapter
import app.binding.MailRecycleLayoutBinding
import app.model6.IntegralDetailBean
import com.app.ui.activity.mail.viewmodel.MailJfmxViewModle
import com.app.ui.base.BaseViewPager2RefreshFrament

/**
 * 积分明细列表
 */
class MailJfmxListFragment : BaseViewPager2RefreshFrament<IntegralDetailBean, MailRecycleLayoutBinding, MailJfmxViewModle>() {

    /**
     * createFragment takes no arguments, so every instance is configured the same way.
     */
    companion object {
        fun createFragment(): MailJfmxListFragment {
            return MailJfmxListFragment()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MailRecycleLayoutBinding {
        return MailRecycleLayoutBinding.inflate(inflater)
    }

    override fun createViewModel(): MailJfmxViewModle {
        return MailJfmxViewModle()
    }

    override fun initView() {
        adapter = PointsDetailAdapter(requireActivity())
        initRefresh()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // 设置ItemClick监听器
        adapter.setOnItemClickListener(this)
    }


    override fun onFirstVisible(firstVisible: Boolean) {
        loadData()
        afterLoadData()
    }

    /**
     * The first load goes through onRefresh, so it starts from page 1 with the refresh flag set.
     */
    override fun loadData() {
        onRefresh()
    }

    override fun onRefresh() {
        // Unlike the other mail lists, pageNum is never sent from here; the base reads it to clear the list.
        pageNum = 1
        // true marks a refresh, and load-more passes false.
        viewModel.requestListData(true)
    }

    override fun onLoadMore() {
        // pageNum is incremented here, but the view model receives only false, never the new page
        // number.
        pageNum++
        viewModel.requestListData(false)
    }

}
