package com.melnefen.paper

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.util2.ToastHelper

/**
 * ViewBinding base of the e-paper screens, on the app's own BaseActivity (push, skin, title bar).
 * The binding named by the subclass's type argument is the content view; initBaseView runs once
 * the app base has set up the screen.
 */
abstract class BaseActivity<VB : ViewBinding> : com.app.ui.activity.BaseActivity<VB>() {

    lateinit var binding: VB

    override fun getLayoutId(): Int = 0

    override fun beforeSetContent() {
        super.beforeSetContent()
        lightStatusBar = isDarkStatusBarFont()
    }

    override fun initToolbar() {
        binding = inflateBinding(this, layoutInflater, null)
        setContentView(binding.root)
        super.initToolbar()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initBaseView()
    }

    override fun getTitleText(): String = ""

    open fun initBaseView() {}

    /**
     * True for a light status bar with dark icons.
     */
    open fun isDarkStatusBarFont(): Boolean = false

    fun showToast(message: String) {
        ToastHelper.getInstance().show(message)
    }
}
