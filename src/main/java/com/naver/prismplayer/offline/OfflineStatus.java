package com.naver.prismplayer.offline;

import ps.DownloadInfo2;

import v30.h_2;

public final class OfflineStatus {
    /**
     * A null download counts as neither completed nor failed.
     */
    public static final boolean isCompleted(@h_2 DownloadInfo2 download) {
        return download != null && download.state == 3;
    }

    public static final boolean isFailed(@h_2 DownloadInfo2 download) {
        return download != null && download.state == 5;
    }
}
