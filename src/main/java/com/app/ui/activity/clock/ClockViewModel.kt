/*
 * Backs the attendance clock-in screens: it loads user info, attendance rules and history, tracks
 * the current location, uploads a face photo and submits either a clock-in or a face verification.
 * Results go out as UiState values on separate MutableSharedFlows or LiveData, one channel per
 * kind of result, so each screen observes only the ones it needs. The shared flows have no replay,
 * so a collector must already be subscribed when a request finishes or that result is lost. Face
 * upload runs through compressImage, then decoding, then encodeBitmap, then uploadFace, in that
 * order.
 */
package com.app.ui.activity.clock

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.verify.bean.ShareClockBean as LocationInfo
import app.verify.bean.RulesMonth
import app.verify.bean.UpdataFace
import app.verify.bean.VerifyFacesBean
import app.verify.bean.VerifyFacesSuccess

import com.app.ThisAppApplication
import com.app.bean.user.ClockHistory
import com.app.bean.user.ClockLocation
import com.app.bean.user.ClockRules
import com.app.bean.user.OAUserInfo
import com.app.ui.base.BaseViewModel
import com.app.ui.base.BaseViewModel.UiState
import com.app.ui.base.BaseViewModel.UiState.ErrorState
import com.app.ui.base.BaseViewModel.UiState.SuccessState
import com.app.utils.NativeUtil

import files.BitmapUtils
import app.audio.FileUtils2

import app.network.ApiUrls

import com.app.bean.user.ClockLocation as LatLngPoint

import java.io.File
import java.io.FileInputStream

import app.net.JsonUtils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

import rxhttp.async
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.cache.CacheMode
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf

import service.requestData

import app.util2.Base64Decoder
import app.util2.FileTypeChecker
import util.StringUtils2

class ClockViewModel : BaseViewModel() {

    /**
     * Created with default settings (no replay, no buffer): emit waits until every current
     * subscriber has taken the value, and with no subscriber the value is dropped.
     */
    private val rulesFlow = MutableSharedFlow<UiState>()
    private val historyFlow = MutableSharedFlow<UiState>()
    private val faceFlow = MutableSharedFlow<UiState>()
    private val clockResultFlow = MutableSharedFlow<UiState>()
    private val errorFlow = MutableSharedFlow<UiState>()

    val clockLiveData = MutableLiveData<UiState>()

    // 打卡地点
    val locationLiveData = MutableLiveData<UiState>()

