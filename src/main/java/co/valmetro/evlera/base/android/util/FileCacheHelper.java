/*
 * Keeps string values as files in per-type cache directories, keyed by arbitrary strings. Every
 * operation resolves its file through getFile, which calls getFileName to turn most keys into a
 * "c_<md5>.tmp" name. An empty key or a missing directory makes each operation a no-op, with false
 * or null results. writeAsync runs write on the AsyncTask thread pool and calls back on the main
 * thread. write is synchronized on the class, so parallel background writes run one at a time.
 */
package co.valmetro.evlera.base.android.util;

import android.os.AsyncTask;
import android.util.Log;

import app.media.CacheStorageManager;
import co.valmetro.evlera.base.android.util.storage.CacheStorageType;
import files.FileUtils;
import app.text2.StringUtils;
import app.text2.StringUtils2;

import java.io.File;

public class FileCacheHelper {

    public static void delete(CacheStorageType cacheType, String key) {
        File cacheFile = getFile(cacheType, key);
        if (cacheFile != null && cacheFile.exists()) {
            FileUtils.delete(cacheFile);
        }
    }

    public static boolean exists(CacheStorageType cacheType, String key) {
        File cacheFile = getFile(cacheType, key);
        return cacheFile != null && cacheFile.exists();
    }

    /**
     * Returns null when the key is rejected, the directory is missing, the file is absent, or
     * readText throws; the exception is only logged.
     */
    public static String read(CacheStorageType cacheType, String key) {
        String data = null;
        File cacheFile = getFile(cacheType, key);
        if (cacheFile != null && cacheFile.exists()) {
            try {
                data = FileUtils.readText(cacheFile);
            } catch (Exception e) {
                Log.e(FileCacheHelper.class.getSimpleName(), "get ", e);
            }
        }

        return data;
    }

    /**
     * Returns null for a key that fails the emptiness check or when CacheStorageManager has no
     * directory for the type, which is why every caller null-checks the result.
     */
    public static File getFile(CacheStorageType cacheType, String key) {
        if (StringUtils2.isNullOrEmpty(key)) {
            return null;
        }
        File cacheFile;
        File dir = CacheStorageManager.getInstance().getCacheDir(cacheType);
        if (dir != null) {
            cacheFile = new File(dir, getFileName(key));
        } else {
            cacheFile = null;
        }

        return cacheFile;
    }

    public static String getFileName(String key) {
        // Names already in cache-file form pass through unchanged, so a name built here maps back
        // to the same file. For example, "c_ab.tmp" stays as is, while "profile" becomes "c_" plus
        // the md5 of "profile" plus ".tmp".
        if (key.startsWith("c") && key.endsWith(".tmp")) {
            return key;
        } else {
            return String.format("c_%s.tmp", StringUtils.md5(key));
        }
    }

    /**
     * Static synchronized locks FileCacheHelper.class, so a write blocks all other writes until it
     * finishes, including writes to different keys.
     */
    public static synchronized void write(CacheStorageType cacheType, String key, String value) {
        File cacheFile = getFile(cacheType, key);
        if (cacheFile != null) {
            try {
                FileUtils.writeText(cacheFile, value);
            } catch (Exception e) {
                Log.e(FileCacheHelper.class.getSimpleName(), "put ", e);
            }
        }
    }

    public static void writeAsync(CacheStorageType cacheType, String key, String value, FileCacheCallback callback) {
        final WriteTask task = new WriteTask(cacheType, key, value, callback);
        // The thread pool can run several tasks at once, so two writeAsync calls for one key may
        // finish in either order.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    public static class WriteTask extends AsyncTask<Void, Void, Void> {
        public CacheStorageType storageType;
        public String key;
        public String content;
        public FileCacheCallback callback;

        public WriteTask(CacheStorageType storageType, String key, String content, FileCacheCallback callback) {
            this.storageType = storageType;
            this.key = key;
            this.content = content;
            this.callback = callback;
        }

        @Override
        public Void doInBackground(Void... voids) {
            write(this.storageType, this.key, this.content);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // onResult always receives null because nothing is read back, and onStarted is never
            // called from this class.
            if (callback != null) {
                callback.onResult(null);
            }
        }
    }


    public interface FileCacheCallback {

        void onStarted();

        void onResult(String response);
    }
}
