/*
 * Uploads one file in chunks and reports progress through Callback. run computes the file's MD5 as
 * checksum, then cutFile splits the file into 512*1024-byte pieces with VideoSplitter and calls
 * uploadFile(0). uploadFile posts one chunk with RxHttp and hands the result to onChunkUploaded,
 * which calls uploadFile for the next index, so the whole upload is one recursive suspend chain.
 * The chain ends on a server merge (onMerged) or on a failed chunk (reset and onError), and both
 * paths clear the shared file and chunk state. Instances come from newBuilder(), which fills the
 * fields once at construction.
 */
package app.upload

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.bean.ResultBean
import app.net.JsonUtils
import upload.UploadResult
import app.util2.ToastHelper
import kotlinx.coroutines.yield
import java.io.File
import java.util.UUID
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.onErrorReturn
import rxhttp.toAwait
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

/**
 * 分片上传文件
 *
 * 1. 支持进度回调
 * 2. 支持 Builder 模式
 */
class UploadFileUtils private constructor(builder: Builder) {
    /**
     * Chunk files from the splitter, indexed by chunk number; uploadFile reads the entry at its
     * current index.
     */
    private var chunkFiles: MutableList<File>? = null
    private var filePath: String? = null
    private var fileName: String? = null
    private var busType: String? = null
    private val context: Context?
    private var checksum: String? = null
    /**
     * Random UUID made in Builder.setFile and sent with every chunk; it stays null when setFile is
     * never called.
     */
    private val guid: String?
    private val skipChunks: MutableList<Int>?
    private var chunker: VideoSplitter?
    private var chunkCount: Int = 0
    private var listener: Callback? = null
    private val uploadUrl: String
    private val lifecycleOwner: LifecycleOwner?

    init {
        this.filePath = builder.filePath
        this.fileName = builder.fileName
        this.busType = builder.busType
        this.context = builder.context
        this.checksum = builder.checksum
        this.guid = builder.guid
        this.skipChunks = builder.skipChunks
        this.chunker = builder.chunker
        this.chunkCount = builder.chunkCount
        this.listener = builder.listener
        this.uploadUrl = builder.uploadUrl
        this.lifecycleOwner = builder.lifecycleOwner
        this.chunkFiles = builder.chunkFiles
    }

    /**
     * Returns 1 when the file is larger than 1024*1024*1024 bytes (a toast is shown) or when any
     * step throws (onError(null) is called). Otherwise it returns 0, because uploadFile(0) returns
     * the index it was given once the whole chain has finished.
     */
    private suspend fun cutFile(filePath: String?): Int {
        var ret = 1
        try {
            val f = File(filePath)
            if (f.length() > 1024 * 1024 * 1024) {
                ToastHelper.getInstance().show("文件太大了")
                return 1
            }
            this.chunker = VideoSplitter()
            //分片名 是文件的md5
            this.chunkCount = chunker!!.splitWithName(f, (512 * 1024).toLong(), checksum)
            this.chunkFiles = chunker!!.getChunkFiles()
            // Chunk files are named after the checksum, so run must set checksum before this
            // point.
            ret = uploadFile(0)
        } catch (e: Exception) {
            e.printStackTrace()
            if (this.listener != null) {
                this.listener!!.onError(null)
            }
            ret = 1
        }
        return ret
    }

    /**
     * Example with chunkCount 4: index 1 reports progress (2, 4) and uploads chunk 2. Index 3
     * without a merge flag does nothing more. A result with isMerge set reports onMerged and
     * clears all state.
     */
    private suspend fun onChunkUploaded(
        chunkIndex: Int,
        result: UploadResult?
    ): Int {
        if (result != null && result.isMerge) {
            if (this.listener != null) {
                this.listener!!.onMerged(result)
            }
            this.filePath = ""
            this.fileName = ""
            this.busType = ""
            this.checksum = ""
            this.chunkCount = 0
            this.skipChunks?.clear()
            this.chunkFiles?.clear()
            // chunker is always set in cutFile before any chunk is posted.
            this.chunker!!.clearCache()
        } else {
            if (chunkIndex < this.chunkCount - 1) {
                if (listener != null) {
                    listener!!.onProgress(chunkIndex + 1, this.chunkCount)
                }
                uploadFile(chunkIndex + 1)
            }
        }
        return chunkIndex
    }

