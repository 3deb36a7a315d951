/*
 * Runs a QR code scanner through CaptureHelper and turns a scanned JSON payload into a login
 * confirmation. initData builds the helper on the layout's camera views and registers this
 * activity as its StringFilter. The activity then passes its lifecycle and touch events on to the
 * helper. requestData asks for the camera permission, and a refusal shows a dialog handled by
 * PermissionDialogCallback. A valid scan opens ConfirmLoginActivity with the caller's user id
 * attached and closes the scanner; a bad scan shows an error and closes shortly after.
 */
package com.example.yougusdk.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.dialog3.SimpleDialog
import app.resid.Layout2
import app.resid.StringRes2
import app.resid.ViewIdRes
import base.BaseActivity2
import callback2.BarcodeFormats
import callback2.StringFilter
import camera.FocusMode
import com.selvenor.base.BasePresenter
import com.selvenor.base.IBaseActivity
import com.selvenor.http.gson.GsonUtils
import com.selvenor.utils.StringUtils
import com.selvenor.utils.ToastUtils
import com.example.yougusdk.bean.QrCodeBean
import com.zxing.ViewfinderView
import com.zxing.CaptureHelper

/**
 * 二维码扫描界面
 */
class ScanQrCodeActivity : BaseActivity2<BasePresenter<*>>(), IBaseActivity.OnPermissionRequestListener,
    StringFilter {

    /**
     * Public so that PermissionDialogCallback can request the same permissions again.
     */
    val permissions = arrayOf(Manifest.permission.CAMERA)

    /**
     * User id passed in by ScanLauncher.start and copied into each accepted QrCodeBean.
     */
    private var baseUserId: String? = null

    private lateinit var captureHelper: CaptureHelper

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Same lazy view lookup as the other screens: only views that are found get cached, and the
     * unchecked cast relies on the caller's T.
     */
    private fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<T>(id)
            view?.let { viewCache[id] = it }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    override fun initView() {
    }

    override fun initListener() {
        findCachedView<ImageView>(ViewIdRes.ivBack)!!.setOnClickListener { finish() }
    }

    override fun initData() {
        try {
            // Build.VERSION.SDK is a string, so toInt can throw; the catch keeps a bad value from
            // stopping the rest of setup.
            val sdkVersion = Build.VERSION.SDK
            if (sdkVersion.toInt() >= 11) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        baseUserId = intent.getStringExtra("data")
        // This must run before onResume, onStop, onTouchEvent and onDestroy, which all use the
        // lateinit captureHelper.
        captureHelper = CaptureHelper(this,
            findCachedView<SurfaceView>(ViewIdRes.surfaceView)!!,
            findCachedView<ViewfinderView>(ViewIdRes.viewfinderView)!!,
            findCachedView<ImageView>(ViewIdRes.ivTorch)!!)
        captureHelper.setOnCaptureCallback(this)
        // Limits decoding to QR formats, with autofocus, vibration and a beep on a hit, and with
        // touch zoom fed by onTouchEvent.
        captureHelper.decodeFormats(BarcodeFormats.QR_CODE_FORMATS)
            .focusMode(FocusMode.AUTO)
            .vibrate()
            .playBeep()
            .supportTouchZoom()
        captureHelper.onCreate()
    }

    override fun requestData() {
        askPermission(permissions, this)
    }

    /**
     * Rejects an empty string or JSON without a qrCode. Otherwise it attaches baseUserId, hands
     * the bean to ConfirmLoginActivity and closes. It returns true on every path.
     */
    override fun accept(content: String?): Boolean {
        if (TextUtils.isEmpty(content)) {
            showParseError()
            return true
        }
        val qrCodeBean = GsonUtils.getObject(content, QrCodeBean::class.java)
        if (qrCodeBean == null || TextUtils.isEmpty(qrCodeBean.qrCode)) {
            showParseError()
            return true
        }
        qrCodeBean.baseUserId = baseUserId
        ConfirmLoginActivity.Starter.start(mContext, qrCodeBean)
        finish()
        return true
    }

    private fun showParseError() {
        ToastUtils.getInstant().showToast(StringRes2.data_parsing_error)
        // Waits 300 ms so the toast can be seen, then closes unless the activity is already
        // finishing or destroyed.
        findCachedView<ImageView>(ViewIdRes.ivBack)!!.postDelayed({
            if (!isFinishing && !isDestroyed) {
                finish()
            }
        }, 300)
    }

    override fun getLayoutId() = Layout2.activity_scan_qrcode

    companion object ScanLauncher {
        fun start(context: Context, baseUserId: String) {
            val intent = Intent(context, ScanQrCodeActivity::class.java)
            intent.putExtra("data", baseUserId)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        captureHelper.onDestroy()
    }

    /**
     * 拒绝权限回调
     */
    override fun onFailure(neverRemind: Boolean) {
        // The never-remind flag picks the prompt text here. In PermissionDialogCallback it also
        // decides whether confirm opens app settings or asks again.
        val dialogContent: String = if (neverRemind)
            StringUtils.getResStr(StringRes2.authorized_prompt_is_not_remind_scan)
        else
            StringUtils.getResStr(StringRes2.authorized_prompt_scan)
        SimpleDialog.Builder.BuilderFactory.create(mContext).setContent(dialogContent).setLeftText(
                StringUtils.getResStr(StringRes2.exit_the_scan))
            .setRightText(StringUtils.getResStr(StringRes2.dialog_confirm)).setDoubleButton()
            .setOnButtonClickListener(PermissionDialogCallback(neverRemind, this)).build().show()
    }

    /**
     * 同意权限回调
     */
    override fun onSuccess() {

    }

    override fun onResume() {
        super.onResume()
        captureHelper.onResume()
    }

    /**
     * The helper is paused in onStop rather than onPause, and resumed in onResume.
     */
    override fun onStop() {
        super.onStop()
        captureHelper.onPause()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Passes touches to the helper for zoom, then keeps the default handling.
        captureHelper.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
