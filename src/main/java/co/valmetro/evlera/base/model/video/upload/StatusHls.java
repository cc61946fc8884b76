/*
 * Status of type HLS whose data entries pair a qualityId with a status string.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class StatusHls extends Status {
    private Data[] data;

    /**
     * The constructor fixes the type to HLS before any setters run.
     */
    public StatusHls() {
        setType(HLS);
    }

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }

    @Keep
    public static class Data {

        private String qualityId;
        /**
         * Separate from the inherited Status.status: each entry has its own free-text status,
         * which is not checked.
         */
        private String status;

        public String getQualityId() {
            return qualityId;
        }

        public String getStatus() {
            return status;
        }

        public void setQualityId(String qualityId) {
            this.qualityId = qualityId;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
