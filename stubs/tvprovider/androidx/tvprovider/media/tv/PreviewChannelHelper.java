// Stand-in for androidx.tvprovider:tvprovider (PreviewChannelHelper), which no registry here serves:
// the members the old TV app calls, writing through the ContentResolver to the system TV provider.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Publishes, updates, lists and deletes this app's preview channels and programs. */
public final class PreviewChannelHelper {
    private final Context context;

    public PreviewChannelHelper(Context context) {
        this.context = context;
    }

    /** Every channel the provider lists for this app, preview or not. */
    public List<PreviewChannel> getAllChannels() {
        List<PreviewChannel> channels = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver()
                .query(TvContract.Channels.CONTENT_URI, PreviewChannel.PROJECTION, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                channels.add(PreviewChannel.fromCursor(cursor));
            }
        }
        return channels;
    }

    /** Inserts the channel and stores its logo; returns the new channel id. */
    public long publishChannel(PreviewChannel channel) {
        Uri uri = context.getContentResolver().insert(TvContract.Channels.CONTENT_URI, channel.toContentValues());
        if (uri == null) throw new IllegalStateException("The TV provider refused the channel " + channel);
        long channelId = ContentUris.parseId(uri);
        storeLogo(channelId, channel.logo);
        return channelId;
    }

    public void updatePreviewChannel(long channelId, PreviewChannel channel) {
        context.getContentResolver().update(TvContract.buildChannelUri(channelId), channel.toContentValues(), null, null);
        storeLogo(channelId, channel.logo);
    }

    public void deletePreviewChannel(long channelId) {
        context.getContentResolver().delete(TvContract.buildChannelUri(channelId), null, null);
    }

    public long publishPreviewProgram(PreviewProgram program) {
        return insert(TvContract.PreviewPrograms.CONTENT_URI, program);
    }

    public void updatePreviewProgram(long programId, PreviewProgram program) {
        context.getContentResolver().update(TvContract.buildPreviewProgramUri(programId), program.toContentValues(), null, null);
    }

    public void deletePreviewProgram(long programId) {
        context.getContentResolver().delete(TvContract.buildPreviewProgramUri(programId), null, null);
    }

    public long publishWatchNextProgram(WatchNextProgram program) {
        return insert(TvContract.WatchNextPrograms.CONTENT_URI, program);
    }

    public void updateWatchNextProgram(WatchNextProgram program, long programId) {
        context.getContentResolver().update(TvContract.buildWatchNextProgramUri(programId), program.toContentValues(), null, null);
    }

    private long insert(Uri table, BasePreviewProgram program) {
        Uri uri = context.getContentResolver().insert(table, program.toContentValues());
        if (uri == null) throw new IllegalStateException("The TV provider refused the program " + program);
        return ContentUris.parseId(uri);
    }

    /**
     * Copies the logo, read through the ContentResolver, into the channel's logo. A logo that
     * cannot be read leaves the channel without one.
     */
    private void storeLogo(long channelId, Uri logo) {
        if (logo == null) return;
        try (InputStream in = context.getContentResolver().openInputStream(logo);
             OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            if (in == null || out == null) return;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            // no logo
        }
    }
}
