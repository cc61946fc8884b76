/*
 * Accumulates playback statistics for one quality and turns them into a JSONObject. Watch time
 * runs in intervals: restartWatchTime stamps a start, and markWatchTime adds the elapsed
 * milliseconds to wt and then clears the stamp.
 */
package com.naver.prismplayer.analytics.pcpt.model

import org.json.JSONObject

@Suppress("PropertyName", "MemberVisibilityCanBePrivate")
data class QualityInfo(
        var qualityName: String,
        var qit: Long = 0L,
        var bt: Long = 0L,
        var bc: Int = 0,
        var wt: Long = 0L,
        var sp: MutableList<Int> = mutableListOf(),
        var wtStart: Long = 0
) {
    fun markWatchTime() {
        // A zero wtStart means no interval is open, so a repeated mark adds nothing; for example,
        // start at 1000 and mark at 4000 adds 3000.
        if (wtStart > 0) wt += System.currentTimeMillis() - wtStart
        wtStart = 0L
    }

    fun restartWatchTime() {
        wtStart = System.currentTimeMillis()
    }

    fun toJson(): JSONObject = JSONObject(
            mapOf(
                    "q" to qualityName,
                    "qit" to qit,
                    "bt" to bt,
                    "bc" to bc,
                    "wt" to wt,
                    "sp" to sp
            )
    )

    /**
     * sp is copied into a new list, so seek points added later to either instance do not show up
     * in the other.
     */
    fun deepCopy() = QualityInfo(
            qualityName = qualityName,
            qit = qit,
            bt = bt,
            bc = bc,
            wt = wt,
            sp = sp.toMutableList(),
            wtStart = wtStart
    )

    fun markBufferingCount() {
        bc++
    }

    fun markBufferingTime(elapsed: Long) {
        bt += elapsed
    }

    fun markQualityChangedTime(qit: Long) {
        this.qit = qit
    }

    fun markSeekingPoint(seekingPoint: Int) {
        sp.add(seekingPoint)
    }
}
