package com.belvodor.wink;

import common.Logger;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Manages the app's directories in internal and external storage.
 */
public final class WinkDirectories {
    /**
     * Created lazily by getInstance; no locking, so first use is expected on one thread.
     */
    private static WinkDirectories instance;

    private File internalDataDir;//data/data/<pkg>

    private File externalDir;//storage/sdcard/belvodor
    private File winkDir;//storage/sdcard/belvodor/wink

    private File filesDir;
    private File cacheDir;
    
    /**
     * Returns the shared instance, creating it on first use.
     * 
     * @see android.content.Context#getFilesDir()
     * @see android.content.Context#getCacheDir()
     */
    public static WinkDirectories getInstance(Context context) {
        if(instance == null){
            instance = new WinkDirectories(context);
        }
        return instance;
    }

    /**
     * Falls back to paths under the package data dir when the context returns no files or cache
     * dir.
     */
    private WinkDirectories(Context context) {
    	this.filesDir = context.getFilesDir();
    	this.cacheDir = context.getCacheDir();
        if (this.filesDir == null) {//If files dir is null, create the files dir in OS
            this.filesDir = new File("/data/data/" + context.getPackageName(), "files");
            this.filesDir.mkdir();
        }
        if (this.cacheDir == null) {//if cache dir is null, create the cache dir in OS
        	this.cacheDir = new File("/data/data/" + context.getPackageName(), "cache");
        	this.cacheDir.mkdir();
        }
        // The parent of the files dir is taken as the app's internal data root.
        this.internalDataDir = this.filesDir.getParentFile();

        // The external wink dir is created up front; later getters only add subfolders under it.
        this.externalDir = new File(Environment.getExternalStorageDirectory(), "belvodor");
        this.winkDir = new File(this.externalDir, "wink");
        if(!this.winkDir.exists()){
        	this.winkDir.mkdirs();
        }
        
        Logger.log("mInternalDataDir:" + internalDataDir);
        Logger.log("mExternalOsDir:" + externalDir);
    }

    /**
     * Get the wink dir inside the internal cache dir.<br>
     * /data/data/<package_name>/cache/wink
     */
    public final File getCacheWinkDir() {
        File winkDir = new File(cacheDir, "wink");
        if (!winkDir.exists()) {
            winkDir.mkdir();
        }
        return winkDir;
    }
    
    /**
     * Get the wink dir inside the internal files dir.<br>
     * /data/data/<package_name>/files/wink
     */
    public final File getFilesWinkDir(){
    	File winkDir = new File(filesDir, "wink");
        if (!winkDir.exists()) {
        	winkDir.mkdir();
        }
        return winkDir;
    }

    /**
     * Get the user wink dir in external storage.<br>
     * storage/sdcard/belvodor/wink
     */
    public final File getWinkDir() {
        return winkDir;
    }

    /**
     * Get the cache dir in external storage.<br>
     * storage/sdcard/belvodor/wink/cache
     */
    public final File getCacheDir() {
    	File cacheDir = new File(winkDir, "cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir;
    }
}
