/*
 * Reads the device's external video MediaStore one page at a time, newest first, and turns each
 * row whose file is readable and non-empty into a TCVideoFileInfo. On Android R and later, sorting
 * and paging go into a query Bundle; older versions append them to the sort-order string. Any
 * exception is swallowed, and whatever rows were gathered by then are returned, so callers get a
 * short or empty list instead of an error.
 */
package com.tencent.qcloud.xiaoshipin.videochoose

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import com.tencent.qcloud.xiaoshipin.TCApplication
import java.io.File

object VideoSelect {
    /**
     * Rows per page; the offset is the page index times this, so page 2 starts at row 200.
     */
    private const val mPageSize = 100
    /**
     * Columns read for each row; DATA supplies the path that is checked on disk below.
     */
    private var projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
        ,MediaStore.Video.Media.DATA)
    //遍历Meida数据库
    fun queryMediaStoreImages(mPage:Int): ArrayList<TCVideoFileInfo> {
        // Filled in cursor order and returned even when the query fails or yields nothing.
        val tCVideoFileInfos = ArrayList<TCVideoFileInfo>()
        val buildVersion = Build.VERSION.SDK_INT
        try {
            if (buildVersion >= Build.VERSION_CODES.R) {
                val images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                val bundle = Bundle()
                //设置排序
                bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                bundle.putStringArray(android.content.ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Video.Media.DATE_ADDED))
                //设置偏移量
                bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, mPage * mPageSize)
                //设置每页数量
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, mPageSize)
                // A null cursor skips the loop, leaving the list empty.
                val cursor = TCApplication.getApplication().contentResolver.query(images, projection, bundle, null)
                cursor?.use {
                    while (it.moveToNext()) {
                        val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                        val f = File(path)
                        // Unreadable or zero-length files are dropped, so a page can hold fewer
                        // than 100 items while the next page's offset still moves on by 100.
                        if (!f.canRead()) {
                            continue
                        }
                        if (f.length() == 0L) {
                            continue
                        }
                        val title =
                            it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                        var duration = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                        // A negative duration from the store is saved as 0.
                        if (duration < 0) {
                            duration = 0
                        }
                        //得到文件id
                        val fileId = it.getInt(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                        val tcVideoFileInfo = TCVideoFileInfo()
                        tcVideoFileInfo.duration = duration
                        tcVideoFileInfo.fileId = fileId
                        tcVideoFileInfo.fileName = title
                        tcVideoFileInfo.filePath = path
                        tCVideoFileInfos.add(tcVideoFileInfo)
                    }
                    cursor.close()
                }
            } else {
                val images = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                // For page 1 this gives the DATE_ADDED column name followed by " DESC limit 100
                // offset 100".
                val sortOrder =
                    MediaStore.Video.VideoColumns.DATE_ADDED + " DESC limit " + mPageSize + " offset " + mPage * mPageSize
                val cursor = TCApplication.getApplication().contentResolver.query(images,
                    projection, null, null, sortOrder)
                // Same row filtering and mapping as the Bundle branch above.
                cursor?.use {
                    while (it.moveToNext()) {
                        val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                        val f = File(path)
                        if (!f.canRead()) {
                            continue
                        }
                        if (f.length() == 0L) {
                            continue
                        }
                        val title =
                            it.getString(it.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME))
                        var duration = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                        if (duration < 0) {
                            duration = 0
                        }
                        //得到文件id
                        val fileId = it.getInt(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                        val tcVideoFileInfo = TCVideoFileInfo()
                        tcVideoFileInfo.duration = duration
                        tcVideoFileInfo.fileId = fileId
                        tcVideoFileInfo.fileName = title
                        tcVideoFileInfo.filePath = path
                        tCVideoFileInfos.add(tcVideoFileInfo)
                    }
                    cursor.close()
                }
            }
        } catch (e:Exception){

        }
        return tCVideoFileInfos
    }
}
