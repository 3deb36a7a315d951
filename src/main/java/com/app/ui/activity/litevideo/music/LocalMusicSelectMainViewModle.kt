/*
 * Reads the device's audio entries from MediaStore one page at a time, newest first by DATE_ADDED,
 * and publishes each page through events. loadMusicData runs queryMusicPage on the IO dispatcher
 * for the current pageIndex, emits the list as SuccessState and then advances the index, so
 * successive calls walk forward through the library. queryMusicPage picks one of two query paths
 * by API level but builds rows the same way, keeping only readable, non-empty files. Query
 * failures are caught, so a page is emitted even when empty or partial.
 */
package com.app.ui.activity.litevideo.music

import android.content.ContentResolver
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.viewModelScope
import com.app.ThisAppApplication
import com.app.bean.litevedio.music.LocalMusic
import com.app.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.File

open class LocalMusicSelectMainViewModle : BaseViewModel() {
    /**
     * Created with no replay buffer, so a page emitted while no collector is subscribed is never
     * delivered.
     */
    val events = MutableSharedFlow<UiState>()
    /**
     * Zero-based page counter, advanced only by loadMusicData after each emit.
     */
    private var pageIndex = 0
    /**
     * Page 2 with pageSize 100 gives offset 200 and limit 100, i.e. the 201st to 300th newest
     * rows.
     */
    private var pageSize = 100

    /**
     * Every column read below through getColumnIndexOrThrow must appear here; a missing one
     * throws, and the catch then ends the page early.
     */
    private var projection =
        arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_ADDED, // 添加时间列
        )

    fun loadMusicData() {
        viewModelScope.launch(Dispatchers.IO) {
            // 获取当前页数据
            val currentPageData = queryMusicPage(pageIndex)
            events.emit(UiState.SuccessState(currentPageData))
            // Incremented even when the page came back empty, so the next call asks for the
            // following offset.
            pageIndex++
        }
    }

    /**
     * 获取播放音乐列表 根据加入时间排序
     */
    fun queryMusicPage(page: Int): List<LocalMusic> {
        var cursor: Cursor? = null
        var musicList = java.util.ArrayList<LocalMusic>()
        // API 30 and above pass the sort order, offset and limit as ContentResolver query
        // arguments in a Bundle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val queryArgs = Bundle()
                queryArgs.putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING,
                )
                queryArgs.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.Audio.Media.DATE_ADDED),
                )
                queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, pageSize * page)
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)
                cursor =
                    ThisAppApplication.getInstance().contentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        queryArgs,
                        null,

                    )
                cursor?.let {
                    while (cursor.moveToNext()) {
                        val path =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                        val file = File(path)
                        val isReadable = file.canRead()
                        val fileLength = file.length()
                        // 验证文件可读性
                        if (isReadable && fileLength != 0L) {
                            val dateAdded =
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED))
                            val filename =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                            val duration =
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                            // Negative durations from the provider are clamped to 0.
                            val realduration = if (duration < 0) 0L else duration
                            val pId =
                                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                            val music =
                                LocalMusic(
                                    pId,
                                    filename!!,
                                    path!!,
                                    duration = realduration,
                                    addTime = dateAdded,
                                )
                            musicList.add(music)
                        }
                    }

                    cursor.close()
                }
            } catch (e: Exception) {
            } finally {
                // Closes the cursor when an exception interrupted the loop before the close inside
                // let.
                cursor?.close()
            }
        } else {
            // Older versions lack offset and limit arguments, so paging is added to the sort-order
            // string, e.g. date_added DESC limit 100 offset 200 for page 2.
            try {
                cursor =
                    ThisAppApplication.getInstance().contentResolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null,
                        null,
                        "${MediaStore.Audio.Media.DATE_ADDED} DESC limit $pageSize offset ${pageSize * page}",
                    )
                cursor?.let {
                    while (cursor.moveToNext()) {
                        val path =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))
                        val file = File(path)
                        val isReadable = file.canRead()
                        val fileLength = file.length()
                        // 验证文件可读性
                        if (isReadable && fileLength != 0L) {
                            val dateAdded =
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED))
                            val filename =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME))
                            val duration =
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION))
                            val realduration = if (duration < 0) 0L else duration
                            val pId =
                                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                            val music =
                                LocalMusic(
                                    pId,
                                    filename!!,
                                    path!!,
                                    duration = realduration,
                                    addTime = dateAdded,
                                )
                            musicList.add(music)
                        }
                    }

                    cursor.close()
                }
            } catch (ex: Exception) {
                // On this path failures are logged; on both paths the rows gathered before the
                // failure are still returned.
                ex.printStackTrace()
            } finally {
                cursor?.close()
            }
        }
        // Empty when the cursor is null or no row passed the readable and non-empty checks.
        return musicList
    }
}
