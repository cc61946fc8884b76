package com.naver.prismplayer.offline;

import ps.DownloadInfo2;

import org.jetbrains.annotations.Nullable;

public final class OfflineStatus {
    /**
     * A null download counts as neither completed nor failed.
     */
    public static final boolean isCompleted(@Nullable DownloadInfo2 download) {
        return download != null && download.state == 3;
    }

    public static final boolean isFailed(@Nullable DownloadInfo2 download) {
        return download != null && download.state == 5;
    }
}