    /**
     * Reports the failing result to onError and clears the same state as a merge does, so no
     * further chunk is sent.
     */
    private fun reset(result: UploadResult?) {
        if (this.listener != null) {
            this.listener!!.onError(result)
        }
        this.filePath = ""
        this.fileName = ""
        this.busType = ""
        this.checksum = ""
        this.chunkCount = 0
        this.skipChunks?.clear()
        this.chunkFiles?.clear()
        this.chunker!!.clearCache()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun uploadFile(chunkIndex: Int): Int {

        var skip = false //上传的文件在跳过文件列表里面

        // A chunk is skipped when its index appears in skipChunks.
        if (this.skipChunks != null && this.skipChunks.size > 0) {
            for (s in this.skipChunks) {
                if (chunkIndex == s) {
                    skip = true
                }
            }
        }
        // A skipped chunk is not posted and gets no progress callback; the next index is tried
        // directly.
        if (skip && this.skipChunks != null && this.skipChunks.size > 0) {
            uploadFile(chunkIndex + 1)
            return chunkIndex

        }

        // Posts one chunk as a multipart form carrying the guid, busType, checksum, chunk index,
        // chunk total and name. The chunk file is sent under fileName.
        val await = RxHttp.postForm(uploadUrl)
            .add("guid", guid)
            .add("busType", busType)
            .add("checksum", checksum)
            .add("chunk", chunkIndex.toString() + "")
            .add("chunks", chunkCount.toString() + "")
            .add("chunkSize", "1024*512")
            .add("name", fileName)
            .addFile("file", this.chunkFiles!![chunkIndex], this.fileName).toAwait<UploadResult>(
                BaseRxHttp.wrapResponseParser(
                    typeOf<UploadResult>().javaType
                )
            )
        // Turns a request failure into an UploadResult instead of throwing, so the url check below
        // still decides between the next chunk and reset.
        val result =
            await.onErrorReturn {
                val errorResult = UploadResult()

                // For HTTP status errors, the response body is parsed as ResultBean to copy its
                // message, and the status code becomes the result code.
                if (it is HttpStatusCodeException) {
                    errorResult.setMessage(JsonUtils.fromJson<ResultBean>(it.getResult(), ResultBean::class.java).getMessage());
                    errorResult.setCode(it.statusCode.toString())
                }
                errorResult
            }.await()
        // Suspension point where cancelling the coroutine stops the chain between chunks.
        yield()

        // A null url counts as a failed chunk.
        if (result.getUrl() == null) {
            reset(result)
        } else {
            onChunkUploaded(chunkIndex, result)
        }
        // Returns the index this call was given, not the last chunk that was uploaded.
        return chunkIndex
    }

    /**
     * Calls start on the listener, computes the MD5 of filePath as checksum, then splits and
     * uploads. The result is cutFile's: 0 once the chain has run, and 1 on a file that is too
     * large or on an error.
     */
    suspend fun run(): Int? {
        if (listener != null) {
            listener!!.start()
        }
        checksum = Md5Utils.fileMd5(filePath)


        return cutFile(this.filePath)
    }

    /**
     * 分片上传回调接口
     */
    interface Callback {
        fun start()

        fun onMerged(result: UploadResult?)

        fun onProgress(currentChunk: Int, totalChunk: Int)

        fun onError(result: UploadResult?)
    }

    /**
     * Only setFile, setBusType and setListener change its state, so chunker, chunkCount,
     * chunkFiles and uploadUrl keep the defaults below.
     */
    class Builder {
        var filePath: String? = null
            protected set
        var fileName: String? = null
            protected set
        var busType: String? = null
            protected set
        var context: Context? = null
            protected set
        var checksum: String? = null
            protected set
        var guid: String? = null
            protected set
        /**
         * Empty by default, so no chunk is skipped.
         */
        var skipChunks: MutableList<Int> = mutableListOf()
            protected set
		var chunker: VideoSplitter? = null
		   protected set
        var chunkCount: Int = 0
            protected set
        var chunkFiles: MutableList<File> = ArrayList<File>()
            protected set
        var listener: Callback? = null
            protected set
        var lifecycleOwner: LifecycleOwner? = null
            protected set

        /**
         * Default relative upload path; no builder method changes it.
         */
        var uploadUrl: String = "/files/upload_chunks"
            protected set

        fun setFile(filePath: String?, fileName: String?): Builder {
            this.filePath = filePath
            this.fileName = fileName
            // Each setFile call makes a new UUID, so every configured upload gets its own guid.
            this.guid = UUID.randomUUID().toString() + ""
            return this
        }

        fun setBusType(busType: String?): Builder {
            this.busType = busType
            return this
        }

        fun setListener(listener: Callback?): Builder {
            this.listener = listener
            return this
        }

        private fun create(): UploadFileUtils {
            return UploadFileUtils(this)
        }

        fun build(): UploadFileUtils {
            return create()
        }
    }

    companion object {
        /**
         * Starts a Builder; call setFile before build so that filePath, fileName and guid are set.
         */
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
