/*
 * Outcome of sending one chunk: its index, its size and a boolean result.
 */
package co.valmetro.evlera.base.model.video.upload;

import androidx.annotation.Keep;

@Keep
public class Upload {
    private int chunkIndex;
    private int chunkSize;
    private boolean result;

    public int getChunkIndex() {
        return chunkIndex;
    }

    public int getChunkSize() {
        return chunkSize;
    }

    /**
     * Reads false when never set, the same as an explicit false; the getter is named getResult,
     * not isResult.
     */
    public boolean getResult() {
        return result;
    }

    public void setChunkIndex(int chunkIndex) {
        this.chunkIndex = chunkIndex;
    }

    public void setChunkSize(int chunkSize) {
        this.chunkSize = chunkSize;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
