/*
 * Describes one error entry, the kind that Status keeps in its errors array: a numeric code, a
 * code name, a message, and nested Detail and Field objects. It is a mutable bean with no checks,
 * so anything unset reads as null, or 0 for code.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class OrbitError {

    /**
     * Defaults to 0, which cannot be told apart from a code explicitly set to 0.
     */
    private int code;
    private String codeName;
    private Detail detail;
    /**
     * Holds a single Field object, not an array, even though the property is called fields;
     * getFields returns it or null.
     */
    private Field fields;
    private String message;

    public int getCode() {
        return code;
    }

    public String getCodeName() {
        return codeName;
    }

    public Detail getDetail() {
        return detail;
    }

    public Field getFields() {
        return fields;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setFields(Field fields) {
        this.fields = fields;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Nested detail with its own message, separate from the outer message. Its status is an int
     * and its timestamp a long, and nothing here ties either one to the outer code.
     */
    public static class Detail {
        private String error;
        private String exception;
        private String message;
        private int status;
        /**
         * Stored as given; this class fixes no unit or epoch for the value.
         */
        private long timestamp;

        public String getError() {
            return error;
        }

        public String getException() {
            return exception;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setException(String exception) {
            this.exception = exception;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Each property is a String whose name ends in _NotEmpty or _NotNull, but the class enforces
     * neither rule: values are stored as set and start as null. The underscores are part of the
     * bean property names, so accessor names must keep them exactly.
     */
    public static class Field {
        private String coverThumbnailPath_NotEmpty;
        private String datePath_NotEmpty;
        private String multiTrackItems_NotNull;
        private String qualityIdPrefixes_NotNull;
        private String thumbnailPolicy_NotNull;
        private String title_NotEmpty;

        public String getCoverThumbnailPath_NotEmpty() {
            return coverThumbnailPath_NotEmpty;
        }

        public String getDatePath_NotEmpty() {
            return datePath_NotEmpty;
        }

        public String getMultiTrackItems_NotNull() {
            return multiTrackItems_NotNull;
        }

        public String getQualityIdPrefixes_NotNull() {
            return qualityIdPrefixes_NotNull;
        }

        public String getThumbnailPolicy_NotNull() {
            return thumbnailPolicy_NotNull;
        }

        public String getTitle_NotEmpty() {
            return title_NotEmpty;
        }

        public void setCoverThumbnailPath_NotEmpty(String coverThumbnailPath_NotEmpty) {
            this.coverThumbnailPath_NotEmpty = coverThumbnailPath_NotEmpty;
        }

        public void setDatePath_NotEmpty(String datePath_NotEmpty) {
            this.datePath_NotEmpty = datePath_NotEmpty;
        }

        public void setMultiTrackItems_NotNull(String multiTrackItems_NotNull) {
            this.multiTrackItems_NotNull = multiTrackItems_NotNull;
        }

        public void setQualityIdPrefixes_NotNull(String qualityIdPrefixes_NotNull) {
            this.qualityIdPrefixes_NotNull = qualityIdPrefixes_NotNull;
        }

        public void setThumbnailPolicy_NotNull(String thumbnailPolicy_NotNull) {
            this.thumbnailPolicy_NotNull = thumbnailPolicy_NotNull;
        }

        public void setTitle_NotEmpty(String title_NotEmpty) {
            this.title_NotEmpty = title_NotEmpty;
        }
    }
}
