/*
 * Holds the bitmap flows that thumbnail subclasses emit into; generateThumbnails does nothing
 * here, so callers need an overriding subclass such as VideoThumb.
 */
package com.app.ui.activity.sendvideo

import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * 视频处理基类
 *
 * */
open class VideoThumbBaseViewModel : VideoSelectMainViewModle() {

     val thumbnailFlow = MutableSharedFlow<Bitmap>();
     val frameFlow = MutableSharedFlow<Bitmap>();
   open fun generateThumbnails(path:String, activity: FragmentActivity) {

    }

}
