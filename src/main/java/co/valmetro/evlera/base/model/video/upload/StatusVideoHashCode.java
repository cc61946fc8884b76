/*
 * Status of type VIDEO_HASH_CODE whose data entries hold two digest strings, videoMD5 and
 * videoSHA256.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class StatusVideoHashCode extends Status {
    /**
     * Null until setData is called; the constructor only sets the type.
     */
    private Data[] data;

    public StatusVideoHashCode() {
        setType(VIDEO_HASH_CODE);
    }

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }

    @Keep
    public static class Data {
        /**
         * Both strings are kept exactly as set, with no format or length check, and are null until
         * set.
         */
        private String videoMD5;
        private String videoSHA256;

        public String getVideoMD5() {
            return videoMD5;
        }
        public String getVideoSHA256() {
            return videoSHA256;
        }

        public void setVideoMD5(String videoMD5) {
            this.videoMD5 = videoMD5;
        }

        public void setVideoSHA256(String videoSHA256) {
            this.videoSHA256 = videoSHA256;
        }
    }
}
