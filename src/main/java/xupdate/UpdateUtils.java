/*
 * Static helpers for the update flow: verifying a downloaded apk, running installation, reporting
 * the outcome and posting error events. Each service call goes through the XUpdateCore singleton.
 * If the matching verifier, installer or event bus field is null, the helper first stores a
 * default implementation there, so later calls reuse it. installApkWithEntity starts the install,
 * then either tells the installer it finished or reports INSTALL_FAILED. Icons and boolean flags
 * are kept in static caches.
 */
package xupdate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.entity.DownloadEntity;

import event.ErrorEvent;
import java.util.concurrent.ConcurrentHashMap;
import app.log3.Logger;
import defaults.DefaultApkVerifier;
import serviceimpl.DefaultApkInstaller;
import serviceimpl.DefaultEventBus;

import java.io.File;
import java.util.Map;

public final class UpdateUtils {

    private static final Map<String, Boolean> validFlags = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> flagCache = new ConcurrentHashMap<>();
    private static final Map<String, Runnable> pendingRunnables = new ConcurrentHashMap<>();
    /**
     * The cache holds at most four icons. getCachedIcon only reads it and returns null for a null
     * or empty key or on a miss.
     */
    private static final LruCache<String, Drawable> iconCache = new LruCache<>(4);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 获取缓存的图标
     *
     * @return 图标Drawable
     */
    public static Drawable getCachedIcon(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return iconCache.get(key);
    }
    /**
     * 校验apk文件
     *
     * @param updateUrl apk链接
     * @param file      apk文件
     * @return Whether the check passes
     */
    public static  boolean verifyApk(String updateUrl, File file) {
        if (XUpdateCore.getInstance().apkVerifier == null) {
            XUpdateCore.getInstance().apkVerifier = new DefaultApkVerifier();
        }
        return XUpdateCore.getInstance().apkVerifier.verify(updateUrl, file);
    }
    /**
     * 通知安装器，安装完成
     */
    private static  void cleanupInstall() {
        if (XUpdateCore.getInstance().apkInstaller == null) {
            XUpdateCore.getInstance().apkInstaller = new DefaultApkInstaller();
        }
        XUpdateCore.getInstance().apkInstaller.onInstallFinished();
    }

    /**
     * 执行安装操作
     *
     * @param context        {@link Context}
     * @param file           apk文件
     * @param downloadEntity 下载实体
     * @return whether the installation is triggered normally
     */
    private static  boolean doInstall(Context context, File file, DownloadEntity downloadEntity) {
        if (XUpdateCore.getInstance().apkInstaller == null) {
            XUpdateCore.getInstance().apkInstaller = new DefaultApkInstaller();
        }
        return XUpdateCore.getInstance().apkInstaller.install(context, file, downloadEntity);
    }
    /**
     * 上报错误信息
     *
     * @param errorCode 错误码
     */
    public static  void reportErrorCode(int errorCode) {
        // Wraps the code in an ErrorEvent and routes it through postEvent, so the event bus
        // fallback applies here too.
        postEvent(new ErrorEvent(errorCode));
    }
    /**
     * 上报错误信息
     *
     * @param errorCode   错误码
     * @param errorString 错误信息
     */
    public static  void reportErrorWithMessage(int errorCode, String errorString) {
        // Same path as reportErrorCode, but the event also carries a text message.
        postEvent(new ErrorEvent(errorCode, errorString));
    }
    /**
     * 跨界面传递事件
     *
     * @param eventObject 事件
     */
    public static  void postEvent(@NonNull ErrorEvent eventObject) {
        if (XUpdateCore.getInstance().eventBus == null) {
            XUpdateCore.getInstance().eventBus = new DefaultEventBus();
        }
        XUpdateCore.getInstance().eventBus.post(eventObject);
    }
    /**
     * 缓存标志值
     *
     * @param key   标识
     * @param value 值
     */
    public static  void cacheFlag(String key, boolean value) {
        // Null and empty keys are dropped silently, since a null key would make the
        // ConcurrentHashMap throw.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // A repeated key overwrites the earlier value.
        flagCache.put(key, value);
    }
    /**
     * 安装apk文件
     *
     * @param context     context
     * @param apkFile     apk文件
     */
    public static void installApk(@NonNull Context context,@NonNull File apkFile){
        // A newly constructed DownloadEntity stands in for download details when installing a file
        // directly.
        installApkWithEntity(context ,apkFile,new DownloadEntity());
    }
    public static void installApkWithEntity(@NonNull Context context,
                                  @NonNull File apkFile,
                                  @NonNull DownloadEntity entity){
        Logger.info("开始安装apk文件, 文件路径:"+apkFile.getAbsolutePath()+", 下载信息:"+entity);
        // cleanupInstall runs only when install returns true. A false result posts INSTALL_FAILED
        // through the event bus instead.
        if(doInstall(context,apkFile,entity)){
            cleanupInstall();
        }else{
            reportErrorCode(ErrorEvent.INSTALL_FAILED);
        }
    }

}
