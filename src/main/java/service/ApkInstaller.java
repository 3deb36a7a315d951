package service;

import android.content.Context;

import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;

/**
 * Starts the system's install of a downloaded apk, and hears when the update is done with it.
 */
public interface ApkInstaller {

    /** Whether the install was started. */
    boolean install(Context context, File apkFile, DownloadEntity downloadEntity);

    void onInstallFinished();
}
