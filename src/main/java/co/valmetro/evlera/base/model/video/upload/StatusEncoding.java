/*
 * Status of type ENCODING whose data array holds one entry per quality, each with progress fields.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class StatusEncoding extends Status {

    private Data[] data;

    /**
     * Sets the type up front, so an instance reports ENCODING even if nothing calls setType; a
     * later setType can still overwrite it.
     */
    public StatusEncoding() {
        setType(ENCODING);
    }

    public Data[] getData() {
        return data;
    }

    public void setData(Data[] data) {
        this.data = data;
    }

    /**
     * Progress entry with complete and encoding flags, a qualityId, and percentage and totalFrames
     * stored as floats with no range check. complete is read through isComplete but encoding
     * through getEncoding, so the two bean properties are named differently.
     */
    @Keep
    public static class Data {

        private boolean complete;
        private boolean encoding;
        private float percentage;
        private String qualityId;
        private float totalFrames;

        public boolean getEncoding() {
            return encoding;
        }
        public float getPercentage() {
            return percentage;
        }

        public String getQualityId() {
            return qualityId;
        }

        public float getTotalFrames() {
            return totalFrames;
        }

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public void setEncoding(boolean encoding) {
            this.encoding = encoding;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }

        public void setQualityId(String qualityId) {
            this.qualityId = qualityId;
        }

        public void setTotalFrames(float totalFrames) {
            this.totalFrames = totalFrames;
        }
    }
}
