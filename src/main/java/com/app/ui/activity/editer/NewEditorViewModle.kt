/*
 * Compresses picked images or a video, uploads the results and loads or saves posts and drafts
 * over HTTP, reporting each step as UiState values on shared flows that the screen collects.
 * Images are compressed and uploaded one at a time. For a video, the file is compressed, a frame
 * is saved as a cover, then the cover is uploaded before the video. The upload callback picks the
 * target flow from coverPhotoIndex: -1 goes to uploadState, 1 goes to errorState, and anything
 * else goes to compressState. The job field keeps the latest compression job so that cancelUpload
 * can stop it.
 */
package com.app.ui.activity.editer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.lifecycle.viewModelScope
import api.ApiUrls2
import upload.UploadResult
import com.app.ThisAppApplication
import com.app.picture.lib.entity.LocalMedia
import com.app.ui.base.BaseViewModel
import com.app.ui.base.BaseViewModel.UiState
import com.app.utils.NativeUtil
import app.audio.FileUtils2
import compress.ImageCompressor
import app.log3.Logger
import app.network.ApiUrls
import app.model.post.Post
import draft.DraftData
import draft.DraftResponse
import app.cachedata.UploadData
import app.net.JsonUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core.compressVideo as compressVideoFile
import rxhttp.toAwait
import rxhttp.toDownloadAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.utils.javaTypeOf
import task.TaskManager
import com.selvenor.utils.StringUtils
import app.upload.UploadFileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Every flow is a MutableSharedFlow built with no replay, so values emitted while nothing is
 * collecting are dropped.
 */
class NewEditorViewModle : BaseViewModel() {

    //压缩选择的图片
    private val compressState = MutableSharedFlow<UiState>()
    /**
     * Both compressImages and compressVideo overwrite this field, so cancelUpload only reaches
     * whichever job was started last.
     */
    private var job: Job? = null

    //上传失败或者视频处理失败
    private val errorState = MutableSharedFlow<UiState>()

    //  提取视频帧并保存为文件
    private fun extractVideoFrame(videoPath: String?): String? {
        // A null or empty path returns before any file or retriever is created.
        if (TextUtils.isEmpty(videoPath)) return null
        // The name is the current time in milliseconds plus .jpg, so the exists check below only
        // matches a file created in that same millisecond.
        val tempFrameFile = File(
            ThisAppApplication.getInstance().cacheDir,
            System.currentTimeMillis().toString() + ".jpg"
        )
        if (tempFrameFile.exists()) {
            return tempFrameFile.absolutePath
        }
        val retriever = MediaMetadataRetriever()
        try {
            // Network URLs go through the overload that takes a header map, which is passed empty
            // here, while local paths use the plain overload.
            if (URLUtil.isNetworkUrl(videoPath)) {
                retriever.setDataSource(videoPath, HashMap<String, String>())
            } else {
                retriever.setDataSource(videoPath)
            }
            // If no frame comes back, the !! below throws, and the catch turns that into a null
            // return.
            val frameBitmap = retriever.frameAtTime //获取首帧图片
            tempFrameFile.createNewFile()
            FileOutputStream(tempFrameFile).use { out ->
                frameBitmap!!.compress(
                    Bitmap.CompressFormat.JPEG,
                    70,
                    out
                )
            }
            return tempFrameFile.absolutePath
        } catch (e: Exception) {
            // 提取失败时返回 null
        } finally {
            // The retriever is released on both the success path and the failure path.
            retriever.release()
        }
        return null
    }

    /**
     * A coverPhotoIndex of 0 (the default, used for images) or -1 (video cover) passes the file
     * through compressImage first, while 1 (the video itself) uploads the file as is. The result
     * is what run() returns, or 1 when that is null.
     */
    private suspend fun upload(filePath: String, coverPhotoIndex: Int = 0): Int {
        var filePath = filePath
        if (coverPhotoIndex == -1 || coverPhotoIndex == 0) {
            filePath =
                compressImage(filePath)
        }
        return UploadFileUtils.newBuilder()
            .setFile(filePath, FileUtils2.getFileName(filePath))
            .setBusType("mbustype")
            .setListener(object : UploadFileUtils.Callback {
                override fun start() {
                }

                override fun onMerged(callBack: UploadResult?) {
                    viewModelScope.launch {
                        // Only the first URL in the result is kept; with no URL list, path is
                        // null.
                        val imageUrl = if (callBack?.url != null) callBack.url!![0] else null
                        val data =
                            UploadData(100f, upType = coverPhotoIndex, path = imageUrl, cachePath = filePath)
                        val state = UiState.SuccessState(data)
                        // Routing example: a video cover (-1) lands on uploadState, the video (1)
                        // on errorState, and an image (0) on compressState.
                        if (coverPhotoIndex == -1) {
                            uploadState.emit(state)
                        } else if (coverPhotoIndex == 1) {
                            errorState.emit(state)
                        } else {
                            compressState.emit(state)
                        }
                    }
                    Logger.log("currentnum---onComplete--" + callBack?.url.toString())
                }

                override fun onError(error: UploadResult?) {
                    viewModelScope.launch {
                        // Failures go to errorState for every upload type, image uploads included.
                        errorState.emit(UiState.ErrorState(Throwable("上传失败")))
                    }
                }

                override fun onProgress(currentnum: Int, totalnum: Int) {
                    // Progress is only reported for video uploads; other uploads only log the
                    // count.
                    if (coverPhotoIndex == 1) {
                        viewModelScope.launch {
                            // This is integer math done before the conversion, so 3 of 8 gives 300
                            // / 8 = 37.
                            val per = currentnum * 100 / totalnum
                            val data = UploadData(
                                per.toFloat(),
                                upType = coverPhotoIndex,
                                cachePath = filePath
                            )
                            errorState.emit(UiState.SuccessState(data))
                        }
                    }
                    Logger.log("currentnum---$currentnum")
                }
            })
            .build()
            .run() ?: 1
    }

