/*
 * The single file-storage kind. getDirectory asks CacheStorageManager's shared instance for its
 * files folder.
 */
package co.valmetro.evlera.base.android.util.storage;

import java.io.File;

import app.media.CacheStorageManager;

public enum FilesStorageType {
    OBJECT;

    public static FilesStorageType[] getAll() {
        return new FilesStorageType[]{OBJECT};
    }

    public File getDirectory() {
        return CacheStorageManager.getInstance().getFilesDirectory(this);
    }
}
