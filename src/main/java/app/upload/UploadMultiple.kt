/*
 * Uploads a list of files one at a time inside a lifecycle-bound coroutine and reports the
 * collected URLs to a callback. uploadSuspend turns the builder-and-listener upload into a
 * suspending call that returns the merged result or throws on error. uploadFiles runs each file
 * through it in list order as a flow and gathers the URLs. uploadJob holds the running collection
 * so cancelUpload can stop it.
 */
package app.upload

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import upload.UploadResult
import app.audio.FileUtils2
import app.log3.Logger
import app.util2.ToastHelper
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * 支持上传多个文件
 */
class UploadMultiple {
    /**
     * Each uploadFiles call overwrites this, so cancelUpload only reaches the most recent batch.
     */
    private var uploadJob: Job? = null

    /**
     * Suspends until the listener calls onMerged or onError; the upload itself runs in a separate
     * job launched in the given scope.
     */
    private suspend fun uploadSuspend(filePath: String, scope: LifecycleCoroutineScope): UploadData =
        suspendCancellableCoroutine { continuation ->
            val job = scope.launch {
                withContext(Dispatchers.IO) {
                    UploadFileUtils.newBuilder()
                        .setFile(filePath = filePath, fileName = FileUtils2.getFileName(filePath))
                        .setBusType("mbustype").setListener(
                            object : UploadFileUtils.Callback {
                                override fun start() {
                                }

                                override fun onProgress(currentNum: Int, allNum: Int) {

                                }

                                override fun onMerged(result: UploadResult?) {
                                    // A missing result or URL gives an empty string; the counts
                                    // and type are always 0.
                                    continuation.resume(
                                        UploadData(
                                            url = result?.url?.get(0) ?: "",
                                            currentNum = 0,
                                            allNum = 0,
                                            type = 0
                                        )
                                    )
                                }

                                // A null result falls back to a fixed message; either way the
                                // message is toasted and the suspended call throws, which ends the
                                // flow in uploadFiles.
                                override fun onError(result: UploadResult?) {
                                    if (result != null) {
                                        ToastHelper.instance.show(result.message)
                                        continuation.resumeWithException(Throwable(result.message))
                                    } else {
                                        ToastHelper.instance.show("上传失败！")
                                        continuation.resumeWithException(Throwable("上传失败！"))
                                    }
                                }
                            }
                        ).build().run()
                }
            }
            // Cancelling the waiting caller also cancels the launched upload job.
            continuation.invokeOnCancellation { job.cancel() }
        }

    fun cancelUpload() {
        uploadJob?.cancel()
    }

    fun uploadFiles(list: List<File>, owner: LifecycleOwner, block: (Boolean, List<String>) -> Unit) {
        // Shared by catch and collect, so a failure reports the URLs gathered before it.
        val result = arrayListOf<String>()
        uploadJob = owner.lifecycleScope.launch {
            // map suspends per element, so each upload starts only after the previous one resumes
            // and URLs keep list order.
            list.asFlow()
                .map { file ->
                    uploadSuspend(file.path, owner.lifecycleScope)
                }.catch {
                    // Runs on the first failure; later files are not uploaded.
                    block.invoke(false, result)
                }.collect {
                    Logger.log(it.url)
                    result.add(it.url)
                    // With 3 files, success is reported only after the third URL is added.
                    if (result.size == list.size) {
                        block.invoke(true, result)
                    }
                }
        }
    }
}
