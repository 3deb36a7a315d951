/*
 * Lists the user's delivery addresses loaded by MailAddressListViewModle, and opens
 * WmjxMallAddressAddActivity either to add an address or with a tapped one. onBindingReady wires
 * the recycler view and starts the first request. collet turns each UiState from the view model's
 * stateController into the loading, content, error or empty view, and on success it replaces the
 * adapter's rows. The last created instance is kept in the companion, which makes its view model
 * reachable through getAddressListViewModel, and onDestroy clears that reference.
 */
package com.app.ui.activity.mail

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.AddressAdapter
import app.binding.WmjxMailHistoryMainBinding
import app.core.flowOnSingleLifecycle
import app.model6.AddressListBean
import com.app.ui.activity.mail.viewmodel.MailAddressListViewModle
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.wmjx.R
import kotlinx.coroutines.launch

class WmjxMailAddressActivity :
    BaseBindingActivity<WmjxMailHistoryMainBinding, MailAddressListViewModle, String>(),
    SuperBaseAdapter.OnChildClickCallback {

    /**
     * Created lazily on first access, which happens in onBindingReady.
     */
    private val adapter by lazy { AddressAdapter(this) }

    companion object {
        // Most recently created instance
        var activity: WmjxMailAddressActivity? = null
        /**
         * Only this class can assign it, and onBindingReady does so on each creation.
         */
        private set
    }

    fun getAddressListViewModel(): MailAddressListViewModle {
        return viewModel
    }

    override fun onDestroy() {
        // Clears the reference only while it still points here, so destroying an older instance
        // does not drop a newer one that set itself in its own onBindingReady.
        if (activity === this) {
            activity = null
        }
        super.onDestroy()
    }

    override fun onBindingReady() {
        activity = this
        binding.addAddressText.visibility = View.VISIBLE
        setStateView(binding.stateView)
        setupRetryListener()
        binding.appTitleText.setText("我的收货地址")
        ImmersionBar.with(this).statusBarColor(R.color.maill_top_bg).init()
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        // Pull-to-refresh and paging are both off, so the list comes only from the requestListData
        // call.
        binding.recyclerView.setRefreshEnabled(false)
        binding.recyclerView.setLoadMoreEnabled(false)
        adapter.setOnChildClickCallback(this)
        // Reuses the empty-layout handler to start the first load and show the loading view.
        onEmptyLayoutClick()
    }

    override fun onEmptyLayoutClick() {
        viewModel.requestListData()
        showLoading()
    }

    override fun createViewModel(): MailAddressListViewModle {
        return MailAddressListViewModle()
    }

    override fun inflateBinding(inflater: LayoutInflater?): WmjxMailHistoryMainBinding {
        return WmjxMailHistoryMainBinding.inflate(inflater!!)
    }

    override fun click(view: View) {
        if (view.id == R.id.add_address) {
            val intent = Intent()
            // type 1 is sent only by the add button. A tapped row sends its bean under _data
            // instead.
            intent.putExtra("type", 1)
            startActivityWithIntent(intent, WmjxMallAddressAddActivity::class.java)
        } else {
            super.click(view)
        }
    }

    override fun isStateViewEnabled(): Boolean {
        return true
    }

    override fun onItemChildClick(adapter: SuperBaseAdapter<*>?, view: View?, position: Int) {
        val intent = Intent()
        // position indexes the adapter's data, which collet fills with the latest AddressListBean
        // list.
        val bean = adapter?.data?.get(position) as AddressListBean
        intent.putExtra("_data", bean)
        startActivityWithIntent(intent, WmjxMallAddressAddActivity::class.java)
    }

    override fun collet() {
        lifecycleScope.launch {
            viewModel.stateController.flowOnSingleLifecycle(lifecycle)
                .collect { state ->
                    when (state) {
                        is BaseViewModel.UiState.SuccessState<*> -> {
                            (state.stateData as? List<AddressListBean>)?.let { list ->
                                showContent()
                                // Clearing first replaces the rows instead of appending to them,
                                // so a repeated success does not duplicate addresses.
                                adapter.clearData()
                                adapter.addData(list)
                            } ?: run {
                                // Reached when stateData is not a List. The as? cast checks only
                                // for a List and not for its element type, because generic types
                                // are erased at runtime.
                                showError()
                            }
                        }

                        is BaseViewModel.UiState.ErrorState -> {
                            showError()
                        }

                        is BaseViewModel.UiState.Loading -> {
                            showLoading()
                        }
                        is BaseViewModel.UiState.Empty -> {
                            showEmpty()
                        }
                    }
                }
        }
    }

}
