/*
 * Shows one redeemable goods item and lets the user choose a quantity before moving on to the
 * exchange screen. onBindingReady sends the incoming g_id to the view model, which publishes its
 * results through stateController, allJf and addNum. onViewModelReady renders each of those flows
 * into the binding. The click handlers set up in onStart read the view model's saveDetail and
 * addNum values at the moment of each click, so the screen and the view model share that state.
 */
package com.app.ui.activity.mail

import android.content.Intent
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import autodispose2.autoDispose
import com.app.ThisAppApplication
import com.app.ui.activity.mail.viewmodel.MailDetailViewModle
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel.UiState
import app.binding.WmjxMailDetailBinding
import app.core.flowOnSingleLifecycle
import app.model6.GoodsDetailBean
import app.model6.MailObjectDataBase
import app.util2.ToastHelper
import com.gyf.immersionbar.ImmersionBar
import com.jakewharton.rxbinding4.view.clicks
import com.melnefen.wmjx.R
import java.io.Serializable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class WmjxMailDetailActivity : BaseBindingActivity<WmjxMailDetailBinding, MailDetailViewModle, String>() {

    override fun inflateBinding(inflater: LayoutInflater?): WmjxMailDetailBinding {
        return WmjxMailDetailBinding.inflate(inflater!!)
    }

    override fun createViewModel(): MailDetailViewModle {
        return MailDetailViewModle()
    }


    override fun onViewModelReady() {
        lifecycleScope.launch {
            // Only a success state carrying a GoodsDetailBean updates the views; other states and
            // other payload types are ignored.
            viewModel.stateController.flowOnSingleLifecycle(lifecycle).collect {
                when (it) {
                    is UiState.SuccessState<*> ->
                        when (it.stateData) {
                            is GoodsDetailBean ->
                                with(it.stateData) {
                                    binding.content.text = this.g_desc
                                    binding.title.text = this.g_name
                                    binding.jfNum.text = "${this.g_integral}积分"
                                    binding.jzsj.text = "捐赠：${this.g_from}"
                                    ThisAppApplication.showImageBanner(this.g_imgurl, binding.convenientBanner)
                                }
                        }
                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            viewModel.allJf.flowOnSingleLifecycle(lifecycle).collect {
                binding.allJf.text = "您现有积分：${it}积分"
            }
        }
        lifecycleScope.launch {
            viewModel.addNum.flowOnSingleLifecycle(lifecycle).collect {
                binding.number.text = "$it"
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // AutoDispose ends this subscription at the lifecycle event matching where it started,
        // onStop here, so each onStart creates fresh click subscriptions without stacking them.
        // throttleFirst keeps only the first tap in each one-second window, so a double tap opens
        // a single exchange screen.
        binding.wydh.clicks().throttleFirst(1, TimeUnit.SECONDS).autoDispose(AndroidLifecycleScopeProvider.from(this)).subscribe {
            startActivityWithIntent(Intent().apply {
                // The loaded detail payload and the currently chosen quantity travel to
                // WmjxMailExchangeActivity as extras.
                putExtra("_data", (viewModel.saveDetail.value as MailObjectDataBase).data as Serializable?)
                putExtra("exchange_num", viewModel.addNum.value)
            }, WmjxMailExchangeActivity::class.java)
        }

        binding.jian.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).autoDispose(AndroidLifecycleScopeProvider.from(this)).subscribe {
            viewModel.delNum()
        }

        binding.jia.clicks().throttleFirst(200, TimeUnit.MILLISECONDS).autoDispose(AndroidLifecycleScopeProvider.from(this)).subscribe {
            val stock = ((viewModel.saveDetail.value as MailObjectDataBase).data as GoodsDetailBean).g_stock_num
            // The increment is refused once the count reaches g_stock_num. With a stock of 3 and a
            // count of 3, a toast reports the stock instead of calling addNum.
            if (viewModel.addNum.value as Int >= stock) {
                ToastHelper.getInstance().show("库存只有${stock}个")
            } else
                viewModel.addNum()
        }
    }

    override fun onBindingReady() {
        ImmersionBar.with(this).statusBarColor(R.color.maill_top_bg).init()
        super.onBindingReady()
        // getStringExtra returns null when the launching intent has no g_id, and that null is
        // passed on unchanged.
        val g_id = intent.getStringExtra("g_id")
        viewModel.requestData(g_id)
        viewModel.requestData()
    }
}
