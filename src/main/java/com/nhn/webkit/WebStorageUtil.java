/*
 * Holds storage settings for web content: fixed quota sizes, database and cache directories
 * derived from the package name, and the application context used for a storage-full toast.
 * initPaths must run first, both so the directories match the running package and so
 * showStorageFullToast can show anything. calculateQuota sizes a quota from the free space under
 * databaseDir. removeWebIcons clears the platform icon database through reflection.
 */
package com.nhn.webkit;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Method;

public class WebStorageUtil {
    public static long defaultQuota = 8 * 1024 * 1024;
    public static long maxQuota = 8 * 1024 * 1024;
    public static long smallQuota = 512 * 1024;
    public static Context appContext;

    public static String databaseDir =  "/data/data/com.nhn.android.search/database";
    public static String cacheDir = "/data/data/com.nhn.android.search/cache";

    public static long getDefaultQuota(Context context) {
        return defaultQuota;
    }

    public static void initPaths(Context context) {
        String packageName = context.getPackageName();
        // A null or empty package name keeps the default paths, but appContext is still set.
        if (packageName != null && packageName.length() > 0) {
            databaseDir = "/data/data/" + packageName + "/database";
            cacheDir = "/data/data/" + packageName +  "/cache";
        }
        appContext = context.getApplicationContext();
    }
    
    public static long calculateQuota(Context context, long estimatedSize, long currentUsage, long estimatedQuota) {
        // 1. 호출시 사용된 사용량이 32MB 이하일때 살펴본다.
        // 2. Database 영역의 남은 용량이 요청량의 두 배보다 크면 두 배를 할당하고, 아니면 토스트를 띄운다.
        File dataDirFile = new File(databaseDir);
        // getUsableSpace returns 0 when databaseDir does not exist, so every request then takes
        // the toast branch.
        long remainderUsage = dataDirFile.getUsableSpace();
        // For example, a 10 MB request with 100 MB free returns 20 MB, while with 15 MB free it
        // shows the toast and returns estimatedQuota. Any request above 32 MB returns
        // estimatedQuota without checking space.
        if (estimatedSize <= 32 * 1024 * 1024) {
            if (remainderUsage > 2 * estimatedSize) {
                return 2 * estimatedSize;
            } else {
                showStorageFullToast();
                return estimatedQuota;
            }
        }
        return estimatedQuota;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static void removeWebIcons() {
        // For other web view types, getInstance and removeAllIcons are looked up by name. Any
        // reflection failure, such as the class being absent, is swallowed.
        if (WebEngine.webViewType == WebEngine.WEBVIEW_TYPE.NAVER_WEBVIEW) return;

        try {
            Class<?> iconDatabaseClass = Class.forName("android.webkit.WebIconDatabase");
            
            Method getInstanceMethod = iconDatabaseClass.getMethod("getInstance");
            Object iconDatabaseInstance = getInstanceMethod.invoke(null, (Object[])null);
            
            Method removeAllMethod = iconDatabaseClass.getDeclaredMethod("removeAllIcons");
            removeAllMethod.invoke(iconDatabaseInstance, (Object[])null);

        } catch (Exception e) {
        }
    }

    public static void showStorageFullToast() {
        if (appContext != null) {
            Toast.makeText(appContext, "Storage space is not enough.", Toast.LENGTH_LONG).show();
        }
    }
}
