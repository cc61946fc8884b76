/*
 * Defines a one-method predicate plus three ready-made filters that recognise HLS playlists by
 * content type, and playlists or key files by URI path.
 */
package com.naver.exoplayer.upstream;

import android.net.Uri;

public interface UriFilter<T> {
    boolean accept(T x);

    UriFilter<String> MIME_PLAYLIST_FILTER = UriFilter::isPlaylistMimeType;
    UriFilter<Uri> M3U8_PATH_FILTER = UriFilter::isM3u8Uri;
    UriFilter<Uri> KEY_PATH_FILTER = UriFilter::isKeyUri;

    static boolean isPlaylistMimeType(String contentType) {
        if (contentType == null) {
            return false;
        }
        // Lowercased so that "Application/X-MpegURL" also matches.
        contentType = contentType.toLowerCase();
        return "application/vnd.apple.mpegurl".equals(contentType)
                || "vnd.apple.mpegurl".equals(contentType)
                || "application/x-mpegurl".equals(contentType)
                || "video/m3u8".equals(contentType);
    }

    static boolean isM3u8Uri(Uri uri) {
        // Only the encoded path is checked, so a query string such as "?v=m3u8" does not count.
        return uri != null && uri.getEncodedPath() != null && uri.getEncodedPath().toLowerCase().endsWith("m3u8");
    }

    static boolean isKeyUri(Uri uri) {
        return uri != null && uri.getEncodedPath() != null && uri.getEncodedPath().toLowerCase().endsWith("key");
    }
}
