/*
 * Shows a service history list whose rows open a sign-success detail screen. onBindingReady
 * prepares the state view, status bar and recycler, then starts the first request through
 * onEmptyLayoutClick, which also acts as the retry action. onViewModelReady collects UiState
 * values from the view model's stateController and maps them to loading, empty, error or content
 * views. Empty and error views appear only while the adapter holds no rows.
 */
package com.app.ui.activity.mail

import app.adapters.ServiceHistoryAdapter
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bean.volunteer.ClockResponse
import com.app.ui.activity.mail.viewmodel.MailSevicesHistoryViewModle
import com.app.ui.activity.volunteer.AppVolunteerSignSuccessActivity
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.wmjx.R
import app.binding.WmjxMailHistoryMainBinding
import app.core.flowOnSingleLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model6.ServicesHistoryBean

class WmjxServicesHistoryActivity :
    BaseBindingActivity<WmjxMailHistoryMainBinding, MailSevicesHistoryViewModle, String>(), SuperBaseAdapter.OnItemClickListener<ServicesHistoryBean> {

    private val adapterLazy = lazy { createAdapter(this) }

    private val adapter by adapterLazy
    override fun onBindingReady() {

        setStateView(binding.stateView)
        setupRetryListener()
        showLoading()

        binding.appTitleText.text = "服务记录"
        ImmersionBar.with(this)
            .statusBarColor(R.color.maill_top_bg).statusBarDarkFont(true)
            .init()

        // Pull-to-refresh and load-more are both off, so rows arrive only from requests started by
        // onEmptyLayoutClick.
        binding.recyclerView.setRefreshEnabled(false)
        binding.recyclerView.setLoadMoreEnabled(false)
        binding.recyclerView.setAdapter(adapter)
        adapter.setOnItemClickListener(this)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // Sends the initial request; the same method runs when the empty layout is tapped.
        onEmptyLayoutClick()

    }

    override fun onEmptyLayoutClick() {
        // Because of the safe call, a missing view model means nothing is requested, yet the
        // loading view still shows.
        viewModel?.requestListData()
        showLoading()
    }

    override fun createViewModel(): MailSevicesHistoryViewModle = MailSevicesHistoryViewModle()

    override fun inflateBinding(inflater: LayoutInflater?): WmjxMailHistoryMainBinding {
        return WmjxMailHistoryMainBinding.inflate(inflater!!)
    }

    /**
     * A null item is ignored. The row id goes into both the dkid extra and
     * ClockResponse.project_id, and dk_time becomes time_end, so the detail screen gets start, end
     * and service time along with history_type 1.
     */
    override fun onItemClick(v: View?, item: ServicesHistoryBean?, pos: Int) {
        item?.let {
            val intent = Intent()
            intent.putExtra("flag", it.flag)
            intent.putExtra("history_type", 1)
            intent.putExtra("dkid", it.id)
            val clockResponse = ClockResponse()
            clockResponse.project_id = it.id
            clockResponse.servicetime = it.servicetime
            clockResponse.project_name = it.p_name
            clockResponse.time_start = it.start_time
            clockResponse.time_end = it.dk_time
            intent.putExtra("_data", clockResponse)
            startActivityWithIntent(intent, AppVolunteerSignSuccessActivity::class.java)
        }
    }

    override fun isStateViewEnabled(): Boolean {
        return true
    }

    override fun onViewModelReady() {
        lifecycleScope.launch {
            viewModel.stateController.flowOnSingleLifecycle(this@WmjxServicesHistoryActivity.lifecycle).collect(
                object :
                    FlowCollector<BaseViewModel.UiState> {
                    override suspend fun emit(value: BaseViewModel.UiState) {
                        when (value) {
                            is BaseViewModel.UiState.Empty -> {
                                // Rows already in the adapter stay visible when an empty result
                                // arrives.
                                if (adapter.itemCount == 0) showEmpty()
                            }

                            is BaseViewModel.UiState.ErrorState -> {
                                if (adapter.itemCount == 0) showError()
                            }

                            is BaseViewModel.UiState.Loading -> {
                                showLoading()
                            }

                            is BaseViewModel.UiState.SuccessState<*> -> {
                                // The safe cast only checks that stateData is a List; element
                                // types are erased at run time, so the entries are not checked
                                // here.
                                val arr = (value.stateData as? List<ServicesHistoryBean>)

                                if (arr != null) {
                                    adapter.addAllData(arr)
                                    showContent()
                                    // Covers a success that carries an empty list: showContent
                                    // runs first, then the empty view replaces it because no rows
                                    // exist.
                                    if (adapter.itemCount == 0) showEmpty()
                                } else {
                                    if (adapter.itemCount == 0) showEmpty()
                                }
                            }
                        }
                    }
                })
        }
    }

    companion object {
        /**
         * Called once through adapterLazy, the first time adapter is read.
         */
        private fun createAdapter(activity: WmjxServicesHistoryActivity) =
            ServiceHistoryAdapter(activity)
    }
}
