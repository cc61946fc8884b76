/*
 * Null-tolerant checks on a media3 Download: both return false for null; otherwise isCompleted
 * compares state with 3 and isFailed compares it with STATE_FAILED.
 */
package com.naver.prismplayer.offline;

import androidx.media3.exoplayer.offline.Download;

import org.jetbrains.annotations.Nullable;

public final class OfflineStatus {
    public static final boolean isCompleted(@Nullable Download download) {
        return download != null && download.state == 3;
    }

    public static final boolean isFailed(@Nullable Download download) {
        return download != null && download.state == Download.STATE_FAILED;
    }
}
