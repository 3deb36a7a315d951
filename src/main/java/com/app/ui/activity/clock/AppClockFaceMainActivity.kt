/*
 * Drives a camera face capture screen that either uploads a face photo or submits a clock-in, with
 * a volunteer variant that also tracks location. Intent extras choose the mode and permissions are
 * requested; once they are granted, the round preview is sized and the camera starts after a
 * delay, and onCameraOpened then sets the preview height from the camera's aspect ratio. A tap
 * triggers a capture, and onFrame turns the returned bytes into a rotated, downscaled bitmap that
 * is either sent for verification or saved for a later upload. The captured flag, imagePath and
 * shareClock are shared by the click handler, the camera callbacks, the location updates and the
 * view-model flows, whose results either close the screen or reset the preview.
 */
package com.app.ui.activity.clock

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.hardware.camera2.CameraDevice
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding.SyvaDexFaceMainBinding
import app.camera.CameraCallback
import app.syvadex.CoordTransform
import syvadex.Temperature
import com.app.ThisAppApplication
import com.app.bean.user.ClockLocation
import com.app.bean.user.VolunteerResult
import com.app.ui.activity.volunteer.AppVolunteerSignSuccessActivity
import com.app.ui.base.BaseBindingActivity
import com.app.ui.base.BaseViewModel.UiState
import com.app.ui.view.helper.CameraHelper
import com.blankj.utilcode.util.ThreadUtils
import com.melnefen.wmjx.R
import common.BitmapScaler
import files.BitmapUtils
import app.log3.Logger
import app.core.SilentExceptionHandler
import app.core.showConfirmDialog
import loading.LoadingDialogHelper
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ApiResult
import org.greenrobot.eventbus.EventBus
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException
import app.util2.AppHelper
import app.util2.Base64Decoder
import app.util2.PhotoItem
import util.StringUtils2
import app.util2.ToastHelper
import app.verify.bean.ShareClockBean
import app.verify.bean.VerifyFacesSuccess

