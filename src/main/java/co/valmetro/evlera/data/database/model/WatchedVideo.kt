/*
 * Room row holding one video's playback state, keyed by video id: duration, last position, ended
 * flag, community id and update time. Columns default to zero, or true for ended, when no value is
 * given, and progress is computed from position and duration.
 */
package co.valmetro.evlera.data.database.model

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import co.valmetro.evlera.base.android.extensions.runIfDebug
import co.valmetro.evlera.base.android.util.AppGlobals

@Keep
@Entity(tableName = "WatchedVideoV2")
data class WatchedVideo(
    @PrimaryKey
    val videoId: Long,
    @ColumnInfo(defaultValue = "0")
    val duration: Long,
    @ColumnInfo(defaultValue = "true")
    val ended: Boolean,
    @ColumnInfo(defaultValue = "0")
    val communityId: Long,
    @ColumnInfo(defaultValue = "0")
    val position: Long,
    @ColumnInfo(defaultValue = "0")
    val updateAt: Long
) {

    companion object {
        /**
         * An all-zero record that counts as ended.
         */
        val Empty = WatchedVideo(0, 0, true, 0, 0, 0)
    }

    // validate it
    init {
        runIfDebug {
            // Only debug builds report a position past the duration, and even then the object is
            // still created.
            if (position > duration) {
                AppGlobals.logger.error("WatchedVideo error: $this")
            }
        }
    }

    val progress: Float
        get() = if (duration == 0L) {
            // A zero duration gives 0 rather than dividing by zero; for example, position 30 and
            // duration 120 give 0.25.
            0f
        } else {
            position / duration.toFloat()
        }

}
