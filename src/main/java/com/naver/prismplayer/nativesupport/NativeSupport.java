/*
 * Gives guarded Java access to a native library for key lookup and zip reading. The class
 * initializer tries System.loadLibrary once and only logs on failure. Each later key or zip-open
 * call goes through loadLibrary, which returns true if the library is marked loaded; otherwise it
 * asks Linker once and records a failure in error. When the library is unavailable, getKey returns
 * null and openZip returns 0. The close and read wrappers treat 0 as no handle.
 */
package com.naver.prismplayer.nativesupport;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.naver.prismplayer.utils.Linker;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

@Keep
public class NativeSupport {

    private static final String NAME = "prismplayer";
    private static AtomicBoolean loaded = new AtomicBoolean(false);
    private static AtomicBoolean error = new AtomicBoolean(false);

    static {
        load();
    }

    public static void load() {
        try {
            System.loadLibrary(NAME);
            loaded.set(true);
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e("KeyBox", "Failed to load 'prismplayer.so'", e);
        }
    }

    /**
     * Both flags are static, so once error is set, every later call returns false without trying
     * again, even if a different context is passed.
     */
    private static boolean loadLibrary(Context context) {
        if (loaded.get()) return true;
        if (error.get()) return false;
        // Fall back to Linker once; a failure is remembered
        if (Linker.isLoadedIn(NAME, context)) {
            loaded.set(true);
            return true;
        }
        error.set(true);
        return false;
    }

    private static native String nativeGetKey(Context context, int id);

    public static String getKey(Context context, int index) {
        if (loadLibrary(context)) {
            return nativeGetKey(context, index);
        }
        return null;
    }

    private static native long nativeOpenZip(String name);

    public static long openZip(Context context, String path) {
        if (loadLibrary(context)) {
            return nativeOpenZip(path);
        }
        return 0;
    }

    private static native void nativeCloseZip(long zip);

    public static void closeZip(long fd) {
        if (fd != 0l) {
            nativeCloseZip(fd);
        }
    }

    private static native long nativeReadZipEntry(long zip, String name, ByteBuffer buf);

    public static long readZipEntry(long fd, String name, ByteBuffer buffer) {
        if (fd != 0l) {
            return nativeReadZipEntry(fd, name, buffer);
        }
        return -1;
    }

}
