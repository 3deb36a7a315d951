/*
 * Runs the screen where the user redeems a goods item for delivery by mail. onBindingReady reads
 * the item from the intent, shows it and asks the view model for the address list. collet starts
 * two lifecycle-bound collectors: one fills the recipient fields from the default address, the
 * other drives the progress dialog and shows the exchange result. The submit button, wired in
 * onStart, checks the form and sends an ExchangeResponse built from exchangeItem, which is shared
 * between setup and submit.
 */
package com.app.ui.activity.mail

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.app.ThisAppApplication
import com.app.ui.activity.mail.viewmodel.MailExchangeViewModle
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.wmjx.R
import app.binding.WmjxMailExchangeMainBinding
import loading.LoadingDialogHelper
import app.core.flowOnSingleLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.model6.AddressListBean
import app.model6.GoodsDetailBean
import app.model7.ExchangeResponse
import model.BaseEntity
import com.jakewharton.rxbinding4.view.clicks
import user.UserManager
import util.StringUtils2
import app.util2.ToastHelper
import java.util.concurrent.TimeUnit

class WmjxMailExchangeActivity :
    BaseBindingActivity<WmjxMailExchangeMainBinding, MailExchangeViewModle, String>() {

    /**
     * Set in onBindingReady from the "_data" extra; if that extra is absent it stays null, and a
     * submit that passes the checks sends nothing.
     */
    private var exchangeItem: GoodsDetailBean? = null

    override fun needsViewModel(): Boolean = true

    override fun createViewModel(): MailExchangeViewModle = MailExchangeViewModle()

    override fun inflateBinding(inflater: LayoutInflater?): WmjxMailExchangeMainBinding {
        return WmjxMailExchangeMainBinding.inflate(inflater!!)
    }

    override fun click(view: View) {
        if (view == binding.cencal) {
            finish()
        } else {
            super.click(view)
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribed on every onStart; AutoDispose disposes it at the matching onStop, so
        // subscriptions do not pile up. throttleFirst keeps only the first tap in each second, so
        // taps at 0s and 0.4s send one request.
        findViewById<View>(R.id.wydh).clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe {
                val sjr = binding.sjr.text.toString()
                val phone = binding.tel.text.toString()
                val address = binding.dz.text.toString()
                val bz = binding.bz.text.toString()
                // Checks run in order and stop at the first empty field with its own toast; the
                // remark field bz may be left empty.
                if (StringUtils2.isEmpty(sjr)) {
                    ToastHelper.getInstance().show("请填写收件人姓名！")
                    return@subscribe
                }
                if (StringUtils2.isEmpty(phone)) {
                    ToastHelper.getInstance().show("请填写收件人手机号！")
                    return@subscribe
                }
                if (StringUtils2.isEmpty(address)) {
                    ToastHelper.getInstance().show("请填写收件人详细地址")
                    return@subscribe
                }
                exchangeItem?.let { item ->
                    val data = ExchangeResponse(
                        item.id,
                        UserManager.getInstance().getUid(),
                        intent.getIntExtra("exchange_num", 1),
                        sjr,
                        address,
                        phone,
                        bz
                    )
                    // The outcome arrives through responeExchange, which ExchangeStateCollector
                    // handles.
                    viewModel.requstExchangeData(data)
                }
            }
    }

    override fun onBindingReady() {
        //设置状态栏颜色
        ImmersionBar.with(this).statusBarColor(R.color.maill_top_bg).init()
        //领取的物品图片内容赋值
        exchangeItem = intent.getSerializableExtra("_data") as GoodsDetailBean?
        exchangeItem?.let {
            ThisAppApplication.showImageBanner(it.g_imgurl, binding.face)
            binding.title.text = it.g_name
            binding.jfNum.text = it.g_integral
            binding.jzsj.text = "捐赠：${it.g_from}"
        }
        // The result comes back through stateController and is handled by AddressStateCollector,
        // which may prefill the form.
        viewModel.requstAddressListData()
    }

    override fun collet() {
        // Each flow gets its own coroutine because collect suspends until the flow ends; with one
        // coroutine the second flow would never be collected.
        lifecycleScope.launch {
            viewModel.stateController
                .flowOnSingleLifecycle(lifecycle)
                .collect(AddressStateCollector(this@WmjxMailExchangeActivity))
        }
        lifecycleScope.launch {
            viewModel.responeExchange
                .flowOnSingleLifecycle(lifecycle)
                .collect(ExchangeStateCollector(this@WmjxMailExchangeActivity))
        }
    }

    private class AddressStateCollector(
        private val activity: WmjxMailExchangeActivity
    ) : FlowCollector<BaseViewModel.UiState> {
        override suspend fun emit(value: BaseViewModel.UiState) {
            handleAddressState(value)
        }

        private fun handleAddressState(state: BaseViewModel.UiState) {
            if (state is BaseViewModel.UiState.SuccessState<*>) {
                // Unchecked cast: data that is not a List becomes null and nothing is filled.
                val datas = state.stateData as? List<AddressListBean>
                // Each entry with is_default == 1 overwrites the fields, so if several are
                // flagged, the last one in the list wins.
                datas?.forEach { updateDefaultAddress(it) }
            }
        }

        private fun updateDefaultAddress(addr: AddressListBean) {
            if (addr.is_default == 1) {
                activity.binding.apply {
                    sjr.setText(addr.re_name)
                    tel.setText(addr.phone)
                    dz.setText(addr.address)
                }
            }
        }
    }

    private class ExchangeStateCollector(
        private val activity: WmjxMailExchangeActivity
    ) : FlowCollector<BaseViewModel.UiState> {
        override suspend fun emit(value: BaseViewModel.UiState) {
            handleExchangeState(value)
        }

        private fun handleExchangeState(state: BaseViewModel.UiState) {
            // Empty means a request is in flight and shows the progress dialog; success and every
            // other state dismiss it.
            when (state) {
                is BaseViewModel.UiState.Empty -> activity.showProgressDialog()
                is BaseViewModel.UiState.SuccessState<*> -> {
                    activity.dismissProgressDialog()
                    // A result that is not a BaseEntity becomes null and is ignored.
                    activity.handleExchangeResult(state.stateData as? BaseEntity)
                }
                else -> activity.dismissProgressDialog()
            }
        }
    }

    private fun handleExchangeResult(baseEntity: BaseEntity?) {
        baseEntity?.also {
            ToastHelper.getInstance().show(it.msg)
            // The server message is toasted for any status. Only status 1 opens the success
            // dialog, whose callback finishes the activity.
            if (it.status == 1) {
                showSuccessDialog()
            }
        }
    }

    private fun showSuccessDialog() {
        LoadingDialogHelper.with(this)
            .setContent("恭喜你兑换成功", "您的包裹向你飞来...") { finish() }
            .show()
    }
}
