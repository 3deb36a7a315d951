/*
 * Shows a paged list of exchange orders and lets the user confirm receipt of one. Refresh and
 * load-more gestures from either the refresh layout or the recycler view call
 * viewModel.requestListData, and results come back on stateController to StateCollector, which
 * fills the adapter and switches the state view. Tapping a row child opens a dialog whose confirm
 * button sends orderComfimRequest with that row's id. The answer arrives on orderConfirm, where
 * OrderConfirmCollector shows a toast and updates the matching row. onBindingReady must wire the
 * adapter and listeners before its closing onEmptyLayoutClick sends the first request.
 */
package com.app.ui.activity.mail

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import app.adapters.ExchangeHistoryAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.model6.OrderListBean
import com.app.ui.activity.mail.viewmodel.MailHistoryViewModle
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.wmjx.R
import app.binding.WmjxMailHistoryMainBinding
import app.core.flowOnSingleLifecycle
import app.core.initFooter
import app.core.initHeader
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import listener.RefreshLoadMoreListener
import app.ui.list.LoadType
import model.BaseEntity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import util.StringUtils2
import app.util2.ToastHelper

class WmjxMailHistoryActivity : BaseBindingActivity<WmjxMailHistoryMainBinding, MailHistoryViewModle, String>(), SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnChildClickCallback, RefreshLoadMoreListener {

    /**
     * Created on first use in onBindingReady; the collectors and the confirm dialog all read this
     * same instance and its mData.
     */
    private val adapter by lazy {
        ExchangeHistoryAdapter(this)
    }

    override fun onBindingReady() {
        // The state view is registered before onEmptyLayoutClick below calls showLoading, which
        // switches that view.
        setStateView(binding.stateView)
        setupRetryListener()
        ImmersionBar.with(this).statusBarColor(R.color.maill_top_bg).init()

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.fgRefresh.initHeader()
        binding.fgRefresh.initFooter()
        // The refresh layout and the recycler view's own loading listener both lead to onRefresh
        // and onLoadMore, so either gesture source sends the same request.
        binding.fgRefresh.setOnRefreshLoadMoreListener(this)
        binding.recyclerView.setLoadingListener(this)
        adapter.setOnChildClickCallback(this)
        // Starts the first page load with the refresh flag and shows the loading state until
        // StateCollector answers.
        onEmptyLayoutClick()
    }

    override fun onEmptyLayoutClick() {
        onRefresh()
        showLoading()
    }

    override fun onViewModelReady() {
        // lifecycleScope cancels both collections when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.stateController
                .flowOnSingleLifecycle(lifecycle)
                .collect(StateCollector(this@WmjxMailHistoryActivity))
        }

        lifecycleScope.launch {
            viewModel.orderConfirm
                .flowOnSingleLifecycle(lifecycle)
                .collect(OrderConfirmCollector(this@WmjxMailHistoryActivity))
        }
    }

    private class StateCollector(
        private val activity: WmjxMailHistoryActivity
    ) : FlowCollector<BaseViewModel.UiState> {
        override suspend fun emit(value: BaseViewModel.UiState) {
            handleState(value)
        }

        private suspend fun handleState(state: BaseViewModel.UiState) {
            // Both indicators are stopped for every state, whichever gesture started the request.
            activity.binding.recyclerView.refreshComplete()
            activity.binding.recyclerView.loadMoreComplete()

            when (state) {
                is BaseViewModel.UiState.SuccessState<*> -> {
                    // The unchecked cast yields null for a payload that is not a list, which skips
                    // the append but still runs the empty check below.
                    val data = state.stateData as? List<OrderListBean>
                    if (data != null) {
                        // A refresh replaces the rows and any other load type appends. For
                        // example, 10 rows plus a 10-row load-more gives 20, while a 10-row
                        // refresh gives 10.
                        if (state.refresh == LoadType.Refresh) {
                            activity.adapter.clearData()
                        }
                        activity.adapter.addData(data)
                        activity.showContent()
                    }
                    // This check covers both null data and an empty first page.
                    if (activity.adapter.mData.isEmpty()) {
                        activity.showEmpty()
                    }
                }
                is BaseViewModel.UiState.Loading -> {
                    if (activity.adapter.mData.isEmpty()) {
                        activity.showEmpty()
                    }
                }
                is BaseViewModel.UiState.ErrorState -> {
                    if (activity.adapter.mData.isEmpty()) {
                        activity.showError()
                    }
                }
                is BaseViewModel.UiState.Empty -> {
                    activity.showLoading()
                }
            }
        }
    }

    private class OrderConfirmCollector(
        private val activity: WmjxMailHistoryActivity
    ) : FlowCollector<BaseViewModel.UiState> {
        override suspend fun emit(value: BaseViewModel.UiState) {
            handleOrderState(value)
        }

        private suspend fun handleOrderState(state: BaseViewModel.UiState) {
            when (state) {
                is BaseViewModel.UiState.SuccessState<*> -> {
                    // The progress dialog closes on any success, even when the payload is not a
                    // BaseEntity.
                    activity.dismissProgressDialog()
                    val data = state.stateData as? BaseEntity
                    if (data != null) {
                        ToastHelper.getInstance().show(data.msg)
                        // Rows are only updated when status is 1 and error is non-empty. The error
                        // value is compared against each order id.
                        if (data.status == 1 && !StringUtils2.isEmpty(data.error)) {
                            activity.adapter.mData.forEachIndexed { index, orderListBean ->
                                if (orderListBean.id == data.error) {
                                    orderListBean.status = 3
                                    // The adapter position is the data index plus one, so index 0
                                    // notifies position 1.
                                    activity.adapter.notifyItemChanged(index + 1)
                                }
                            }
                        }
                    }
                }
                is BaseViewModel.UiState.Empty -> {
                    // The Empty state opens the progress dialog, and every state other than
                    // success and Empty closes it.
                    activity.showProgressDialog()
                }
                else -> {
                    activity.dismissProgressDialog()
                }
            }
        }
    }

    override fun onRefresh() {
        // true asks for the first page; onLoadMore passes false for the next one.
        viewModel.requestListData(true)
    }

    override fun onLoadMore() {
        viewModel.requestListData(false)
    }

    override fun onItemChildClick(adapter: SuperBaseAdapter<*>?, view: View?, position: Int) {
        // The clicked position is used directly as an index into mData when confirming.
        showConfirmDialog(position)
    }

    private fun showConfirmDialog(position: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("确认收货吗？")
        // The negative button carries the confirm label and sends the request, while the positive
        // button only closes the dialog.
        builder.setNegativeButton("确认") { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            // The id is read when the button is pressed, from whatever row sits at that index
            // then.
            viewModel.orderComfimRequest(adapter.mData[position].id)
        }
        builder.setPositiveButton("取消", null)
        builder.create().show()
    }

    /**
     * The refresh layout callbacks below delegate to the same methods as the recycler view
     * listener.
     */
    override fun onRefreshTrigger(refreshLayout: RefreshLayout) {
        onRefresh()
    }

    override fun onLoadMoreTrigger(refreshLayout: RefreshLayout) {
        onLoadMore()
    }

    override fun createViewModel() = MailHistoryViewModle()

    /**
     * The non-null assertion throws if the base class passes a null inflater.
     */
    override fun inflateBinding(layoutInflater: LayoutInflater?) = WmjxMailHistoryMainBinding.inflate(layoutInflater!!)
}
