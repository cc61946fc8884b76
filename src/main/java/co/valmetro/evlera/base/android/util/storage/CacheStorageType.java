/*
 * Names the cache folder kinds. getDirectory hands the constant to CacheStorageManager's shared
 * instance, which resolves the folder.
 */
package co.valmetro.evlera.base.android.util.storage;

import java.io.File;

import app.media.CacheStorageManager;

public enum CacheStorageType {
    FILE,
    PHOTO,
    IMAGE,
    POST_WRITE,
    POST_WRITE_SETTING,
    API_PRELOAD,
    TEMP,
    LIVE;

    /**
     * Same order as the declarations.
     */
    public static CacheStorageType[] getAll() {
        return new CacheStorageType[]{FILE, PHOTO, IMAGE, POST_WRITE, POST_WRITE_SETTING, API_PRELOAD, TEMP, LIVE};
    }

    public File getDirectory() {
        return CacheStorageManager.getInstance().getCacheDir(this);
    }
}
