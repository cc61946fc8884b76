/*
 * Holds the settings Gpop starts from. Each field has a default and a plain getter and setter, so
 * a caller makes one, sets only what differs and passes it to Gpop.initialize. Gpop reads the
 * asset and cache file names and the ObjectMapper from it, and getServerUri turns the chosen
 * Server into a Uri. No setter checks its value, so null or a negative number is kept as given.
 */
package com.naver.support.gpop;

import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * How Gpop loads the policy: from which server, for which service and region, the asset file
 * holding the built-in policy, the cache file, and the HTTP retry and timeout settings.
 */
public class GpopConfig {

    /**
     * One mapper is shared by every GpopConfig, and so by every Gpop made from one;
     * getObjectMapper always returns it, so a config can't carry its own.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    private Server server = Server.Real;
    private HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
    private String globalVersionKey = "globalV";
    /**
     * Gpop reads this asset as the built-in policy. When it can't be opened or parsed, lookups
     * find values in the loaded policy only.
     */
    private String configFileName = "connections.json";
    /**
     * This file under the app's files directory holds the last policy. Renaming it between starts
     * leaves any file under the old name unread.
     */
    private String cacheFileName = "gpop.cache";
    /**
     * It has no default and stays null until setEncryptionKey is called.
     */
    private String encryptionKey;
    private String serviceId = "";
    private String regionCode = "global";
    private int retryCount = 1;
    private float backoffFactor = 2.5F;
    private float timeoutSeconds = 10.0F;
    private float refreshIntervalSeconds = 10.0F;
    private float sampleRate = 1.0F;

    public Uri getServerUri() {
        return Uri.parse(server.getBaseUrl());
    }

    public ObjectMapper getObjectMapper() {
        return OBJECT_MAPPER;
    }

    public Server getServer() {
        return server;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public HttpLoggingInterceptor.Level getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(HttpLoggingInterceptor.Level logLevel) {
        this.logLevel = logLevel;
    }

    public String getGlobalVersionKey() {
        return globalVersionKey;
    }

    public void setGlobalVersionKey(String globalVersionKey) {
        this.globalVersionKey = globalVersionKey;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    public void setConfigFileName(String configFileName) {
        this.configFileName = configFileName;
    }

    public String getCacheFileName() {
        return cacheFileName;
    }

    public void setCacheFileName(String cacheFileName) {
        this.cacheFileName = cacheFileName;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public float getBackoffFactor() {
        return backoffFactor;
    }

    public void setBackoffFactor(float backoffFactor) {
        this.backoffFactor = backoffFactor;
    }

    public float getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(float timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public float getRefreshIntervalSeconds() {
        return refreshIntervalSeconds;
    }

    public void setRefreshIntervalSeconds(float refreshIntervalSeconds) {
        this.refreshIntervalSeconds = refreshIntervalSeconds;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(float sampleRate) {
        this.sampleRate = sampleRate;
    }
}
