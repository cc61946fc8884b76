/*
 * Supplies preview thumbnails for live media by loading images through Picasso into one shared
 * target. start picks the live thumbnail with the largest size hint, seeks to the current
 * wall-clock time minus that thumbnail's time hint, and then hands over to the base class. seekTo
 * maps a position to an index with ThumbnailUtils.toIndex and loads only when that index differs
 * from lastIndex. The target forwards each bitmap or error to the listener and sets the prepared
 * flag. stop resets lastIndex, so a later seek loads again.
 */
package com.naver.prismplayer.ui.thumbnail;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.naver.prismplayer.LiveThumbnail;
import com.naver.prismplayer.Media;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThumbnailPreview extends ThumbnailProvider {
    /**
     * Index of the last requested image; -1 marks that nothing has been requested, and stop
     * restores it.
     */
    public int lastIndex = -1;

    @Nullable
    public LiveThumbnail liveThumbnail;

    public long position = 0;
    /**
     * Stays at Long.MAX_VALUE until onTimeUpdate stores a value; getDurationMs returns it.
     */
    public long minInterval = Long.MAX_VALUE;
    /**
     * Time base in milliseconds, 1000 until setTimeBase replaces it; getTimeBase returns it.
     */
    public long intervalMs = 1000;

    @NotNull
    public final Target picassoTarget = new Target() {
        @Override
        public void onBitmapLoaded(@Nullable Bitmap bitmap, @Nullable Picasso.LoadedFrom from) {
            Listener listener = getListener();
            if (listener != null) {
                listener.onBitmapLoaded(bitmap, false);
            }
            // Prepared is set only after the listener has received the bitmap.
            setPrepared(true);
        }

        @Override
        public void onBitmapFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
            // Prepared is cleared before the listener sees the error, so a listener that checks
            // state already finds it unprepared.
            setPrepared(false);
            Listener listener = getListener();
            if (listener != null) {
                listener.onError(e);
            }
        }

        @Override
        public void onPrepareLoad(@Nullable Drawable placeHolderDrawable) {
        }
    };

    @Override
    public void start(@Nullable Media media) {
        // Null media is ignored; non-live media is stored, but no thumbnail is chosen and
        // super.start is not called.
        if (media == null) return;
        setMedia(media);
        if (media.isLive()) {
            // Stays unprepared until the first bitmap arrives through picassoTarget.
            setPrepared(false);
            Iterator<LiveThumbnail> iterator = media.getMediaResource().getLiveThumbnails().iterator();
            // picks the thumbnail with the largest size
            if (!iterator.hasNext()) {
                liveThumbnail = null;
            } else {
                Object first = iterator.next();
                if (!iterator.hasNext()) {
                    liveThumbnail = (LiveThumbnail) first;
                } else {
                    LiveThumbnail largest = (LiveThumbnail) first;
                    int maxSize = largest.getSizeHint();

                    do {
                        Object next = iterator.next();
                        LiveThumbnail candidate = (LiveThumbnail) next;
                        int size = candidate.getSizeHint();
                        // Strict comparison keeps the first among equal hints; for example, hints
                        // 100, 300 and 200 end with the 300 thumbnail chosen.
                        if (maxSize < size) {
                            largest = (LiveThumbnail) next;
                            maxSize = size;
                        }
                    } while (iterator.hasNext());

                    liveThumbnail = largest;
                }
            }
            // With no thumbnail the hint is 0, so the seek goes to the current wall-clock time; a
            // hint of 5000 seeks to 5000 ms before now.
            long timeHint = liveThumbnail == null ? 0L : liveThumbnail.getTimeHint();
            // seekTo runs before super.start, so the first image request is issued during start
            // itself.
            seekTo(System.currentTimeMillis() - timeHint);
            super.start(media);
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Reset after super.stop, so the next seekTo loads even if its index matches the previous
        // one.
        lastIndex = -1;
    }

    @Override
    public void seekTo(long position) {
        // Seeks that stay within one index only update position and issue no new load.
        if (lastIndex != ThumbnailUtils.toIndex(position)) {
            lastIndex = ThumbnailUtils.toIndex(position);
            getTargets().add(picassoTarget);
            LiveThumbnail thumbnail = liveThumbnail;
            Uri uri = (thumbnail == null ? null : thumbnail.toUri(ThumbnailUtils.toIndex(position)));
            // With no thumbnail or no URI for the index, Uri.EMPTY is loaded, so a request is
            // still made and ends through the target's callbacks.
            if (uri == null) uri = Uri.EMPTY;
            getPicasso().load(uri).into(picassoTarget);
        }
        // position is stored on every call, including when no load was needed.
        this.position = position;
    }

    @Override
    public long getDurationMs() {
        return minInterval;
    }

    @Override
    public long getTimeBase() {
        return intervalMs;
    }

    @Override
    public long getPositionMs() {
        return position;
    }

    @Override
    public void onTimeUpdate(long durationMs) {
        this.minInterval = durationMs;
    }

    @Override
    public void setTimeBase(long timeBaseMillis) {
        this.intervalMs = timeBaseMillis;
    }

    @NotNull
    public final Target getPicassoTarget() {
        return picassoTarget;
    }
}
