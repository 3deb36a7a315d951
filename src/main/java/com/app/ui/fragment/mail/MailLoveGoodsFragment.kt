/*
 * A goods list for a ViewPager2 page, optionally limited to a merchant or a person. newInstance
 * stores both ids in the fragment arguments. requestData picks the view-model overload based on
 * whether arguments exist, and it always passes the base's current pageNum. Loading starts when
 * the page first becomes visible, and tapping a row opens the goods detail screen with that item's
 * id.
 */
package com.app.ui.fragment.mail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.GoodsAdapter
import app.binding.MailRecycleLayoutBinding
import app.model6.LiveGoodsListBean
import com.app.ui.activity.AppBaseActivity
import com.app.ui.activity.mail.WmjxMailDetailActivity
import com.app.ui.base.BaseViewPager2RefreshFrament
import com.app.ui.fragment.mail.viewmodle.MailLoveGoodsViewModle

/**
 * 爱心商品列表
 */
class MailLoveGoodsFragment : BaseViewPager2RefreshFrament<LiveGoodsListBean, MailRecycleLayoutBinding, MailLoveGoodsViewModle>() {

    companion object {
        /**
         * Either id may be null, and both keys are always written, so requestData sees an
         * arguments bundle whenever this factory was used.
         */
        fun newInstance(merchants_id: String?, person_id: String?): MailLoveGoodsFragment {
            val fragment = MailLoveGoodsFragment()
            val args = Bundle()
            args.putString("merchants_id", merchants_id)
            args.putString("person_id", person_id)
            fragment.arguments = args
            return fragment
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): MailRecycleLayoutBinding {
        return MailRecycleLayoutBinding.inflate(inflater)
    }

    override fun createViewModel(): MailLoveGoodsViewModle {
        return MailLoveGoodsViewModle()
    }

    override fun initView() {
        adapter = GoodsAdapter(requireActivity())
        initRefresh()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // 设置ItemClick监听器
        adapter.setOnItemClickListener(this)
    }

    /**
     * Only the goods id is passed, under g_id.
     */
    override fun onItemClick(view: View?, item: LiveGoodsListBean, position: Int) {
        var intent = Intent()
        intent.putExtra("g_id", item.id)
        (activity as AppBaseActivity<Any>).startActivityWithIntent(intent, WmjxMailDetailActivity::class.java)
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
     * Bundle.getString with a default returns that default when a key is missing or holds null, so
     * a null id is sent as the default and never as null.
     */
    override fun requestData() {
        if (arguments != null) {
            var arg = arguments
            if (arg != null) {
                viewModel.requestListData(pageNum, arg.getString("merchants_id", ""), arg.getString("person_id", ""))
            }
        } else {
            // This overload is reached only when the fragment was built without newInstance, and
            // it sends just the page number.
            viewModel.requestListData(pageNum)
        }
    }

}
