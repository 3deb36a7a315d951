/*
 * Screen for real-name verification. It shows the user's masked phone, checks that the name and ID
 * card fields are not empty, then asks UserVerifiedModel to verify them with the stored mobile
 * number. collet listens to the view model's stateController. It shows a progress dialog while
 * loading. On a confirmed result it marks the user verified and closes the screen; otherwise it
 * shows the server message or a generic error.
 */
package com.app.ui.activity.user

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import user.UserManager
import app.binding.UserVerifiedMainBinding
import com.app.bean.user.VerifiedError
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.launch
import app.util2.AppHelper
import util.StringUtils2
import app.util2.ToastHelper

/**
 * 实名认证
 */
class UserVerifiedActivity : BaseBindingActivity<UserVerifiedMainBinding, UserVerifiedModel,String>(){

    override fun onBindingReady() {

        // Only the displayed number is masked; the request sends the unmasked userMobile.
        binding.tel.setText(AppHelper.maskPhone(UserManager.getInstance().userMobile))
        super.onBindingReady()
    }

    override fun createViewModel(): UserVerifiedModel {
        return UserVerifiedModel()
    }

    override fun inflateBinding(inflater: LayoutInflater?): UserVerifiedMainBinding {
        return UserVerifiedMainBinding.inflate(inflater!!)
    }

    /**
     * 点击事件
     * @param view View
     */
    override fun click(view: View) {
        // Only the confirm button is handled here; every other view falls through to super.click.
        if(view == binding.confirm){
            // The name is checked before the ID card. The first empty field shows a toast and
            // returns, so no request is sent.
            if(StringUtils2.isEmpty(binding?.name?.text.toString())){
                ToastHelper.getInstance().show("请输入姓名！")
                return
            }
            if(StringUtils2.isEmpty(binding?.idCard?.text.toString())){
                ToastHelper.getInstance().show("请输入身份证号码！")
                return
            }
            // Argument order is mobile, ID card number, then name.
            viewModel.verifyDataRequest(UserManager.getInstance().userMobile,binding.idCard.text.toString(),binding.name.text.toString())
            return
        }
        super.click(view)
    }

    override fun collet() {
        lifecycleScope.launch {
            // Collection is tied to lifecycleScope, so it stops when the activity is destroyed.
            viewModel.stateController.collect {

                when (it) {
                    is UiState.Empty -> {
                        // Empty is treated as the loading state.
                        showProgressDialog()
                    }
                    is UiState.SuccessState<*> -> {
                        dismissProgressDialog()
                        // Success data that is not a VerifiedError is ignored after the dialog is
                        // dismissed.
                        val bean = it.stateData as? VerifiedError ?: return@collect
                        // Both conditions must hold. For example, status 1000 with value 0 shows
                        // bean.msg instead.
                        if (bean.status == 1000&& bean.value==1) {
                            // Records the verified flag locally before the activity finishes.
                            UserManager.getInstance().setVerified(true)
                            ToastHelper.getInstance().show("认证成功")
                            finish()
                        } else {
                            ToastHelper.getInstance().show(bean.msg)
                        }
                    }
                    else -> {
                        // Any other state, such as an ErrorState, gets a generic server-or-network
                        // message.
                        ToastHelper.getInstance().show("服务器或网络错误")
                        dismissProgressDialog()
                    }
                }
            }
        }
    }
}
