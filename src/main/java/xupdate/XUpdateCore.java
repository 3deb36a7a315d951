/*
 * Holds the process-wide update configuration as a lazily created singleton. It keeps debug,
 * notification and force-update flags, plus a checker, downloader, parser, installer, verifier,
 * apk installer and event bus, each starting as a default implementation. init stores the
 * Application and initializes ErrorEvent with it. getContext throws ExceptionInInitializerError
 * until init has run.
 */
package xupdate;

import android.app.Application;
import android.content.Context;

import contract.ApkVerifier;
import contract.Checker;
import contract.Downloader;
import contract.Installer;
import contract.Parser;
import defaults.DefaultApkVerifier;
import defaults.DefaultChecker;
import defaults.DefaultDownloader;
import defaults.DefaultInstaller;
import defaults.DefaultParser;
import event.ErrorEvent;
import service.ApkInstaller;
import service.EventBus;
import serviceimpl.DefaultApkInstaller;
import serviceimpl.DefaultEventBus;

public class XUpdateCore {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile XUpdateCore instance;

    //全局application
    private Application application;

    //当前版本是否是debug版本（默认false为release版本）
    boolean isDebug = false;

    //是否开启服务后台的更新通知栏（默认true）
    boolean isNotifyEnabled = true;

    //是否是强制更新
    boolean isForceUpdate = false;

    //新版本检查者
    Checker checker = new DefaultChecker();
    //新版本下载器
    Downloader downloader = new DefaultDownloader();
    //更新解析器
    Parser parser = new DefaultParser();
    //安装器
    Installer installer = new DefaultInstaller();
    //apk文件校验器
    ApkVerifier apkVerifier = new DefaultApkVerifier();
    //apk安装器
    ApkInstaller apkInstaller = new DefaultApkInstaller();
    //事件总线
    EventBus eventBus = new DefaultEventBus();

    private XUpdateCore() {
    }

    public static XUpdateCore getInstance(){
        if(instance==null){
            synchronized (XUpdateCore.class){
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if(instance==null){
                    instance = new XUpdateCore();
                }
            }
        }
        return instance;
    }

    /**
     * 获取全局application
     */
    private Application getApplication() {
        checkInit();
        return application;
    }

    public static Context getContext() {
        return getInstance().getApplication();
    }
    private void checkInit() {
        if (application == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用 XUpdate.get().init() 初始化！");
        }
    }

    public  void init(Application app) {
        // Calling init again replaces the stored Application.
        application = app;
        ErrorEvent.init(app);
    }
}
