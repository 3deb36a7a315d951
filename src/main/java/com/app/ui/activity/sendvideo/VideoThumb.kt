/*
 * Builds a strip of thumbnails for one video file and streams the bitmaps to thumbnailFlow.
 * generateThumbnails drops any earlier editor, registers a new editor and the file's info in the
 * shared TCVideoEditerWrapper, sizes 40 thumbnails from the video's resolution and starts
 * processing. Each finished bitmap is emitted from the activity's lifecycleScope, and
 * releaseEditor runs again from onCleared.
 */
package com.app.ui.activity.sendvideo

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoEditerWrapper
import com.tencent.ugc.TXVideoEditConstants
import com.tencent.ugc.TXVideoEditer
import com.tencent.ugc.TXVideoInfoReader
import kotlinx.coroutines.launch
import app.audio.FileUtils2

/**
 * 视频缩略图生成
 * */
 class VideoThumb : VideoThumbBaseViewModel() {

    companion object {
        const val defaultValue =
            0

        /**
         * index and timeMs are ignored; a null bitmap throws inside the launched coroutine, and
         * emission stops once the activity's scope is cancelled.
         */
        private fun onThumbnailReady(
            fragmentActivity: FragmentActivity, videoData: VideoThumb,
            index: Int, timeMs: Long,
            bitmap: Bitmap?
        ) {
            fragmentActivity.lifecycleScope.launch {
                videoData.thumbnailFlow.emit(bitmap!!);
            }
        }
    }


    override fun generateThumbnails(path:String, activity: FragmentActivity) {

        // Runs first because the wrapper holds a single editor, which clear() empties before the
        // new one is stored.
        releaseEditor()
        val videoEdit = TXVideoEditer(activity)


        videoEdit.setVideoPath(path)

        // 设置全局的媒体对象
        TCVideoEditerWrapper.getInstance().setEditer(videoEdit)
        val info = TXVideoInfoReader.getInstance().getVideoFileInfo(path)
        TCVideoEditerWrapper.getInstance().setTXVideoInfo(info)

        // 获取缩略图
        val thumb = TXVideoEditConstants.TXThumbnail()

        val width: Int = TCVideoEditerWrapper.getInstance().getTXVideoInfo().width

        val height: Int = TCVideoEditerWrapper.getInstance().getTXVideoInfo().height


        // Divisor for thumbnail size, where later checks override earlier ones: 1280x720 uses 5
        // for 256x144, 3840x2160 uses 10 for 384x216, and 7680x4320 uses 14.
        val `is` = if (width < 1920 && height < 1920) {
            5
        } else 7


        val ie = if (width >= 2160 || height >= 2160) 10 else `is`
        val isk = if (width >= 4320 || height >= 4320) 14 else ie
        thumb.count = 40
        thumb.width = TCVideoEditerWrapper.getInstance().getTXVideoInfo().width / isk
        thumb.height = TCVideoEditerWrapper.getInstance().getTXVideoInfo().height / isk

        videoEdit.setThumbnail(thumb)
        videoEdit.setThumbnailListener( { index, timeMs, bitmap ->

            onThumbnailReady(activity, this, index, timeMs, bitmap)

        });
        videoEdit.processVideo();
    }

    /**
     * 释放资源
     * */
    fun releaseEditor() {
        // Deletes the editor's processing output file, cancels and releases it, then clears the
        // wrapper even when no editor was set.
        val editer = TCVideoEditerWrapper.getInstance().editer;
        if (editer != null) {
            FileUtils2.deleteFile(editer.videoProcessPath)
            editer.cancel()
            editer.release()
        }
        TCVideoEditerWrapper.getInstance().clear()
    }

    override fun onCleared() {
        super.onCleared()
        releaseEditor();
    }
}