    //压缩图片
    private fun compressImage(
        filePath: String
    ): String {
        // The whole image is decoded into a bitmap only to read its width.
        val fileIns = FileInputStream(File(filePath))
        val options = BitmapFactory.Options()
        val bitmap =
            BitmapFactory.decodeStream(fileIns, null, options)
        fileIns.close()
        val width = bitmap?.width
        // 宽度不超过600的原样返回
        if (width == null || width <= 600) {
            // An undecodable file (null bitmap) or one at most 600 pixels wide is uploaded from
            // its own path.
            return filePath
        } else {
            // Example: a 1080-pixel-wide photo.png is written to editor_files/photo.png, and a
            // file with no extension gets .jpeg.
            val outPath =
                File(
                    FileUtils2.getDirPath(
                        ThisAppApplication.getInstance(),
                        "editor_files"
                    )
                )
            var suffixName =
                FileUtils2.getExtension(filePath)
            if (StringUtils.isEmpty(suffixName)) {
                suffixName = "jpeg"
            }
            val pathFile = File(
                outPath,
                FileUtils2.getFileNameNoExtension(filePath) + "." + suffixName
            )
            NativeUtil.compressScaled(
                bitmap,
                100,
                pathFile.absolutePath,
                true
            )
            // The bitmap is recycled only after compressScaled has been given it.
            bitmap?.recycle()
            return pathFile.absolutePath
        }
    }


    fun cancelUpload() {
        viewModelScope.launch {
            // This waits until the job has finished cancelling before calling
            // TaskManager.cancelAll.
            job?.cancelAndJoin()
            TaskManager.cancelAll()
        }
    }

    //压缩图片 -》》》》》》》》压缩图片并上传
    fun compressImages(array: java.util.ArrayList<LocalMedia>) {
        // Any exception that escapes the job, such as a null path reaching the !! below, becomes
        // one error on compressState.
        val errHandle: CoroutineExceptionHandler =
            CoroutineExceptionHandler { coroutineContext, e ->
                viewModelScope.launch {
                    compressState.emit(UiState.ErrorState(Throwable("文件丢失或处理图片失败！")))
                }
            }
        job = viewModelScope.launch(Dispatchers.IO + errHandle) {
            // Empty marks the start, followed by a 100 ms pause before the first item.
            compressState.emit(UiState.Empty)
            delay(100)
            array.forEachIndexed { index, media ->
                val data = UploadData(
                    index + 1f, all = array.size, cachePath = ""
                )
                compressState.emit(UiState.SuccessState(data))
                // Awaiting the async inside withContext finishes each image's compression and
                // upload before the next one starts.
                withContext(Dispatchers.IO) {
                    async {
                        // Media already compressed by the picker reuse compressPath; the others go
                        // through ImageCompressor, and upload then runs compressImage on the
                        // result as well.
                        val s = if (media.isCompressed) {
                            media.compressPath
                        } else {
                            ImageCompressor.compress(media.path, ThisAppApplication.getInstance(), 0)
                        }
                        upload(s!!)
                    }.await()
                }

                // When loop finishes (all files done), update final screen
                if (index == array.size - 1) {
                    // This is sent once, after the last upload; an empty list emits only Empty.
                    val totalSizeData = UploadData(
                        100f,
                        all = array.size,
                        cachePath = ""
                    )

                    compressState.emit(
                        UiState.SuccessState(totalSizeData)
                    )
                }
            }
        }
    }

    /**
     * The getters return the mutable flows themselves, so callers can also emit into them.
     */
    fun getCompressState(): MutableSharedFlow<UiState> = compressState

