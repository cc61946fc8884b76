/*
 * Mutable holder for upload session values: chunk settings, file name and sizes, a hash value, a
 * key, region, zone, a server list, service and user ids, and two session times. Every field
 * except key is public, so values can be changed directly or through the accessors, and both
 * routes hit the same storage. The key can be reached only through getKey and setKey.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class Session {
    /**
     * Not checked against fileSize or fileSizeLimit, and nothing here rejects a value of 0 or
     * below.
     */
    public int chunkSize;
    public boolean chunkUpload;
    public String delayIngestion;
    public String fileName;
    public long fileSize;
    public long fileSizeLimit;
    public long hashValue;
    /**
     * The only private field, so unlike the others it cannot be read or changed without its
     * accessors.
     */
    private String key;
    public String region;
    /**
     * getServers hands out this array itself, and setServers keeps the caller's array, so editing
     * either array changes what this Session reports.
     */
    public String[] servers;
    public int serviceId;
    public long sessionExpireTime;
    public long sessionTime;
    public String userId;
    public String zone;

    public int getChunkSize() {
        return chunkSize;
    }

    /**
     * The boolean getter is named getChunkUpload rather than isChunkUpload; renaming it changes
     * the bean property name.
     */
    public boolean getChunkUpload() {
        return chunkUpload;
    }

    public String getDelayIngestion() {
        return delayIngestion;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getFileSizeLimit() {
        return fileSizeLimit;
    }

    public long getHashValue() {
        return hashValue;
    }

    public String getKey() {
        return key;
    }

    public String getRegion() {
        return region;
    }

    public String[] getServers() {
        return servers;
    }

    public int getServiceId() {
        return serviceId;
    }

    public long getSessionExpireTime() {
        return sessionExpireTime;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getZone() {
        return zone;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setChunkUpload(boolean chunkUpload) {
        this.chunkUpload = chunkUpload;
    }

    public void setDelayIngestion(String delayIngestion) {
        this.delayIngestion = delayIngestion;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSizeLimit(long fileSizeLimit) {
        this.fileSizeLimit = fileSizeLimit;
    }

    public void setHashValue(long hashValue) {
        this.hashValue = hashValue;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServers(String[] servers) {
        this.servers = servers;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setSessionExpireTime(long sessionExpireTime) {
        this.sessionExpireTime = sessionExpireTime;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
