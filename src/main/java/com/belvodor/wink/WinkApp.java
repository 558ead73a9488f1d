/*
 * Application subclass that builds the app-wide directory helper, task manager and downloader in
 * onCreate and exposes them through static getters. The task manager is registered as a listener
 * there and shut down on terminate.
 */
package com.belvodor.wink;

import common.BaseApplication;
import common.Downloader;
import common.TaskManager;

public class WinkApp extends BaseApplication {
    private static WinkApp instance;
    
    private WinkDirectories dirs;
    private TaskManager taskManager;
    private Downloader downloader;
    
    public static WinkDirectories getDirs() {
        return instance.dirs;
    }

    public static TaskManager getTaskManager() {
        return instance.taskManager;
    }

    public static Downloader getDownloader() {
        return instance.downloader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static getters dereference this field, so calling them before onCreate fails.
        instance = this;
        dirs = WinkDirectories.getInstance(getAppContext());
        taskManager = new TaskManager(getAppContext());
        downloader = new Downloader(getAppContext());
        addListener(taskManager);
    }
    
    @Override
    public void onTerminate() {
        super.onTerminate();
        removeListener(taskManager);
        taskManager.shutdown();
    }
}