    fun getErrorState(): MutableSharedFlow<UiState> = errorState
    fun compressVideo(url: String) {
        // Any exception that escapes the job becomes one error on errorState.
        val errHandle: CoroutineExceptionHandler =
            CoroutineExceptionHandler { coroutineContext, e ->
                viewModelScope.launch {
                    errorState.emit(UiState.ErrorState(Throwable("文件丢失或处理视频失败！")))
                }
            }
        job = viewModelScope.launch(Dispatchers.IO + errHandle) {
            errorState.emit(UiState.Empty)
            val compressedFilePath = async {
                // Each progress callback starts its own coroutine, emitting the value times 100
                // with upType 2.
                compressVideoFile(url) { progress ->
                    viewModelScope.launch {
                        val per = 100 * progress
                        errorState.emit(
                            UiState.SuccessState(
                                UploadData(
                                    per,
                                    upType = 2,
                                    cachePath = ""
                                )
                            )
                        )
                    }
                }
            }.await()
            // The cover frame is taken from the compressed file, and a null path gives a null
            // cover.
            val coverUrl = async {
                extractVideoFrame(
                    compressedFilePath
                )
            }.await()
            //压缩完成
            errorState.emit(
                UiState.SuccessState(
                    UploadData(
                        100f,
                        upType = 2,
                        cachePath = ""
                    )
                )
            )
            // The 100 completion value has already been sent before this check, so a null result
            // is followed by the 压缩失败 error. The cover and video uploads run one after the other,
            // and a video without a cover is still uploaded.
            if (compressedFilePath != null) {
                if (coverUrl != null) {
                    async { upload(coverUrl, -1) }.await() //上传封面
                }
                async { upload(compressedFilePath, 1) }.await() //上传视频
            } else {
                errorState.emit(UiState.ErrorState(Throwable("压缩失败")))
            }
        }
    }

    fun downloadImage(destDir: String, url: String) {
        viewModelScope.launch(Dispatchers.IO) {
            downloadState.emit(UiState.Empty)
            // Empty is sent first, then the file is downloaded into destDir with a 10-second
            // connect timeout. On failure the lambda emits the error, and the null result skips
            // the success emit, so only one of the two states follows.
            val downData = RxHttp.get(url)
                .connectTimeout(10 * 1000L)
                .setAssemblyEnabled(false)
                .toDownloadAwait(destDir)
                .tryAwait { throwable ->
                    viewModelScope.launch {
                        downloadState.emit(UiState.ErrorState(throwable))
                    }
                }
            downData?.let {
                downloadState.emit(UiState.SuccessState(it))
            }
        }
    }

    //上传文件
    private val uploadState = MutableSharedFlow<UiState>()
    fun getUploadState(): MutableSharedFlow<UiState> = uploadState

    // 获取详情
    private val detailState = MutableSharedFlow<UiState>()
    fun getDetailState(): MutableSharedFlow<UiState> = detailState

    //获取详情
    fun loadDetailData(i: Int, id: Int) {
        viewModelScope.launch {
            detailState.emit(UiState.Empty)
            var mSubUrl: String
            // The path is topicsManagePath/news/ followed by the id, with drafts/ in between when
            // i is 2; id 15 gives .../news/drafts/15.
            mSubUrl = ApiUrls.topicsManagePath+"/news/"
            if (i == 2) {
                mSubUrl = mSubUrl+"drafts/"
            }
            // The response is parsed into a Post, which goes on detailState as SuccessState;
            // failures go on it as ErrorState.
            val detailData = RxHttp.get(mSubUrl + id)
                .toAwait(
                    BaseRxHttp.wrapResponseParser<Post>(
                        javaTypeOf<Post>()
                    )
                )
                .tryAwait { e: Throwable ->
                    viewModelScope.launch {
                        detailState.emit(UiState.ErrorState(e))
                    }
                }
            detailData?.let {
                detailState.emit(UiState.SuccessState(it))
            }
        }
    }

    // 下载文件
    private val downloadState = MutableSharedFlow<UiState>()
    fun getDownloadState(): MutableSharedFlow<UiState> = downloadState

    // 草稿箱
    private val draftState = MutableSharedFlow<UiState>()
    fun getDraftState(): MutableSharedFlow<UiState> = draftState

    //保存草稿
    fun saveDraftTitle(data: DraftData) {
        viewModelScope.launch {
            // The draft is turned into JSON and its fields are added to the JSON body. Unlike the
            // other requests, no Empty is sent before the call, and the parsed DraftResponse or
            // the error goes to draftState.
            val draftData = RxHttp.postJson(ApiUrls.topicsManagePath + "/news/drafts")
                .addAll(JsonUtils.toJson(data))
                .toAwait(
                    BaseRxHttp.wrapResponseParser<DraftResponse>(
                        javaTypeOf<DraftResponse>()
                    )
                )
                .tryAwait { e: Throwable ->
                    viewModelScope.launch {
                        draftState.emit(UiState.ErrorState(e))
                    }
                }
            draftData?.let {
                draftState.emit(UiState.SuccessState(it))
            }
        }
    }
}
