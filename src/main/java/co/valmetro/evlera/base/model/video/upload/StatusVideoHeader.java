/*
 * Status of type VIDEO_HEADER whose data entries describe a video's media properties: audio
 * bitrate, channels, codec and sampling values, duration, file size, frame rate, width and height,
 * rotation, video bitrate and codec, and two flags. The class only stores these values; it checks
 * none of them and derives none from another.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class StatusVideoHeader extends Status {

    /**
     * Null until setData is called, so readers must check it before indexing.
     */
    private Data[] data;

    public StatusVideoHeader() {
        setType(VIDEO_HEADER);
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
         * Bitrates, sampling rate, duration and fps are floats, while channel count, sampling bit,
         * height, width and rotation are ints; no unit is fixed here.
         */
        private float audioBitrate;
        private int audioChannel;
        private String audioCodec;
        private int audioSamplingBit;
        private float audioSamplingRate;
        private float duration;
        /**
         * A long, like Session.fileSize, so values beyond the int range fit.
         */
        private long fileSize;
        private float fps;
        /**
         * Width and height are stored as given and are not swapped for rotation by this class.
         */
        private int height;
        /**
         * Both flags read false until set, and are read through isInvalidVideo and isRotatedVideo
         * rather than get-style getters.
         */
        private boolean invalidVideo;
        private boolean rotatedVideo;
        /**
         * Kept independently of rotatedVideo. Nothing keeps the flag and the angle consistent, so
         * a reader should not infer one from the other.
         */
        private int rotation;
        private float videoBitrate;
        private String videoCodec;
        private int width;

        public float getAudioBitrate() {
            return audioBitrate;
        }

        public int getAudioChannel() {
            return audioChannel;
        }

        public String getAudioCodec() {
            return audioCodec;
        }

        public int getAudioSamplingBit() {
            return audioSamplingBit;
        }

        public float getAudioSamplingRate() {
            return audioSamplingRate;
        }

        public float getDuration() {
            return duration;
        }

        public long getFileSize() {
            return fileSize;
        }

        public float getFps() {
            return fps;
        }

        public int getHeight() {
            return height;
        }

        public int getRotation() {
            return rotation;
        }

        public float getVideoBitrate() {
            return videoBitrate;
        }

        public String getVideoCodec() {
            return videoCodec;
        }

        public int getWidth() {
            return width;
        }

        /**
         * Returns false for an entry where the flag was never set, the same as an explicit false.
         */
        public boolean isInvalidVideo() {
            return invalidVideo;
        }

        public boolean isRotatedVideo() {
            return rotatedVideo;
        }

        public void setAudioBitrate(float audioBitrate) {
            this.audioBitrate = audioBitrate;
        }

        public void setAudioChannel(int audioChannel) {
            this.audioChannel = audioChannel;
        }

        public void setAudioCodec(String audioCodec) {
            this.audioCodec = audioCodec;
        }

        public void setAudioSamplingBit(int audioSamplingBit) {
            this.audioSamplingBit = audioSamplingBit;
        }

        public void setAudioSamplingRate(float audioSamplingRate) {
            this.audioSamplingRate = audioSamplingRate;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public void setFps(float fps) {
            this.fps = fps;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setInvalidVideo(boolean invalidVideo) {
            this.invalidVideo = invalidVideo;
        }

        public void setRotatedVideo(boolean rotatedVideo) {
            this.rotatedVideo = rotatedVideo;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public void setVideoBitrate(float videoBitrate) {
            this.videoBitrate = videoBitrate;
        }

        public void setVideoCodec(String videoCodec) {
            this.videoCodec = videoCodec;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
