// Stand-in for androidx.tvprovider:tvprovider (PreviewProgram), which no registry here serves: the
// members the old TV app calls, over the framework's TvContract.PreviewPrograms table.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.tv.TvContract;

/** A program of a preview channel on the home screen. */
public final class PreviewProgram extends BasePreviewProgram {
    public static final String[] PROJECTION = projection(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID);

    PreviewProgram(ContentValues values) {
        super(values);
    }

    /** Reads the cursor's current row, queried with PROJECTION. */
    public static PreviewProgram fromCursor(Cursor cursor) {
        return new PreviewProgram(read(cursor));
    }

    /** The channel id, or -1 when none is set. */
    public long getChannelId() {
        Long id = values.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID);
        return id == null ? -1 : id;
    }

    public static final class Builder extends BasePreviewProgram.Builder<Builder> {
        public Builder() {
        }

        public Builder(PreviewProgram other) {
            super(other);
        }

        public Builder setChannelId(long channelId) {
            values.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(values));
        }
    }
}
