package app.file

import java.io.Serializable

/**
 * 文件下载类
 */
class MediaFileInfo(val fid: Int, val fileName: String, val filePath: String, val duration: Long) :
    Serializable
