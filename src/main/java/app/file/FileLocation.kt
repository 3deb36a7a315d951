package app.file

import java.io.Serializable

/**
 * 下载文件地址类
 */
class FileLocation(val fileName: String, val filePath: String) : Serializable
