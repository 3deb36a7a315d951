/*
 * Runs the base application startup, then appends a fixed subfolder to the file root directory
 * unless the user has customized it.
 */
package com.app;

import app.audio.FileUtils2;

import user.UserManager;

public class WmjxAppApplication extends ThisAppApplication {

    @Override
    protected void initExtras() {
        super.initExtras();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (!UserManager.getInstance().isRootDirCustomized()) {
            FileUtils2.setRootDir(FileUtils2.getRootDir() + "/wmjx");
        }
    }
}
