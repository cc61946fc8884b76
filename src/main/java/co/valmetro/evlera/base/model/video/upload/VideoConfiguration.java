/*
 * Client upload settings: a server that starts as VideoServer.Test, and a chunk size that
 * SessionBody copies into its request.
 */
package co.valmetro.evlera.base.model.video.upload;

public class VideoConfiguration {
    private VideoServer server = VideoServer.Test;
    /**
     * 5 * 1024 * 1024 = 5,242,880. setChunkSize accepts any int, including 0 or negative values.
     */
    private int chunkSize = 5 * 1024 * 1024;

    public int getChunkSize() {
        return chunkSize;
    }

    public VideoServer getServer() {
        return server;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setServer(VideoServer server) {
        this.server = server;
    }
}
