/*
 * Base class for the app's media3 download service. Each constructor passes its arguments to
 * DownloadService and then rejects notification id 0, which in media3 means running without a
 * foreground notification. The media3 DownloadManager comes from this package's
 * DownloadManager.getEngine(), and no Scheduler is used.
 */
package com.naver.prismplayer.offline

import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler

abstract class DownloadNotificationService : DownloadService {
    constructor(foregroundNotificationId: Int) : super(foregroundNotificationId) {
        checkNotificationId(foregroundNotificationId)
    }

    constructor(
        foregroundNotificationId: Int,
        updateNotificationAfterMs: Long
    ) : super(foregroundNotificationId, updateNotificationAfterMs) {
        checkNotificationId(foregroundNotificationId)
    }

    constructor(
        foregroundNotificationId: Int,
        updateNotificationAfterMs: Long,
        channelId: String?,
        importance: Int,
        channelNameResourceId: Int
    ) : super(
        foregroundNotificationId,
        updateNotificationAfterMs,
        channelId,
        importance,
        channelNameResourceId
    ) {
        checkNotificationId(foregroundNotificationId)
    }

    /**
     * Throws IllegalArgumentException only for id 0, and any other value, negative included,
     * passes.
     */
    fun checkNotificationId(foregroundNotificationId: Int) {
        if (foregroundNotificationId == 0) {
            throw IllegalArgumentException(
                "Invalid foreground notification id: $foregroundNotificationId"
            )
        }
    }

    companion object {
        const val CHANNEL_ID = "prismplayer_download_channel"
        const val FOREGROUND_NOTIFICATION_ID = 2230
        const val COMPLETE_NOTIFICATION_ID = 2231
    }

    /**
     * The name is fully qualified because the imported DownloadManager here is the media3 type
     * this method returns.
     */
    override fun getDownloadManager(): DownloadManager = com.naver.prismplayer.offline.DownloadManager.getEngine()

    /**
     * Final, so subclasses cannot supply a Scheduler.
     */
    final override fun getScheduler(): Scheduler? = null
}
