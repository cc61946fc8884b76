/*
 * Request body for opening an upload session, filled from a configuration, an upload token and a
 * local file. Wrapper types keep unset values null. Zone is the one field the constructor leaves
 * null until setZone is called.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public class SessionBody {
    private Integer chunkSize;
    private Boolean chunkUpload;
    private String delayIngestion;
    private String fileName;
    private Long fileSize;
    private String token;
    private String zone;

    /**
     * All three arguments must be non-null, or this throws NullPointerException. File.length()
     * gives 0 for a missing file, so such a file still produces a body with fileSize 0.
     */
    public SessionBody(VideoConfiguration configuration, VideoUploadToken token, File file) {
        setToken(token.getVideoUploadToken());
        setFileName(file.getName());
        setFileSize(file.length());
        // Chunked upload is always switched on here. The configuration only decides the size, for
        // example the default of 5,242,880.
        setChunkUpload(Boolean.TRUE);
        setChunkSize(configuration.getChunkSize());
        // Set to an empty string rather than left null.
        setDelayIngestion("");
    }

    public Integer getChunkSize() {
        return chunkSize;
    }

    public Boolean getChunkUpload() {
        return chunkUpload;
    }

    public String getDelayIngestion() {
        return delayIngestion;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getToken() {
        return token;
    }

    public String getZone() {
        return zone;
    }

    public void setChunkSize(Integer chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setChunkUpload(Boolean chunkUpload) {
        this.chunkUpload = chunkUpload;
    }

    public void setDelayIngestion(String delayIngestion) {
        this.delayIngestion = delayIngestion;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
