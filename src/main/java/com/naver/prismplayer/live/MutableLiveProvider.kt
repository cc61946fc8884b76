/*
 * Live provider whose status and extra are set by callers instead of being fetched at start. A
 * Param sent through command, or a direct update call, stores both values and then publishes.
 * Update publishes even when nothing changed.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.logger.Logger

class MutableLiveProvider : BaseLiveProvider() {
    companion object {
        private const val TAG = "MutableLiveProvider"

        const val ACTION_UPDATE_LIVE_STATUS = "ACTION_UPDATE_LIVE_STATUS"
    }

    data class Param(val liveStatus: LiveStatus? = null, val extra: Any? = null)

    /**
     * Reads come from currentExtra, and a write reaches currentExtra only when it differs from the
     * last value written here.
     */
    private var extra: Any? = null
        get() = currentExtra
        set(value) {
            if (field != value) {
                field = value
                currentExtra = field
            }
        }

    private var liveStatus: LiveStatus? = null
        get() = currentStatus
        set(value) {
            if (field != value) {
                field = value
                currentStatus = value
            }
        }

    override fun onStart(media: Media) {
        // DO NOTHING
    }

    override fun command(action: String, data: Any?) {
        Logger.error(TAG, "command: `$action`")
        when (action) {
            // Inside run, liveStatus and extra are the Param's own properties, and data that is
            // not a Param is ignored.
            ACTION_UPDATE_LIVE_STATUS -> (data as? Param)?.run {
                update(liveStatus, extra)
            }
        }
    }

    override fun update() {
        Logger.error(TAG, "update: liveStatus=$currentStatus, extra=$currentExtra")
        publish()
    }

    fun update(liveStatus: LiveStatus? = null, extra: Any? = null) {
        Logger.error(TAG, "updateLiveStatus: status=$liveStatus, extra=$extra")
        this.liveStatus = liveStatus
        this.extra = extra

        update()
    }
}
