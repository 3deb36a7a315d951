/*
 * Reads images from the shared external MediaStore collection, newest first, in pages of 100, and
 * publishes each page through uiState. loadPage runs the query on the IO dispatcher and always
 * emits a SuccessState, even for an empty list, and an empty list is how the end of the images
 * reaches the fragment. queryPictures uses ContentResolver query arguments on Android 11 and
 * later, and a sort-order string carrying limit and offset on older versions.
 */
package com.app.ui.fragment.video

import android.content.ContentResolver
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import app.file.FileLocation
import com.app.ThisAppApplication
import com.app.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class PictureThumbViewModel : BaseViewModel() {
    /**
     * Created with default settings, so it has no replay: a page emitted while nothing collects is
     * lost.
     */
    val uiState = MutableSharedFlow<UiState>()

    private val pageSize = 100

    private var projection = arrayOf(
        MediaStore.Images.Media._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.TITLE
    )

    fun loadPage(page: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val images = queryPictures(page)
            uiState.emit(UiState.SuccessState(images))
        }
    }

    fun queryPictures(page: Int): List<FileLocation> {
        val list = mutableListOf<FileLocation>()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val args = Bundle().apply {
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Images.Media.DATE_ADDED))
                    // Page 2 gives offset 200 and limit 100, which are rows 201 to 300 in date
                    // order.
                    putInt(ContentResolver.QUERY_ARG_OFFSET, page * pageSize)
                    putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)
                }
                val cursor = ThisAppApplication.getInstance().contentResolver.query(collection, projection, args, null)
                if (cursor != null) cursor.use {
                    while (cursor.moveToNext()) {
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        val title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE))
                        // A null title or path throws here, and the catch below then returns only
                        // the rows read before it.
                        list.add(FileLocation(title!!, path!!))
                    }
                }
            } else {
                val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                // Paging rides inside the sort clause here; page 1 gives "date_added DESC limit
                // 100 offset 100".
                val order = "${MediaStore.Images.Media.DATE_ADDED} DESC limit $pageSize offset ${page * pageSize}"
                val cursor = ThisAppApplication.getInstance().contentResolver.query(collection, projection, null, null, order)
                if (cursor != null) cursor.use {
                    while (cursor.moveToNext()) {
                        val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                        val title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE))
                        list.add(FileLocation(title!!, path!!))
                    }
                }
            }
        } catch (e: Exception) {
            // 查询失败时返回已读取的部分
        }
        return list
    }
}
