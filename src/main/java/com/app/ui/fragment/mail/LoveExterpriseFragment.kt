/*
 * A paged list of enterprises shown as a ViewPager2 page. The base refresh fragment holds the
 * adapter and pageNum. Pull-to-refresh and load-more gestures reach it through this class's
 * RefreshLayout callbacks, and the view model fetches whatever page pageNum names. Nothing loads
 * until the page first becomes visible. Tapping a row opens LoveGroupActivity, passing the
 * enterprise id, name and goods counts as extras.
 */
package com.app.ui.fragment.mail

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.EnterpriseAdapter
import app.binding.MailRecycleLayoutBinding
import app.core.initFooter
import app.core.initHeader
import app.model6.LoveEnterpriseListBean
import com.app.ui.activity.AppBaseActivity
import com.app.ui.activity.mail.LoveGroupActivity
import com.app.ui.base.BaseViewPager2RefreshFrament
import com.app.ui.fragment.mail.viewmodle.LoveEnterpriseViewModle
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class LoveExterpriseFragment : BaseViewPager2RefreshFrament<LoveEnterpriseListBean, MailRecycleLayoutBinding, LoveEnterpriseViewModle>(), OnRefreshLoadMoreListener {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MailRecycleLayoutBinding {
        return MailRecycleLayoutBinding.inflate(inflater)
    }

    override fun createViewModel(): LoveEnterpriseViewModle {
        return LoveEnterpriseViewModle()
    }

    override fun initView() {
        // The adapter is set first because the lines below read it.
        adapter = EnterpriseAdapter(requireActivity())
        initRefresh()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        //设置刷新
        binding.fgRefresh.initHeader()
        binding.fgRefresh.initFooter()
        binding.fgRefresh.setOnRefreshLoadMoreListener(this)
        adapter.setOnItemClickListener(this)
    }

    /**
     * The firstVisible flag is ignored, so a load runs every time the base calls this.
     */
    override fun onFirstVisible(firstVisible: Boolean) {
        loadData()
        afterLoadData()
    }

    override fun loadData() {
        requestData()
    }

    /**
     * pageNum is sent as it stands, so the base refresh and load-more methods must set it before
     * they call here.
     */
    override fun requestData() {
        viewModel.requestData(pageNum)
    }

    /**
     * Both layout callbacks forward to the base's no-argument overloads, which own the page
     * bookkeeping.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        onLoadMore()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        onRefresh()
    }

    /**
     * These extras match LovePersionFragment's, except that the id is sent under merchants_id
     * instead of person_id.
     */
    override fun onItemClick(view: View?, item: LoveEnterpriseListBean, position: Int) {
        var intent = Intent()
        intent.putExtra("merchants_id", item.id)
        intent.putExtra("name", item.m_name)
        intent.putExtra("goods_num", item.goods_num)
        intent.putExtra("exchanged_num", item.exchanged_num)
        (activity as AppBaseActivity<Any>).startActivityWithIntent(intent, LoveGroupActivity::class.java)
    }

}
