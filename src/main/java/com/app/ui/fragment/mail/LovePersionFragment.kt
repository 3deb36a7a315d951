/*
 * A paged list of individuals hosted in a ViewPager2 page. It mirrors the enterprise list, but it
 * sets no refresh header, footer or RefreshLayout listener here. Any paging therefore comes only
 * from what initRefresh in the base sets up. Data loads when the page first becomes visible, and a
 * tap opens LoveGroupActivity.
 */
package com.app.ui.fragment.mail

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.PersonalAdapter
import app.binding.MailRecycleLayoutBinding
import app.model6.LovePensionListBean
import com.app.ui.activity.AppBaseActivity
import com.app.ui.activity.mail.LoveGroupActivity
import com.app.ui.base.BaseViewPager2RefreshFrament
import com.app.ui.fragment.mail.viewmodle.LovePersonViewModle

/**
 * 个人
 */

class LovePersionFragment : BaseViewPager2RefreshFrament<LovePensionListBean, MailRecycleLayoutBinding, LovePersonViewModle>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MailRecycleLayoutBinding {
        return MailRecycleLayoutBinding.inflate(inflater)
    }

    override fun createViewModel(): LovePersonViewModle {
        return LovePersonViewModle()
    }

    override fun initView() {
        // The adapter must exist before initRefresh and the RecyclerView setup read it.
        adapter = PersonalAdapter(requireActivity())
        initRefresh()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // 设置ItemClick监听器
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
     * The page sent is the base's current pageNum.
     */
    override fun requestData() {
        viewModel.requestData(pageNum)
    }
    /**
     * The id goes under person_id, unlike the merchants_id key the enterprise list uses for the
     * same screen.
     */
    override fun onItemClick(view: View?, item: LovePensionListBean, position: Int) {
        var intent = Intent()
        intent.putExtra("person_id", item.id)
        intent.putExtra("name", item.realname)
        intent.putExtra("goods_num", item.goods_num)
        intent.putExtra("exchanged_num", item.exchanged_num)
        (activity as AppBaseActivity<Any>).startActivityWithIntent(intent, LoveGroupActivity::class.java)
    }
}
