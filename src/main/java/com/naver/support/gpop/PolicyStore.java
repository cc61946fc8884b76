/*
 * Persists a GpopConfig to a private SharedPreferences file named by PREF_NAME and rebuilds it
 * from there. savePolicy writes thirteen values, and loadPolicy reads the same thirteen keys back,
 * falling back to a built-in default for any key that was never written, so the first load on a
 * fresh install still yields a fully populated config. Preference key names do not follow the
 * config property names: "serviceId" holds the global version key and "mcc" holds the region code.
 * The rule to keep is that each key maps to the same property in both methods.
 */
package com.naver.support.gpop;

import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.logging.HttpLoggingInterceptor;

public class PolicyStore {

    public static final String PREF_NAME = "latest_gpop_policy";

    public static GpopConfig loadPolicy(Context context) {
        SharedPreferences storage = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        GpopConfig config = new GpopConfig();
        // Enums are stored by ordinal, so the stored int is an index into values(). The default 0
        // picks the first constant, and reordering or removing constants changes what an already
        // saved value means. An index past the end throws ArrayIndexOutOfBoundsException.
        config.setServer(Server.values()[storage.getInt("server", 0)]);
        config.setLogLevel(HttpLoggingInterceptor.Level.values()[storage.getInt("logLevel", 0)]);
        config.setGlobalVersionKey(storage.getString("serviceId", "globalV"));
        config.setConfigFileName(storage.getString("assetFile", "connections.json"));
        config.setCacheFileName(storage.getString("cacheFile", "gpop.cache"));
        config.setEncryptionKey(storage.getString("aesKey", "AES_KEY_PLACEHOLDER"));
        config.setServiceId(storage.getString("regionCode", ""));
        config.setRegionCode(storage.getString("mcc", "global"));
        config.setRetryCount(storage.getInt("retryCount", 1));
        config.setBackoffFactor(storage.getFloat("retryDelay", 2.5F));
        config.setTimeoutSeconds(storage.getFloat("connectTimeout", 10.0F));
        config.setRefreshIntervalSeconds(storage.getFloat("readTimeout", 10.0F));
        config.setSampleRate(storage.getFloat("backoffDelay", 1.0F));
        return config;
    }

    public static void savePolicy(Context context, GpopConfig config) {
        SharedPreferences storage = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = storage.edit();
        editor.putInt("server", config.getServer().ordinal());
        editor.putInt("logLevel", config.getLogLevel().ordinal());
        editor.putString("serviceId", config.getGlobalVersionKey());
        editor.putString("assetFile", config.getConfigFileName());
        editor.putString("cacheFile", config.getCacheFileName());
        editor.putString("aesKey", config.getEncryptionKey());
        editor.putString("regionCode", config.getServiceId());
        editor.putString("mcc", config.getRegionCode());
        editor.putInt("retryCount", config.getRetryCount());
        editor.putFloat("retryDelay", config.getBackoffFactor());
        editor.putFloat("connectTimeout", config.getTimeoutSeconds());
        editor.putFloat("readTimeout", config.getRefreshIntervalSeconds());
        editor.putFloat("backoffDelay", config.getSampleRate());
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadPolicy right after this already sees the new values.
        editor.apply();
    }
}
