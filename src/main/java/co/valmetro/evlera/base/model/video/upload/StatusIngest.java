/*
 * Status of type INGEST whose data entries carry an encode type, a service id and a video id.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class StatusIngest extends Status {
    private Data[] data;

    public StatusIngest() {
        setType(INGEST);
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
         * This getter sits above the field it returns; declaration order has no effect in Java.
         */
        public String getEncodeType() {
            return encodeType;
        }

        private String encodeType;
        /**
         * A primitive int, so an unset service id reads as 0, unlike the nullable Integer in
         * TokenData.
         */
        private int serviceId;
        private String videoId;

        public int getServiceId() {
            return serviceId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setEncodeType(String encodeType) {
            this.encodeType = encodeType;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