class AppClockFaceMainActivity :
    BaseBindingActivity<SyvaDexFaceMainBinding, ClockViewModel, String>(),
    CameraCallback {

    /**
     * Built in startCamera after the first layout and null until then, so every use goes through
     * safe calls.
     */
    private var cameraHelper: CameraHelper? = null

    /**
     * Set when a capture is requested and cleared by restartPreview. While it is set, onResume and
     * onPause leave the camera alone, and in photo mode it switches the button from capture to
     * upload.
     */
    private var captured: Boolean = false

    /**
     * True for clock-in verification. False means photo mode, where the frame is saved locally and
     * uploaded by a second tap. Volunteer screens force it to true.
     */
    private var faceMode = false

    private var isVolunteer = false

    /**
     * Only read in volunteer mode, where it picks the button label and is passed to verifyFaces.
     */
    private var isCheckOut = false

    /**
     * Path of the last saved JPEG in the cache directory. It is empty until onFrame writes one,
     * and the upload tap does nothing while it is empty.
     */
    private var imagePath = ""

    /**
     * Holds the location and in-range flag sent with verifyFaces. onFrame will not verify while it
     * is null or its ok flag is false.
     */
    private var shareClock: ShareClockBean? = null

    /**
     * Only success states are handled. The payload is cast straight to ShareClockBean and replaces
     * any earlier bean, so later location fixes go into the new bean. Other states leave the
     * current bean untouched.
     */
    private fun onShareClockState(state: UiState) {
        (state as? UiState.SuccessState<*>)?.let { ss ->
            shareClock = ss.stateData as ShareClockBean
            if (!shareClock!!.ok) {
                ToastHelper.getInstance().show("超出打卡范围了")
            }
        }
    }

    /**
     * A volunteer-only step after permissions are granted. It starts location updates at once when
     * GPS is on, and otherwise asks whether to open the system location settings.
     */
    private fun ensureLocationEnabled() {
        val isGPSEnabled = GpsStatusChecker.getInstance().isGpsEnabled(this)
        if (isGPSEnabled == true) {
            requestLocationUpdates()
        } else {
            showConfirmDialog(
                this,
                "提示",
                "是否打开定位服务",
                {
                    openLocationSettings()
                },
                {
                    dismissLocationDialog()
                }
            )
        }
    }

    /**
     * Registered as a property initializer, so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val locationSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLocationResult(result)
        }

    private fun openLocationSettings() {
        locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun dismissLocationDialog() {

    }

    /**
     * The 500 ms delay lets the camera start only after the layout pass has sized the preview.
     */
    private fun scheduleCameraStart() {
        ThreadUtils.runOnUiThreadDelayed(Runnable { startCamera() }, 500)
    }

    /**
     * Checks GPS again on return from settings. If it is still off, nothing else happens and no
     * location reaches shareClock.
     */
    private fun onLocationResult(result: ActivityResult) {
        val isGPSEnabled = GpsStatusChecker.getInstance().isGpsEnabled(this)
        if (isGPSEnabled == true) {
            requestLocationUpdates()
        }
    }

    /**
     * Volunteer mode seeds shareClock with a zero location and ok = true, so verification is
     * allowed before any fix arrives. It also asks for location permissions along with the camera.
     */
    private fun initViews() {
        faceMode = intent.getBooleanExtra("isFace", false)
        isVolunteer = intent.getBooleanExtra("isVolounteer", false)
        isCheckOut = intent.getBooleanExtra("isVolounteerType", false)
        if (isVolunteer) {
            faceMode = true
            shareClock = ShareClockBean(ClockLocation(0.0, 0.0), true)
            requestPermissionGroups(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
            binding.tabbarTitle.setText(resources.getString(R.string.volunteer_ds_title))
            if (isCheckOut) {
                binding.btnSubmit.setText("签退")
            } else {
                binding.btnSubmit.setText("签到")
            }
        } else {
            requestPermissionGroups(arrayOf(Manifest.permission.CAMERA))
            binding.tabbarTitle.setText("考勤打卡")
        }
        // Photo mode overrides any label set above.
        if (!faceMode) {
            binding.btnSubmit.setText("拍照")
        }
        binding.borderView.setScanEnabled(true)
        // In photo mode the first tap captures and the second uploads imagePath through
        // updateFace. In face mode every tap captures. After a capture the button stays disabled
        // until onFrame or a reset enables it again.
        binding.btnSubmit.setOnClickListener { v: View? ->
            Logger.trackEvent("binding.btnSubmit")
            if (!faceMode) {
                if (captured) {
                    if (!StringUtils2.isEmpty(imagePath)) {
                        LoadingDialogHelper.show(this, "正在提交头像，请稍候...")
                        viewModel.updateFace(imagePath)
                    } else {
                        // No image was saved, so the button is only re-enabled and nothing is
                        // uploaded.
                        binding.btnSubmit.isEnabled = true
                    }
                    return@setOnClickListener
                } else {
                    captured = true
                    cameraHelper?.capture()
                    binding.btnSubmit.isEnabled = false
                    return@setOnClickListener
                }
            }
            captured = true
            cameraHelper?.capture()
            binding.btnSubmit.isEnabled = false
        }
        binding.resetText.setOnClickListener { v: View? ->
            cancelBorder()
        }
    }

    /**
     * Waits for the first layout so the real view sizes are known. The listener removes itself, so
     * this runs only once.
     */
    private fun adjustPreviewLayout() {
        binding.roundTextureView.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.roundTextureView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val layoutParams = binding.roundTextureView.layoutParams
                    // The preview becomes a square whose side is the smaller of the width and
                    // three quarters of the height. For example, width 1080 and height 1200 give
                    // min(1080, 900) = 900.
                    val min = min(
                        binding.roundTextureView.width,
                        binding.roundTextureView.height * 3 / 4
                    )
                    layoutParams.width = min
                    layoutParams.height = min
                    binding.roundTextureView.layoutParams = layoutParams
                    binding.roundTextureView.refreshOutline()
                    // The border overlay gets the same side, so its circle matches the preview.
                    binding.borderView.setCircleTextureWidth(min)
                    scheduleCameraStart()
                }
            })
    }

    /**
     * Uses camera id "1" and passes the square size from adjustPreviewLayout as the requested
     * preview size.
     */
    private fun startCamera() {
        if (binding.roundTextureView == null) return
        cameraHelper = CameraHelper.Builder()
            .setActivity(this)
            .setCameraId("1")
            .setContext(this.applicationContext)
            .setTextureView(binding.roundTextureView)
            .setPreviewSize(
                Point(
                    binding.roundTextureView.layoutParams.width,
                    binding.roundTextureView.layoutParams.height
                )
            )
            .setRotation(windowManager?.defaultDisplay?.rotation ?: 0)
            .build()
        cameraHelper?.start()
    }

    override fun onCameraOpened(
        cameraDevice: CameraDevice,
        cameraId: String,
        previewSize: Size,
        displayRotation: Int,
        isTablet: Boolean
    ) {
        Log.i(
            "MainActivity",
            "onCameraOpened:  previewSize = " + previewSize.width + "  x  " + previewSize.height
        )
        // The callback's thread is not assumed, so the layout change is posted to the UI thread.
        runOnUiThread { applyPreviewRatio(displayRotation, previewSize) }
    }

    /**
     * Keeps the width from the square layout and derives the height from the camera preview size,
     * swapping its sides when the rotation is not a multiple of 180. For example, width 900 with a
     * 1280x720 preview at rotation 0 gives 900 * 720 / 1280 = 506.
     */
    private fun applyPreviewRatio(displayRotation: Int, previewSize: Size) {
        val layoutParams = binding.roundTextureView.layoutParams
        if (displayRotation % 180 == 0) {
            layoutParams.height = layoutParams.width * previewSize.height / previewSize.width
        } else {
            layoutParams.height = layoutParams.width * previewSize.width / previewSize.height
        }
        binding.roundTextureView.layoutParams = layoutParams
    }

    override fun onCameraClosed() {
    }

    override fun onCameraError(e: Exception) {
    }

    /**
     * Turns captured bytes into an upright bitmap whose short side is 600. It decodes as RGB_565,
     * rotates by the angle read from the bytes, then divides both sides by short side / 600.
     */
    override fun onFrame(bytes: ByteArray) {
        Log.i("MainActivity", "onPreview: ")
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        val oriBitmap =
            BitmapFactory.decodeByteArray(
                bytes,
                0,
                bytes.size,
                options
            )
        val rotateBitmap: Bitmap
        val degree = Temperature.readRotation(bytes)
        val m = Matrix()
        m.postRotate(degree.toFloat())
        val originScaleBmp = Bitmap.createBitmap(
            oriBitmap,
            0,
            0,
            oriBitmap.width,
            oriBitmap.height,
            m,
            true
        )

        // 按短边缩放到 600
        val size = min(
            originScaleBmp.width,
            originScaleBmp.height
        )
        // For example, a 1200x1600 rotated bitmap gives size 1200 and scale 2.0, so it is scaled
        // to 600x800.
        val scale = size / 600.0
        rotateBitmap = BitmapScaler.scale(
            originScaleBmp,
            originScaleBmp.width / scale,
            originScaleBmp.height / scale
        )
        // Face mode submits only when shareClock exists and is in range. When it is out of range,
        // a message is shown and the preview restarts. In either failing case the button is
        // re-enabled for another try.
        if (faceMode) {
            if (shareClock != null) {
                if (shareClock!!.ok) {
                    runOnUiThread { showSubmittingToast() }
                    // The JPEG-compressed bytes are Base64 encoded and sent with the current
                    // location and the volunteer flags. A copy is also saved to imagePath.
                    val bytes1 = BitmapUtils.compressToBytes(rotateBitmap)
                    val bslat = Base64Decoder.encodeToString(bytes1, 0, bytes1.size)
                    viewModel.verifyFaces(shareClock!!.loc, bslat!!, isVolunteer, isCheckOut)
                    //本地图片保存
                    imagePath = cacheDir.path + "/face.jpg"
                    AppHelper.saveBitmapJpeg(rotateBitmap, imagePath)
                    return
                }
                runOnUiThread { showOutOfRangeAndReset() }
            }
            runOnUiThread { enableSubmitButton() }
            return
        }
        // Photo mode only stores the picture here; the upload happens on the next tap through
        // updateFace.
        imagePath = cacheDir.path + "/face.jpg"
        AppHelper.saveBitmapJpeg(rotateBitmap, imagePath)
        runOnUiThread { showSubmitState() }
    }

    private fun showSubmittingToast() {
        LoadingDialogHelper.show(this, "正在打卡，请稍候...")
    }

    private fun showOutOfRangeAndReset() {
        ToastHelper.getInstance().show("超出打卡范围了")
        this.restartPreview()
    }

    /**
     * Switches the button to submit and shows the reset link, so the user can either upload or
     * retake.
     */
    private fun showSubmitState() {
        binding.btnSubmit.text = "提交"
        binding.resetText.visibility = View.VISIBLE
        binding.btnSubmit.isEnabled = true
    }

    private fun enableSubmitButton() {
        binding.btnSubmit.isEnabled = true
    }

    /**
     * Undoes showSubmitState and restarts the preview so a new photo can be taken. It is also used
     * when a face upload fails.
     */
    private fun cancelBorder() {
        binding.resetText.visibility = View.GONE
        binding.btnSubmit.text = "拍照"
        binding.btnSubmit.isEnabled = true
        restartPreview()
    }

    /**
     * A denial closes the screen. A grant starts preview sizing, which in turn starts the camera,
     * and volunteer mode also checks location services.
     */
    override fun onPermissionResult(permission: String?, granted: Boolean) {
        if (granted) {
            adjustPreviewLayout()
            if (isVolunteer) {
                ensureLocationEnabled()
            }
        } else {
            ToastHelper.getInstance().show("开启相机权限才可以打卡")
            finish()
        }
    }

    /**
     * initViews runs before the base class continues, so the views and permission requests are set
     * up first.
     */
    override fun onBindingReady() {
        initViews()
        super.onBindingReady()
    }

    /**
     * Each non-null fix is converted from WGS84 to BD-09 and written into shareClock's location in
     * place. The other callbacks are ignored, and nothing is written while shareClock is null.
     */
    private fun requestLocationUpdates() {
        LocationHelper.startLocationUpdates(
            this,
            3000L,
            0L,
            object : LocationHelper.LocationCallback {
                override fun onLocationChanged(location: Location?) {
                    if (location != null) {
                        val locationLatLng =
                            CoordTransform.wgs84ToBd09(location.latitude, location.longitude)
                        shareClock?.loc?.lat = locationLatLng[0]
                        shareClock?.loc?.lng = locationLatLng[1]
                    }
                }

                override fun onProviderDisabled(provider: String) {
                }

                override fun onProviderEnabled(provider: String) {
                }

                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
                }

                override fun onLastKnownLocation(location: Location?) {
                }
            })
    }

    override fun onResume() {
        super.onResume()
        Log.e("MainActivity", "main currentThread = " + Thread.currentThread().name)

        // A resume does not interrupt a pending capture. restartPreview clears the flag and
        // restarts the camera itself.
        if (!captured) {
            cameraHelper?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!captured) {
            cameraHelper?.stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (cameraHelper != null) {
            cameraHelper!!.release()
        }
        binding.borderView.release()
        // Location updates are only started for volunteers, so only volunteers stop them here.
        if (isVolunteer) {
            LocationHelper.stopLocationUpdates()
        }
    }

    override fun createViewModel(): ClockViewModel {
        return ClockViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the value is already in place while the base class runs
        // its onCreate.
        pageName = "clock"
        super.onCreate(savedInstanceState)
    }

    override fun inflateBinding(inflater: LayoutInflater?): SyvaDexFaceMainBinding {
        return SyvaDexFaceMainBinding.inflate(inflater!!)
    }

    /**
     * Clears the capture flag and restarts the camera, so the next tap captures a fresh frame.
     */
    fun restartPreview() {
        captured = false
        cameraHelper?.stop()
        cameraHelper?.start()
        binding.btnSubmit.isEnabled = true
    }

    companion object {}

    /**
     * Observes the location state and starts three collectors. Each runs only while the screen is
     * RESUMED and starts again on every resume.
     */
    override fun onViewModelReady() {
        viewModel.locationLiveData.observe(this) { uiState: UiState ->
            this.onShareClockState(uiState)
        }
        // 在 RESUMED 状态下订阅各结果流
        lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler)) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Handles results of updateFace. A success posts a PhotoItem over EventBus and
                // closes the screen. A failure resets the capture state and shows the error.
                viewModel.getFaceFlow().collect {
                    LoadingDialogHelper.dismiss()
                    if (it is UiState.SuccessState<*>) {
                        ToastHelper.getInstance().show("人脸提交成功了")
                        EventBus.getDefault().post(PhotoItem().setPosition(9093))
                        finish()
                    } else if (it is UiState.ErrorState) {
                        ToastHelper.getInstance().show("人脸提交失败，重新提交吧！")
                        cancelBorder()
                        showError(it.message)
                    }
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler)) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Handles results of verifyFaces. A success carrying VerifyFacesSuccess is posted
                // to the message live data and the screen closes.
                viewModel.getErrorFlow().collect {
                    if (it is UiState.SuccessState<*>) {
                        LoadingDialogHelper.dismiss()
                        val data = it.stateData as? VerifyFacesSuccess
                        if (data != null) {
                            viewModel.getMessageLiveData().postValue(UiState.SuccessState(data))
                            finish()
                        }
                    } else if (it is UiState.ErrorState) {
                        LoadingDialogHelper.dismiss()
                        val errorMsg = it.message
                        // For HTTP errors the response body is parsed as ApiResult, and a failed
                        // parse gives null.
                        if (errorMsg is HttpStatusCodeException) {
                            val errorResponse = errorMsg.result
                            val statusCode = errorMsg.statusCode
                            val result = runCatching {
                                ThisAppApplication.getGson().fromJson(
                                    errorResponse,
                                    ApiResult::class.java
                                )
                            }.getOrNull()
                            // Status 400 with one of these three codes shows the server message
                            // and lets the user retry. Every other error is posted as a result and
                            // the screen closes: the parsed body or false for HTTP errors, true
                            // for a parse error, and false otherwise.
                            if (statusCode == 400 && result != null && (result.code == 400000 || result.code == 400001 || result.code == 400002)) {
                                ToastHelper.getInstance().show(result.message)
                                restartPreview()
                                return@collect
                            }

                            viewModel.getMessageLiveData().postValue(UiState.SuccessState(result ?: false))
                            finish()
                        } else if (errorMsg is ParseException) {
                            viewModel.getMessageLiveData().postValue(UiState.SuccessState(true))
                            finish()
                        } else {
                            viewModel.getMessageLiveData().postValue(UiState.SuccessState(false))
                            finish()
                        }
                    }
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main + SilentExceptionHandler(CoroutineExceptionHandler)) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Handles clock-in results. On success, bj == 1 opens the success screen with no
                // extras; otherwise a record with status 1 opens it with the record and type 2.
                // The screen closes after any success, and any non-success restarts the preview.
                viewModel.getClockResultFlow().collect {
                    dismissProgressDialog()
                    LoadingDialogHelper.dismiss()
                    if (it is UiState.SuccessState<*>) {
                        val data = it.stateData as? VolunteerResult
                        if (data != null) {
                            if (data.bj == 1) {
                                val intent = Intent()
                                intent.setClass(
                                    this@AppClockFaceMainActivity,
                                    AppVolunteerSignSuccessActivity::class.java
                                )
                                startActivity(intent)
                            } else if (data.data != null && data.data.status == 1) {
                                val intent = Intent()
                                intent.putExtra("_data", data.data)
                                intent.putExtra("type", 2)
                                startActivityWithIntent(
                                    intent,
                                    AppVolunteerSignSuccessActivity::class.java
                                )
                            }
                        }
                        finish()
                    } else {
                        restartPreview()
                    }
                }
            }
        }
    }
}
