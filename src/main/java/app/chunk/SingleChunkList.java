/*
 * Subtitle that returns the same cue list for any timestamp, so the cues never change over time.
 * It reports one event at time 0 and never a next event.
 */
package app.chunk;

import androidx.media3.common.text.Cue;
import androidx.media3.extractor.text.Subtitle;

import java.util.List;

public final class SingleChunkList implements Subtitle {

    public final List<Cue> chunks;

    public SingleChunkList(List<Cue> chunks) {
        this.chunks = chunks;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // -1 tells the caller that no event follows timeUs.
        return -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return chunks;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }
}
