/*
 * Stores per-root-moment playback statistics (view count, watching time in ms and writer id) in a
 * private SharedPreferences file. Each value sits under a key made of a prefix, an underscore and
 * the root moment id, for example "viewCount_abc". Each save call writes one field in its own
 * edit, while clear removes all three in one edit. getSavedVideoPlayData joins the fields back
 * together for each id and drops incomplete entries.
 */
package com.navercorp.vlogviewer.statistics

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class VlogPlayStatisticsPref(context: Context) {
    /**
     * The application context is used so that holding this object does not keep an Activity alive.
     */
    private val pref: SharedPreferences = context.applicationContext.getSharedPreferences(
        PREF_NAME,
        Context.MODE_PRIVATE
    )

    /**
     * A missing entry reads as 0, which the worker and getSavedVideoPlayData treat as no data.
     */
    fun getViewCount(rootMomentId: String): Int {
        return pref.getInt("${VIEW_COUNT}_$rootMomentId", 0)
    }

    fun getWriterId(rootMomentId: String): String? {
        return pref.getString("${WRITER_ID}_$rootMomentId", null)
    }

    fun getWatchingTimeMs(rootMomentId: String): Long {
        return pref.getLong("${WATCHING_TIME}_$rootMomentId", 0)
    }

    fun saveWriterId(rootMomentId: String, writerId: String) {
        pref.edit {
            putString("${WRITER_ID}_$rootMomentId", writerId)
        }
    }

    fun saveViewCount(rootMomentId: String, viewCount: Int) {
        pref.edit {
            putInt("${VIEW_COUNT}_$rootMomentId", viewCount)
        }
    }

    fun saveWatchingTime(rootMomentId: String, watchingTimeMs: Long) {
        pref.edit {
            putLong("${WATCHING_TIME}_$rootMomentId", watchingTimeMs)
        }
    }

    fun clear(rootMomentId: String) {
        pref.edit {
            remove("${WATCHING_TIME}_$rootMomentId")
            remove("${VIEW_COUNT}_$rootMomentId")
            remove("${WRITER_ID}_$rootMomentId")
        }
    }

    fun clearAll() {
        pref.edit {
            clear()
        }
    }

    /**
     * Counts viewCount keys whose id part, cut at the first underscore after the prefix, equals
     * the argument. For example, "viewCount_abc" counts for "abc", and a null argument always
     * gives 0.
     */
    fun countSameRootMomentId(rootmomentId : String?): Int{
        return pref.all
            .filter { it.key.contains("${VIEW_COUNT}_") }
            .map { it.key.replace("${VIEW_COUNT}_", "")}
            .map { it.split("_")[0] }
            .count { it == rootmomentId }
    }

    fun getSavedVideoPlayData(): List<VlogVideoPlayData> {
        return pref.all
            .filter { it.key.contains("${WATCHING_TIME}_") }
            .map {
                // The safe cast turns any value that is not stored as a Long into null, and the
                // next step drops it.
                Pair(
                    it.key.replace("${WATCHING_TIME}_", ""),
                    it.value as? Long? // 데이터 형식 Long Type 다루기
                )
            }
            .mapNotNull { pair ->
                val rootMomentId = pair.first
                val watchingTime = pair.second

                val viewCount = getViewCount(rootMomentId)
                // An entry is kept only if it has a positive view count, a non-zero watching time
                // and a non-empty writer id; for example, watchingTime 5000 with viewCount 0 is
                // skipped.
                if (viewCount > 0 && watchingTime != null && watchingTime != 0L) {
                    val writerId = getWriterId(rootMomentId)
                    if (!writerId.isNullOrEmpty()) {
                        VlogVideoPlayData(
                            totalWatchingTimeMs = watchingTime,
                            rootMomentId = rootMomentId,
                            viewCount = viewCount,
                            writerId = writerId
                        )
                    } else null
                } else null
            }
    }

    companion object {
        private const val PREF_NAME = "vlogPlayAnalytics.pref"

        private const val VIEW_COUNT = "viewCount"
        private const val WRITER_ID = "writerId"
        private const val WATCHING_TIME = "watchingTime"
    }
}