    // 获取用户信息和打卡规则
    fun getClockRules() {
        // A failure in any of the three requests lands here; the handler cannot suspend, so it
        // starts a new coroutine to push the error to both the base state stream and rulesFlow.
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            viewModelScope.launch {
                stateController.emit(ErrorState(Throwable("网络异常")))
                rulesFlow.emit(ErrorState(Throwable("网络异常")))
            }
        }) {
            // History and rules start at once with async, while user info is only an awaitable
            // that runs when awaited at the first emit, so the three calls overlap.
            val deferredHis = RxHttp.get(ApiUrls.Url + "/oa/attendance")
                .toAwait(BaseRxHttp.wrapResponseParser<ArrayList<ClockHistory>>(javaTypeOf<ArrayList<ClockHistory>>()))
                .async(this)
            val deferredInfo = RxHttp.get(ApiUrls.Url + "/oa")
                .toAwait(BaseRxHttp.wrapResponseParser<OAUserInfo>(javaTypeOf<OAUserInfo>()))
            // Rules bypass the cache and always come from the network.
            val deferredRule = RxHttp.get(ApiUrls.Url + "/oa/attendance/rules").setCacheMode(CacheMode.ONLY_NETWORK)
                .toAwait(BaseRxHttp.wrapResponseParser<ClockRules>(javaTypeOf<ClockRules>()))
                .async(this)

            // User info goes out first; history and rules are then joined into one RulesMonth.
            rulesFlow.emit(SuccessState(deferredInfo.await()))
            stateController.emit(
                SuccessState(
                    RulesMonth(
                        mhitsory = deferredHis.await(),
                        rules = deferredRule.await()
                    )
                )
            )
        }

    }

    fun getRulesFlow() = rulesFlow
    fun getHistoryFlow() = historyFlow
    fun getFaceFlow() = faceFlow
    fun getClockResultFlow() = clockResultFlow
    fun getErrorFlow() = errorFlow

    /** The face screen's outcome for the clock-in screen; each screen has its own view model, so it is kept once. */
    fun getMessageLiveData() = messageLiveData

    companion object {
        private val messageLiveData = MutableLiveData<UiState>()
    }

    // 按月获取打卡记录
    fun getHistory(mounth: String) {
        // Runs on viewModelScope's default dispatcher; an empty month fetches the endpoint with no
        // month segment, otherwise the month is appended as a path segment.
        viewModelScope.launch {
            var url = ApiUrls.Url + "/oa/attendance"
            if (!StringUtils2.isEmpty(mounth)) {
                url += "/$mounth"
            }
            // The awaitable becomes a one-value flow; a failure is caught and sent as ErrorState
            // instead of cancelling the coroutine.
            RxHttp.get(url)
                .toAwait(BaseRxHttp.wrapResponseParser<ArrayList<ClockHistory>>(javaTypeOf<ArrayList<ClockHistory>>()))
                .toFlow()
                .catch {
                    historyFlow.emit(ErrorState(it))
                }
                .collect {
                    historyFlow.emit(SuccessState(it))
                }
        }
    }

    fun onLocationChange(loc: LocationInfo) {
        viewModelScope.launch {
            // postValue may be called from any thread; if several positions are posted before the
            // main thread runs, observers see only the last.
            locationLiveData.postValue(SuccessState(loc))
        }
    }

    fun updateFace(url: String) {
        viewModelScope.launch {
            // If the file cannot be decoded, the bitmap is null and encodeBitmap gives an empty
            // string, which is still uploaded.
            BitmapFactory.decodeFile(compressImage(url)).let {
                uploadFace(encodeBitmap(it))
            }
        }
    }

    /**
     * Decodes the whole image only to read its width. A wider image, say photo.jpg at 1200px, is
     * recompressed into the editor_files folder as photo.jpeg when FileTypeChecker.isJpeg accepts
     * the extension, and that new path is returned.
     */
    private fun compressImage(url: String): String {
        val tImg = FileInputStream(File(url))
        val options = BitmapFactory.Options()
        val tThumb = tImg.use { BitmapFactory.decodeStream(it, null, options) }
        // Images up to 600px wide are uploaded as they are
        if (tThumb != null && tThumb.width <= 600) return url
        var tempPath = FileUtils2.getDirPath(ThisAppApplication.getInstance(), "editor_files")
        val tThumbPath = File(tempPath)

        var prefix = FileUtils2.getExtension(url)
        if (FileTypeChecker.isJpeg(prefix)) {
            prefix = "jpeg"
        }
        tempPath = FileUtils2.getNameWithoutExtension(url) + "." + prefix
        val mainFile = File(tThumbPath, tempPath)
        NativeUtil.compressScaled(tThumb, 100, mainFile.absolutePath, true)
        // Releases the measuring bitmap's pixels; the caller decodes the returned file again.
        tThumb?.recycle()
        return mainFile.absolutePath
    }

    /**
     * Converts the bitmap to bytes and Base64-encodes them; the bitmap is recycled afterwards, so
     * the caller must not use it again.
     */
    private fun encodeBitmap(bitmap: Bitmap?): String {
        //将bitmap转换为base64 bitmap2String
        return bitmap?.run {
            val bitmapBytes: ByteArray = BitmapUtils.bitmapToBytes(this)
            val base64Encode2String: String =
                Base64Decoder.encodeToString(
                    bitmapBytes, 0,
                    bitmapBytes.size
                )
            this.recycle()
            System.gc()
            base64Encode2String
        } ?: ""
    }

    /**
     * Sends the encoded image as a JSON PUT to /oa; runCatching turns both the response and any
     * failure into a faceFlow state.
     */
    private fun uploadFace(base64: String) {
        viewModelScope.launch {
            val updataFace = UpdataFace(base64)
            val deferred = RxHttp.putJson(ApiUrls.Url + "/oa")
                .addAll(JsonUtils.toJson(updataFace))
                .toAwait(BaseRxHttp.wrapResponseParser<String>(javaTypeOf<String>()))
                .async(this)
            val result = runCatching {
                deferred.await()
            }
            if (result.isSuccess)
                faceFlow.emit(SuccessState(result.getOrNull()!!))
            else
                faceFlow.emit(ErrorState(result.exceptionOrNull()!!))
        }
    }

    /**
     * clockIn picks the path: the clock-in service call reports to clockResultFlow, and the
     * face-only POST reports to errorFlow, which carries successes as well as failures.
     */
    fun verifyFaces(
        location: ClockLocation,
        face: String,
        clockIn: Boolean,
        onDuty: Boolean
    ) {
        viewModelScope.launch {
            if (clockIn) {
                // Awaited at once, so this runs one step after another; onDuty chooses type 2,
                // otherwise type 1.
                val clockResult = async {
                    val volunteerResult = requestData(
                        this,
                        LatLngPoint(location.lat, location.lng),
                        if (onDuty) 2 else 1,
                        face
                    )
                    volunteerResult
                }.await()

                // The result's own success flag and error decide the state; with neither set, a
                // generic failure message is sent.
                if (clockResult.success)
                    clockResultFlow.emit(SuccessState(clockResult))
                else if (clockResult.error != null)
                    clockResultFlow.emit(ErrorState(clockResult.error!!))
                else
                    clockResultFlow.emit(ErrorState(Throwable("打卡失败")))
            } else {
                // Location and face are posted as JSON to /oa/attendance and parsed as
                // VerifyFacesSuccess.
                val verifyFacesBean = VerifyFacesBean(location, face)
                val deferred = RxHttp.postJson(ApiUrls.Url + "/oa/attendance")
                    .addAll(JsonUtils.toJson(verifyFacesBean))
                    .toAwait(BaseRxHttp.wrapResponseParser<VerifyFacesSuccess>(javaTypeOf<VerifyFacesSuccess>()))
                    .async(this)
                val result = runCatching {
                    deferred.await()
                }
                if (result.isSuccess)
                    errorFlow.emit(SuccessState(result.getOrNull()!!))
                else
                    errorFlow.emit(ErrorState(result.exceptionOrNull()!!))
            }
        }
    }
}
