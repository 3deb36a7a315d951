/*
 * Shows the user's integral balance and acts as a menu to the other mail screens. onBindingReady
 * sends the data request, and IntegralCollector, started in onViewModelReady, writes the integral
 * into the number view when a MailUserBean arrives. Clicks are matched against binding views to
 * open activities, and every click is then passed on to the base class.
 */
package com.app.ui.activity.mail

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model6.MailUserBean
import com.app.ui.activity.mail.viewmodel.MailJfViewModle
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.wmjx.R
import app.binding.WmjxMailMainBinding
import app.core.flowOnSingleLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class WmjxMailJfActivity : BaseBindingActivity<WmjxMailMainBinding, MailJfViewModle, String>() {

    override fun onBindingReady() {
        ImmersionBar.with(this).statusBarColor(R.color.maill_top_bg).init()
        // The reply is handled by IntegralCollector, which is set up on stateController in
        // onViewModelReady.
        viewModel.requestData()
    }

    override fun onViewModelReady() {
        lifecycleScope.launch {
            viewModel.stateController
                .flowOnSingleLifecycle(lifecycle)
                .collect(IntegralCollector(this@WmjxMailJfActivity))
        }
    }

    private class IntegralCollector(
        private val activity: WmjxMailJfActivity
    ) : FlowCollector<BaseViewModel.UiState> {
        override suspend fun emit(value: BaseViewModel.UiState) {
            handleState(value)
        }

        /**
         * Only a success carrying a MailUserBean changes the view. Other states and payloads are
         * ignored, so the number keeps its previous text.
         */
        private fun handleState(state: BaseViewModel.UiState) {
            if (state is BaseViewModel.UiState.SuccessState<*>) {
                val item = state.stateData as? MailUserBean
                if (item != null) {
                    activity.binding.number.setText(item.integral.toString())
                }
            }
        }
    }

    override fun click(view: View) {
        // Views are matched by identity, so an unmatched view starts nothing and only reaches
        // super.click.
        when (view) {
            binding.rootFjsc -> {
                startActivityByClass(WmjxMailMainActivity::class.java)
            }
            binding.rootFjmx -> {
                startActivityByClass(WmjxJfmxActivity::class.java)
            }
            binding.rootWddd -> {
                startActivityByClass(WmjxMailHistoryActivity::class.java)
            }
            binding.rootWddz -> {
                startActivityByClass(WmjxMailAddressActivity::class.java)
            }
            // wydh opens the same screen as rootFjsc.
            binding.wydh -> {
                startActivityByClass(WmjxMailMainActivity::class.java)
            }
        }
        // Runs after any navigation above, for every clicked view.
        super.click(view)
    }

    override fun createViewModel() = MailJfViewModle()

    override fun inflateBinding(layoutInflater: LayoutInflater?) = WmjxMailMainBinding.inflate(layoutInflater!!)
}
