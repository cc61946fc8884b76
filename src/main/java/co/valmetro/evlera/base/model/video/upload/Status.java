/*
 * Base status report. Each subclass sets type in its constructor to one of the constants here and
 * adds its own data array, while status and errors live in this class.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class Status {
    public static final String ENCODING = "Encoding";
    public static final String HLS = "Hls";
    public static final String INGEST = "Ingest";
    public static final String THUMBNAILS = "Thumbnails";
    public static final String VIDEO_HASH_CODE = "VideoHashCode";
    public static final String VIDEO_HEADER = "VideoHeader";
    public static final String ABR_HLS = "AbrHls";

    private OrbitError[] errors;
    /**
     * Free text, not checked against the constants. A plain Status starts with type, status and
     * errors all null.
     */
    private String status;
    private String type;

    public OrbitError[] getErrors() {
        return errors;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setErrors(OrbitError[] errors) {
        this.errors = errors;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}
