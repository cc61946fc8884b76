/*
 * Reads results out of an upload's array of status objects and builds multipart form parts for
 * upload requests. Each reader first finds the status of one exact class with findStatus, then
 * checks that its data array is present and non-empty and uses the first entry. getThumbnailPath,
 * getVideoId3 and getVideoInfo throw a dedicated exception when nothing usable is there, while
 * hasThumbnails and getMaxEncodingPercentage return a flag or number instead. The part builders
 * wrap OkHttp's MultipartBody.Part.createFormData, turning files, bytes, numbers, strings,
 * booleans and an UploadBody into named form fields.
 */
package app.cache;

import android.text.TextUtils;

import co.valmetro.evlera.base.api.upload.exception.NoThumbnailException;
import co.valmetro.evlera.base.api.upload.exception.NoVideoIdException;
import co.valmetro.evlera.base.api.upload.exception.NoVideoInfoException;
import co.valmetro.evlera.base.model.video.upload.Status;
import co.valmetro.evlera.base.model.video.upload.StatusEncoding;
import co.valmetro.evlera.base.model.video.upload.StatusIngest;
import co.valmetro.evlera.base.model.video.upload.StatusThumbnails;
import co.valmetro.evlera.base.model.video.upload.StatusVideoHeader;
import co.valmetro.evlera.base.model.video.upload.UploadBody;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadStatusUtils {

    /**
     * Returns the first thumbnail entry's path, and throws NoThumbnailException when there is no
     * thumbnail status, its data is null or empty, or that path is null or empty.
     */
    public static String getThumbnailPath(Status[] status) throws NoThumbnailException {
        StatusThumbnails statusThumbnails = findStatus(status, StatusThumbnails.class);
        if (statusThumbnails != null &&
                statusThumbnails.getData() != null &&
                statusThumbnails.getData().length != 0 &&
                !TextUtils.isEmpty(statusThumbnails.getData()[0].getPath())) {
            return statusThumbnails.getData()[0].getPath();
        } else {
            throw new NoThumbnailException();
        }
    }

    /**
     * The comparison is on the exact runtime class, so subclasses do not match. The loop does not
     * stop early, so when several statuses share the class the last one wins, and it returns null
     * when none match. A null array throws NullPointerException from the for-each.
     */
    public static <T> T findStatus(Status[] status, Class<T> clazz) {
        T ret = null;
        for (Status s : status) {
            if (s.getClass() == clazz) {
                ret = clazz.cast(s);
            }
        }

        return ret;
    }

    /**
     * Same checks as getThumbnailPath, applied to the first ingest entry's video id and throwing
     * NoVideoIdException.
     */
    public static String getVideoId3(Status[] status) throws NoVideoIdException {
        StatusIngest statusIngest = findStatus(status, StatusIngest.class);
        if (statusIngest != null &&
                statusIngest.getData() != null &&
                statusIngest.getData().length != 0 &&
                !TextUtils.isEmpty(statusIngest.getData()[0].getVideoId())) {
            return statusIngest.getData()[0].getVideoId();
        } else {
            throw new NoVideoIdException();
        }
    }

    /**
     * Unlike the other readers, the first entry is returned without checking any of its fields.
     */
    public static StatusVideoHeader.Data getVideoInfo(Status[] status) throws NoVideoInfoException {
        StatusVideoHeader statusVideoHeader = findStatus(status, StatusVideoHeader.class);
        if (statusVideoHeader != null &&
                statusVideoHeader.getData() != null &&
                statusVideoHeader.getData().length != 0) {
            return statusVideoHeader.getData()[0];
        } else {
            throw new NoVideoInfoException();
        }
    }

    /**
     * Checks only that some thumbnail data exists, not that its path is set, so this can be true
     * while getThumbnailPath still throws.
     */
    public static boolean hasThumbnails(Status[] status) {
        StatusThumbnails statusThumbnails = findStatus(status, StatusThumbnails.class);
        return statusThumbnails != null &&
                statusThumbnails.getData() != null &&
                statusThumbnails.getData().length > 0;
    }

    /**
     * Starting from zero means negative percentages are never returned and a missing encoding
     * status gives 0; entries of 12.5, 80 and 40 give 80.
     */
    public static float getMaxEncodingPercentage(Status[] status) {
        float percentage = 0f;

        StatusEncoding statusEncoding = findStatus(status, StatusEncoding.class);
        if (statusEncoding != null) {
            for (StatusEncoding.Data data : statusEncoding.getData()) {
                if (data.getPercentage() > percentage) {
                    percentage = data.getPercentage();
                }
            }
        }

        return percentage;
    }

    /**
     * Supplying a file name gives the part a filename in its Content-Disposition header, so the
     * server receives it as a file upload.
     */
    public static MultipartBody.Part filePart(String partName, String contentType, String fileName, File file) {
        return MultipartBody.Part.createFormData(partName, fileName, RequestBody.create(MediaType.parse(contentType), file));
    }

    public static MultipartBody.Part bytesPart(String partName, String contentType, String fileName, byte[] bytes) {
        return MultipartBody.Part.createFormData(partName, fileName, RequestBody.create(MediaType.parse(contentType), bytes));
    }

    /**
     * The value is sent as its toString form, so a Double 3 is sent as "3.0" and an Integer 3 as
     * "3".
     */
    public static MultipartBody.Part numberPart(String partName, Number value) {
        return MultipartBody.Part.createFormData(partName, value.toString());
    }

    public static MultipartBody.Part stringPart(String partName, String value) {
        return MultipartBody.Part.createFormData(partName, value);
    }

    public static MultipartBody.Part bodyPart(String partName, String fileName, UploadBody uploadBody) {
        return MultipartBody.Part.createFormData(partName, fileName, uploadBody);
    }

    /**
     * Sent as the text "true" or "false".
     */
    public static MultipartBody.Part booleanPart(String partName, boolean value) {
        return MultipartBody.Part.createFormData(partName, String.valueOf(value));
    }
}
