/*
 * Shows a screen for confirming or cancelling a login carried by a QrCodeBean. Starter.start puts
 * the bean into the intent under "data". initView reads it back and creates the loading dialog,
 * and the login button hands the bean to the presenter's confirmLogin. The ConfirmLoginView
 * callbacks then show the outcome: the loading methods drive the dialog, onError shows a toast,
 * and onLoginSucceed shows a toast and closes the screen. The back and cancel buttons only finish
 * the activity.
 */
package com.example.yougusdk.ui

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.dialog3.LoadingDialog
import app.resid.Layout2
import app.resid.StringRes2
import app.resid.ViewIdRes
import com.selvenor.utils.ToastUtils
import com.example.yougusdk.bean.QrCodeBean
import base.BaseActivity2
import contract.ConfirmLoginView
import presenter.ConfirmLoginPresenter

class ConfirmLoginActivity : BaseActivity2<ConfirmLoginPresenter>(), ConfirmLoginView {
    /**
     * Set in initView; because the property is lateinit, a login click before that point throws.
     */
    lateinit var qrCode: QrCodeBean

    private fun onBackClick(activity: ConfirmLoginActivity, v: View) {
        activity.finish()
    }

    /**
     * 确认登录
     */
    private fun onLoginClick(activity: ConfirmLoginActivity, v: View) {
        (activity.mPresenter as ConfirmLoginPresenter).confirmLogin(activity.qrCode)
    }

    /**
     * 取消登录
     */
    private fun onCancelClick(activity: ConfirmLoginActivity, v: View) {
        activity.finish()
    }


    override fun getLayoutId(): Int {
        return Layout2.activity_confirm_login
    }

    override fun initPresenter() {
    }

    override fun initListener() {
        findViewById<ImageView>(ViewIdRes.ivBack)
            .setOnClickListener { onBackClick(this, it) }
        findViewById<Button>(ViewIdRes.btnLogin)
            .setOnClickListener { onLoginClick(this, it) }
        findViewById<Button>(ViewIdRes.btnCancelLogin)
            .setOnClickListener { onCancelClick(this, it) }    }

    override fun initView() {
        // The activity must be started with a QrCodeBean under "data", as Starter.start does; a
        // missing extra makes this non-null cast fail.
        qrCode = intent.getSerializableExtra("data") as QrCodeBean
        loadingDialog = LoadingDialog(mContext)    }

    override fun requestData() {
    }

    var loadingDialog: LoadingDialog? = null


    override fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun showLoading() {
        // If no dialog has been created yet, this does nothing; the message is set only after the
        // dialog is shown.
        loadingDialog?.run {
            show()
            setMessage("请求登录中")
        }
    }

    override fun onError(message: String?, code: Int) {
        // A null or empty message falls back to the generic login-error string resource.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.getInstant().showToast(StringRes2.request_login_error)
        } else {
            ToastUtils.getInstant().showToast(message)
        }
    }

    override fun onLoginSucceed() {
        ToastUtils.getInstant().showToast(StringRes2.request_login_succeed)
        finish()
    }

    object Starter {

        /**
         * 跳转确认登录页
         */
        fun start(context: Context, data: QrCodeBean) {
            val intent = Intent(context, ConfirmLoginActivity::class.java).apply {
                putExtra("data", data)
            }
            context.startActivity(intent)
        }
    }
}
