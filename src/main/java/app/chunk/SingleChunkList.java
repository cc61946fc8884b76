package app.chunk;

import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.source.chunk.ChunkSource;

import java.util.List;

/**
 * Always counts one entry, maps no time to an index (-1) and returns the same chunk list for any
 * time.
 */
public final class SingleChunkList implements ChunkSource {

    public final List<Chunk> chunks;

    public SingleChunkList(List<Chunk> chunks) {
        this.chunks = chunks;
    }

    @Override
    public int indexAt(long timeUs) {
        return -1;
    }

    @Override
    public List<Chunk> getChunks(long timeUs) {
        return chunks;
    }

    @Override
    public long getDuration(int index) {
        return 0;
    }

    @Override
    public int count() {
        return 1;
    }
}
