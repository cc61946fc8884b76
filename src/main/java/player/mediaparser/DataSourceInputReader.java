/*
 * Adapts a media3 DataReader to the platform MediaParser seekable reader. Reads pass straight to
 * the source and advance a byte position, while seek requests are only stored. The caller collects
 * a stored seek through consumePendingSeek, acts on it and then updates the position with
 * setPosition. reset installs a new source and clears any stored seek.
 */
package player.mediaparser;

import android.annotation.SuppressLint;
import android.media.MediaParser;

import androidx.media3.common.util.Util;

import java.io.IOException;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import androidx.media3.common.DataReader;

/**
 * {@link MediaParser.SeekableInputReader} that reads from a {@link DataReader} and records seek requests.
 */
@SuppressLint("Override")
@RequiresApi(30)
public final class DataSourceInputReader implements MediaParser.SeekableInputReader {

    @Nullable
    public DataReader source;
    public long position;
    public long length;
    /**
     * -1 means no seek is pending. For example, seekToPosition(500) followed by consumePendingSeek
     * returns 500, and a second consumePendingSeek call returns -1.
     */
    public long pendingSeekPosition;

    public void reset(DataReader source, long position) {
        this.source = source;
        this.length = position;
        this.pendingSeekPosition = -1L;
    }

    public long consumePendingSeek() {
        long pendingSeekPosition = this.pendingSeekPosition;
        this.pendingSeekPosition = -1L;
        return pendingSeekPosition;
    }

    @Override
    public int read(byte[] buffer, int offset, int size) throws IOException {
        int bytesRead = Util.castNonNull(source).read(buffer, offset, size);
        position += bytesRead;
        return bytesRead;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public void seekToPosition(long position) {
        this.pendingSeekPosition = position;
    }

    public void setPosition(long positionOffset) {
        this.position = positionOffset;
    }

}
