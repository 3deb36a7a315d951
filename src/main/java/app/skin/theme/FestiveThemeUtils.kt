/*
 * Manages festive skin themes kept under the app's files/theme folder. It either reuses a theme
 * folder that was already unpacked, or downloads a theme archive, unpacks it into a folder named
 * after the theme id, and loads res/colors.json into the skin resource manager. Every method of
 * the singleton reads and writes the same mutable downloadPath field, so loadColors only works
 * after a caller has set that field. On success the theme id is saved in the user manager and a
 * PhotoItem is posted on the default EventBus. On failure the saved skin path and theme id are
 * reset to empty strings.
 */
package app.skin.theme

import app.util2.AppUtils
import app.util2.PhotoItem
import com.app.ThisAppApplication
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.audio.FileUtils2
import kotlinx.coroutines.flow.catch
import org.greenrobot.eventbus.EventBus
import rxhttp.toDownloadFlow
import rxhttp.wrapper.param.RxHttp
import skin.SkinResourceManager
import user.UserManager
import java.io.File

/**
 * 功能描述：节日模式管理工具类
 */
class FestiveThemeUtils private constructor() {
    
    /**
     * 主题存储（延迟初始化）
     */
    private val themeStore by lazy { SkinResourceManager.getInstance() }
    
    /**
     * 主题根目录
     */
    private val themeDir = 
        ThisAppApplication.getInstance().filesDir.absolutePath + File.separator + "theme"
    
    /**
     * 下载路径
     */
    private var downloadPath: String? = null
    
    /**
     * 主题根目录下的路径，超出主题根目录时返回null
     */
    private fun themePath(name: String?): String? {
        // A null name is added as the text "null". A name such as "../x" resolves above themeDir,
        // so its canonical path fails the prefix check and null is returned.
        val path = themeDir + File.separator + name
        // The trailing separator stops a sibling folder such as "theme2" from passing the prefix
        // check against "theme".
        val base = File(themeDir).canonicalPath + File.separator
        return if (File(path).canonicalPath.startsWith(base)) path else null
    }
    
    companion object {
        /**
         * 单例实例（延迟初始化）
         */
        @get:JvmName("lazyInstance")
        private val instance by lazy { FestiveThemeUtils() }
        
        /**
         * 获取单例实例
         */
        @JvmStatic
        fun getInstance(): FestiveThemeUtils = instance
    }
    
    /**
     * 加载颜色配置
     */
    private fun loadColors() {
        // This path is built from downloadPath, which the calling method set just before.
        val colorsFile = File(downloadPath + File.separator + "res" + File.separator + "colors.json")
        if (colorsFile.exists()) {
            val jsonString = FileUtils2.readFile(colorsFile)
            val typeToken = object : TypeToken<Map<String, String>>() {}
            val map: Map<String, String>? = Gson().fromJson(jsonString, typeToken.type)
            // The resource path is set whenever the file exists. The colors are replaced only when
            // the JSON parses to a non-empty map.
            themeStore.setResourcePath(downloadPath)
            if (map != null && map.isNotEmpty()) {
                themeStore.setColors(map)
            }
        } else {
            // Without a colors file, the saved skin path is cleared but the theme id is not.
            UserManager.getInstance().setSkinPath("")
        }
    }
    
