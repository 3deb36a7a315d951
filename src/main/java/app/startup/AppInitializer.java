/*
 * Sets up app-wide services once the Application is available. The constructor fills the
 * CoffeeConfig static settings, then starts local logging, the file downloader, LitePal and
 * toasts, in that order. The application field has to be assigned before initLog and initHttp run,
 * because both of them read it. Creating a second instance runs every step again against the same
 * static settings.
 */
package app.startup;

import android.app.Application;

import com.selvenor.base.Result;
import com.selvenor.config.CoffeeConfig;
import com.selvenor.utils.ToastUtils;
import com.selvenor.utils.locallog.LocalLog;
import com.selvenor.utils.locallog.LocalLogConfig;

import app.audio.FileUtils2;

import java.io.File;

import org.litepal.LitePal;

import com.liulishuo.filedownloader.FileDownloader;

import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;

public final class AppInitializer {
    public Application application;

    public AppInitializer(Application application) {
        this.application = application;

        CoffeeConfig.CONTEXT = application.getApplicationContext();
        CoffeeConfig.BaseUrl = "https://api.example";
        CoffeeConfig.MClASS = Result.class;

        initLog();
        initHttp();

        // LitePal has to be initialized before any of its database calls, which is why this runs
        // during startup.
        LitePal.initialize(application.getApplicationContext());

        ToastUtils.getInstant().init(application);
    }

    /**
     * 15 * 1000 gives 15000, and that value is passed to both connectTimeout and readTimeout.
     */
    public final void initHttp() {
        //添加HTTP请求参数配置
        FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(
                        new FileDownloadUrlConnection.Creator(
                                new FileDownloadUrlConnection.Configuration()
                                        .connectTimeout(15 * 1000)
                                        .readTimeout(15 * 1000))
                ).commit();
    }

    public final void initLog() {
        // Logs go under a dailyLog folder in FileUtils2's root directory, with a trailing
        // separator. For a root of /data/app the path would be /data/app/dailyLog/.
        LocalLog.init(
                new LocalLogConfig.Builder()
                        .setContext(application)
                        .setMaxDateCount(10)
                        .setDirPath(FileUtils2.getRootDir() + File.separator + "dailyLog" + File.separator)
                        .build()
        );
    }
}
