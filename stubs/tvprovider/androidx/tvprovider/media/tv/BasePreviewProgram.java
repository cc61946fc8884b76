// Stand-in for androidx.tvprovider:tvprovider (BasePreviewProgram), which no registry here serves:
// the members the old TV app calls, reading and writing the framework's TvContract preview columns.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.BaseColumns;

/** A program row of the TV provider, held as its column values. */
public abstract class BasePreviewProgram {
    final ContentValues values;

    BasePreviewProgram(ContentValues values) {
        this.values = values;
    }

    static ContentValues read(Cursor cursor) {
        ContentValues values = new ContentValues();
        // Copies each column as a string, or as bytes for blobs, unlike the tvprovider library,
        // which reads each known column with its own type; getAsLong and getAsInteger still parse
        // these strings back into numbers.
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return values;
    }

    /** The row id, or -1 for a program not read from the provider. */
    public long getId() {
        Long id = values.getAsLong(BaseColumns._ID);
        return id == null ? -1 : id;
    }

    public String getContentId() {
        return values.getAsString(TvContract.PreviewPrograms.COLUMN_CONTENT_ID);
    }

    /** The values to insert or update, without the row id. */
    public ContentValues toContentValues() {
        ContentValues copy = new ContentValues(values);
        copy.remove(BaseColumns._ID);
        return copy;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }

    /**
     * Lists only the columns this builder sets, unlike the tvprovider library, whose projection
     * also covers the other PreviewPrograms columns, such as the internal provider id and the
     * preview video uri.
     */
    static final String[] BASE_PROJECTION = {
        BaseColumns._ID,
        TvContract.PreviewPrograms.COLUMN_CONTENT_ID,
        TvContract.PreviewPrograms.COLUMN_TITLE,
        TvContract.PreviewPrograms.COLUMN_TYPE,
        TvContract.PreviewPrograms.COLUMN_AUTHOR,
        TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION,
        TvContract.PreviewPrograms.COLUMN_RELEASE_DATE,
        TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS,
        TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
        TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI,
        TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO,
        TvContract.PreviewPrograms.COLUMN_INTENT_URI,
    };

    static String[] projection(String... extra) {
        String[] all = new String[BASE_PROJECTION.length + extra.length];
        System.arraycopy(BASE_PROJECTION, 0, all, 0, BASE_PROJECTION.length);
        System.arraycopy(extra, 0, all, BASE_PROJECTION.length, extra.length);
        return all;
    }

    /** Sets the columns of a program; each setter returns this builder. */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder> {
        final ContentValues values;

        Builder() {
            values = new ContentValues();
        }

        Builder(BasePreviewProgram other) {
            values = new ContentValues(other.values);
        }

        public T setContentId(String contentId) {
            values.put(TvContract.PreviewPrograms.COLUMN_CONTENT_ID, contentId);
            return (T) this;
        }

        public T setTitle(String title) {
            values.put(TvContract.PreviewPrograms.COLUMN_TITLE, title);
            return (T) this;
        }

        public T setType(int type) {
            values.put(TvContract.PreviewPrograms.COLUMN_TYPE, type);
            return (T) this;
        }

        public T setAuthor(String author) {
            values.put(TvContract.PreviewPrograms.COLUMN_AUTHOR, author);
            return (T) this;
        }

        public T setDescription(String description) {
            values.put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return (T) this;
        }

        public T setReleaseDate(String releaseDate) {
            values.put(TvContract.PreviewPrograms.COLUMN_RELEASE_DATE, releaseDate);
            return (T) this;
        }

        public T setDurationMillis(int durationMillis) {
            values.put(TvContract.PreviewPrograms.COLUMN_DURATION_MILLIS, durationMillis);
            return (T) this;
        }

        public T setLastPlaybackPositionMillis(int positionMillis) {
            values.put(TvContract.PreviewPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, positionMillis);
            return (T) this;
        }

        public T setPosterArtUri(Uri uri) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, uri == null ? null : uri.toString());
            return (T) this;
        }

        public T setPosterArtAspectRatio(int ratio) {
            values.put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, ratio);
            return (T) this;
        }

        public T setIntentUri(Uri uri) {
            values.put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, uri == null ? null : uri.toString());
            return (T) this;
        }
    }
}