    /**
     * 下载
     * 
     * @param themeId 下载id
     * @param url 下载地址
     * @param callback 回调
     */
    suspend fun downloadTheme(themeId: String, url: String, callback: (Boolean) -> Unit) {
        // A folder that was unpacked earlier skips the download. applyLocalTheme has already set
        // downloadPath in that case.
        if (applyLocalTheme(themeId)) {
            callback(true)
            return
        }
        
        // The collect block and loadColors read this field later.
        downloadPath = themeDir + File.separator + themeId
        
        // The archive is saved directly under themeDir with the file name taken from the URL. Both
        // this path and the theme folder must resolve inside themeDir, or the download is refused.
        val destPath = themePath(AppUtils.getFileName(url))
        if (themePath(themeId) == null || destPath == null) {
            UserManager.getInstance().setSkinPath("")
            UserManager.getInstance().setThemeId("")
            callback(false)
            return
        }
        // With append = true, the download appends to any file already at destPath.
        RxHttp.get(url)
            .toDownloadFlow(
                destPath = destPath,
                append = true
            )
            .catch { e: Throwable ->
                e.message
                // After any download error the stored theme is cleared and false is reported.
                // Nothing is collected afterwards.
                UserManager.getInstance().setSkinPath("")
                UserManager.getInstance().setThemeId("")
                callback(false)
            }
            .collect { unzipPath ->
                val downloadFile = File(downloadPath!!)
                // An existing theme folder is deleted so that files from an earlier unpack cannot
                // remain mixed with the new ones.
                if (!downloadFile.exists()) {
                    downloadFile.mkdirs()
                } else {
                    FileUtils2.deleteDir(downloadPath!!)
                }
                
                // unzipPath is the path of the downloaded archive that the flow emits.
                ZipUtils.unzipFile(unzipPath, downloadPath!!)
                loadColors()
                UserManager.getInstance().setThemeId(themeId)
                // Subscribers on the default EventBus get this same PhotoItem after every
                // successful apply, local or downloaded.
                EventBus.getDefault().post(PhotoItem().setPosition(9089))
                callback(true)
            }
    }
    
    /**
     * 下载（静默下载，无回调）
     * 
     * @param themeId 下载id
     * @param url 下载地址
     */
    suspend fun downloadThemeQuietly(themeId: String, url: String) {
        // This follows the same path as downloadTheme but reports nothing. Failures only clear the
        // stored values.
        if (applyLocalTheme(themeId)) {
            return
        }
        
        downloadPath = themeDir + File.separator + themeId
        
        val destPath = themePath(AppUtils.getFileName(url))
        if (themePath(themeId) == null || destPath == null) {
            UserManager.getInstance().setSkinPath("")
            UserManager.getInstance().setThemeId("")
            return
        }
        // append is not passed here, so the library default applies.
        RxHttp.get(url)
            .toDownloadFlow(
                destPath = destPath
            )
            .catch {
                UserManager.getInstance().setSkinPath("")
                UserManager.getInstance().setThemeId("")
            }
            .collect { unzipPath ->
                val downloadFile = File(downloadPath!!)
                if (!downloadFile.exists()) {
                    downloadFile.mkdirs()
                } else {
                    FileUtils2.deleteDir(downloadPath!!)
                }
                
                ZipUtils.unzipFile(unzipPath, downloadPath!!)
                loadColors()
                UserManager.getInstance().setThemeId(themeId)
                EventBus.getDefault().post(PhotoItem().setPosition(9089))
            }
    }
    
    /**
     * 删除
     * 
     * @param themeId 主题id
     * @param del 是否删除文件
     */
    fun deleteTheme(themeId: String, del: Boolean) {
        // When del is false, or the id resolves outside themeDir, nothing is deleted and
        // downloadPath keeps its old value.
        if (del) {
            downloadPath = themePath(themeId) ?: return
            FileUtils2.deleteDir(downloadPath!!)
        }
    }
    
    /**
     * 获取当前主题id对应的颜色文件路径，并设置
     * 
     * @param themeId 主题id
     * @return 是否成功应用（存在之前下载过的文件夹）
     */
    fun applyLocalTheme(themeId: String): Boolean {
        // An id that resolves outside themeDir counts as not applied.
        downloadPath = themePath(themeId) ?: return false
        if (FileUtils.isFileExists(downloadPath)) {
            val fileList = FileUtils.listFilesInDir(downloadPath)
            // An empty folder counts as not downloaded, so the callers fetch the archive again.
            if (fileList != null && fileList.isNotEmpty()) {
                loadColors()
                UserManager.getInstance().setThemeId(themeId)
                EventBus.getDefault().post(PhotoItem().setPosition(9089))
                return true
            }
        }
        return false
    }
}
