/*
 * A Status whose constructor sets its type to THUMBNAILS and that carries an array of Data
 * entries, each holding a single path string; both levels are plain beans read and written through
 * getters and setters.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class StatusThumbnails extends Status {
    /**
     * The thumbnails made for the video, or null when not set.
     */
    private Data[] data;

    public StatusThumbnails() {
        setType(THUMBNAILS);
    }

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
