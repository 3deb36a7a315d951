/*
 * Pages through the device's external video store, newest first, and publishes each page as a
 * UiState.SuccessState on stateFlow. loadVideoData starts an IO coroutine that holds loadMutex
 * while it asks queryVideos for the page at pageIndex and then advances pageIndex, so repeated
 * calls walk the store one page at a time. queryVideos builds its query by SDK level, drops rows
 * whose file is unreadable or empty, and turns the rest into MediaFileInfo entries.
 */
package com.app.ui.activity.sendvideo

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import app.file.MediaFileInfo
import com.app.ThisAppApplication
import com.app.ui.base.BaseViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 列表中获取视频
 * */
open class VideoSelectMainViewModle : BaseViewModel() {


     /**
      * No replay is set, so a page emitted while nothing collects is not kept for later
      * collectors, yet pageIndex still moves past it.
      */
     val stateFlow = MutableSharedFlow<UiState>()


    /**
     * Columns read from each row; DATA supplies the file path that is both checked on disk and
     * stored as the entry's path.
     */
    private var projection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.DATA
    )
    /**
     * Zero-based number of the next page to load; nothing in this class resets it.
     */
    private var pageIndex = 0

    /**
     * Held across query, emit and increment, so overlapping loadVideoData calls cannot read the
     * same page.
     */
    private val loadMutex = Mutex()

    // 每页大小
    private var pageSize = 100
    /**
     * Each call yields one page, and an empty or short page still advances pageIndex; emit can
     * suspend until collectors take the list, keeping the lock held meanwhile.
     */
    fun loadVideoData() {
        viewModelScope.launch(Dispatchers.IO) {
            loadMutex.withLock {
            val videos = queryVideos(pageIndex)
            stateFlow.emit(UiState.SuccessState(videos))
            // The next call fetches the following page. Calls wait for the previous one to finish
            // this line, so each reads the next page.
            pageIndex++
            }
        }
    }


    /**
     * 每页视频查询
     */
    private fun queryVideos(pageIndex: Int): MutableList<MediaFileInfo> {
        var pageIndex: Int = pageIndex
        val videoList: MutableList<MediaFileInfo> =
            ArrayList<MediaFileInfo>()
        val cursor: Cursor?

        try {
            // Android 11 and up pass sorting and paging as ContentResolver query arguments in a
            // Bundle, while older versions append LIMIT and OFFSET to the sort-order string.
            val currentSDK = Build.VERSION.SDK_INT
            if (currentSDK >= Build.VERSION_CODES.R) { //androidR 也就是android 11
                //android11及以上版本
                val externalContentUri: Uri =
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val queryArgs = Bundle()
                queryArgs.putInt(
                    "android:query-arg-sort-direction",
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                queryArgs.putStringArray(
                    "android:query-arg-sort-columns",
                    arrayOf(MediaStore.Video.Media.DATE_ADDED)
                )
                // Offset counts rows, not pages: with pageSize 100, pageIndex 2 starts at row 200,
                // and the limit keeps at most 100 rows.
                queryArgs.putInt("android:query-arg-offset", (pageSize * pageIndex))
                queryArgs.putInt("android:query-arg-limit", pageSize)
                cursor = ThisAppApplication.getInstance().contentResolver.query(
                    externalContentUri, projection,
                    queryArgs,
                    null
                )
                if (cursor != null) {
                    // The finally closes the cursor even when reading a row throws.
                    try {
                    while (cursor.moveToNext()) {
                        var file = File(
                            cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                            )
                        );
                        // Rows whose file is missing, unreadable or zero bytes are skipped, so a
                        // page can hold fewer than pageSize entries without being the last one.
                        if (!file.canRead() || file.length() == 0L) {
                            continue;
                        }
                        val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                        var duration = cursor.getLong(
                            cursor.getColumnIndexOrThrow(
                                MediaStore.Video.Media.DURATION
                            )
                        )
                        val path =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                        val id =
                            cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                        // A negative duration is stored as 0.
                        duration = if (duration < 0) 0 else duration
                        val fileInfo = MediaFileInfo(
                            id,
                            name,
                            path,
                            duration
                        )
                        videoList.add(fileInfo)
                    }
                    } finally {
                    cursor.close()
                    }
                }
            } else {
                //android10及以下版本
                val externalContentUri: Uri =
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                // For pageIndex 1 this gives "date_added DESC limit 100 offset 100", the same
                // window as the Bundle form.
                val sortOrder = MediaStore.Video.Media.DATE_ADDED +
                        " DESC limit " + pageSize + " offset " + (pageSize * pageIndex);
                cursor = ThisAppApplication.getInstance().contentResolver.query(
                    externalContentUri,
                    projection,
                    null,
                    null,
                    sortOrder
                )
                if (cursor != null) {
                    try {
                    while (cursor.moveToNext()) {
                        var file = File(
                            cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                            )
                        );
                        if (!file.canRead() || file.length() == 0L) {
                            continue;
                        }
                        val name =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                        var duration =
                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                        val path =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                        val id =
                            cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                        duration = if (duration < 0) 0 else duration
                        val fileInfo = MediaFileInfo(
                            id,
                            name,
                            path,
                            duration
                        )
                        videoList.add(fileInfo)
                    }
                    } finally {
                    cursor.close()
                    }
                }
            }
        } catch (e: Exception) {

        }
        // Any exception, including a null path handed to File, ends the scan, and the list is
        // returned with whatever rows were added before it, possibly none.
        return videoList
    }
}
