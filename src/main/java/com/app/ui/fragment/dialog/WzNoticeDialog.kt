/*
 * Shows a full-width notice dialog whose HTML body is fetched once from the server and rendered in
 * a transparent WebView. onViewCreated sizes the container, wires the two buttons and starts
 * requestData, which loads the page the first time the dialog reaches RESUMED. Callers use
 * showWithAction to show the dialog and register a callback; only the agree button runs it, after
 * dismissing, while the close button just dismisses.
 */
package com.app.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.network.ApiUrls
import app.binding.ComplaintsWznoticeDialogBinding
import app.core.SilentExceptionHandler
import app.core.wrapHtmlContent
import app.model4.FeedItem
import app.util2.AppHelper
import com.app.ui.base.BaseDialogFragment
import com.melnefen.wmjx.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

class WzNoticeDialog : BaseDialogFragment<ComplaintsWznoticeDialogBinding>() {
    /**
     * Set by showWithAction; stays null when the dialog is shown with plain show(), so confirming
     * then only dismisses.
     */
    private var confirmAction: (() -> Unit)? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(DialogFragment.STYLE_NO_TITLE,R.style.App_FullDialog)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Height is 80% of the second screen-size value and width the full first value; for
        // example, 2000 gives a height of 1600.
        binding.container.layoutParams.height = (AppHelper.getScreenSize()[1] * 0.8).toInt()
        binding.container.layoutParams.width = AppHelper.getScreenSize()[0]

        // 设置WebView背景透明
        binding.webView.setBackgroundColor(ContextCompat.getColor(requireActivity(),
            android.R.color.transparent))
        binding.webView.setBackgroundResource(android.R.color.transparent)
        requestData()
        binding.closeText.setOnClickListener{ onCloseClick(it) }

        binding.agreeText.setOnClickListener{ onConfirmClick(it) }
    }

    private fun requestData() {
        lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler)) {
            // -1 means no limit on the number of runs
            val maxTimes = -1
            var runCount = 0
            // The block runs each time the lifecycle reaches RESUMED; cancelling the outer launch
            // coroutine is what stops it from restarting on later resumes.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                try {
                    // Request failures are swallowed by catch, so on error nothing is loaded and
                    // control still reaches the cancel below, meaning no retry happens on a later
                    // resume.
                    RxHttp.get(ApiUrls.helpsPath + AppHelper.getFlavorSuffix() + "/wznotice")
                        .toAwait<FeedItem>()
                        .toFlow()
                        .catch {
                            // request errors are ignored
                        }.collect {
                            binding.webView.loadHtmlContent(it.content.wrapHtmlContent())
                        }
                    // load only once, do not repeat on later resumes
                    this@launch.cancel()
                } finally {
                    // With maxTimes at -1 this check is always skipped, so the cancel after
                    // collect is what ends the loop; a positive value would also cancel after that
                    // many runs.
                    if (maxTimes != -1 && ++runCount >= maxTimes) {
                        this@launch.cancel()
                    }
                }
            }
        }
    }


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ComplaintsWznoticeDialogBinding {
        return ComplaintsWznoticeDialogBinding.inflate(inflater,container,false)
    }
    private fun onCloseClick(v:View) {
        dismiss()
    }

    private fun onConfirmClick(v:View) {
        dismiss()
        confirmAction?.invoke()
    }


    fun showWithAction(
        manager: FragmentManager,
        tag: String?,
        block: () -> Unit,
    ) {
        // The callback is stored right after the show is requested and is read only when the agree
        // button is clicked.
        super.show(manager, tag)
        this.confirmAction = block
    }
}
