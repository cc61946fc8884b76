/*
 * Names download requirements as bit flags and turns a combined mask into an EnumSet of them.
 */
package com.naver.prismplayer.offline

import java.util.EnumSet

enum class DownloadRequirement(val flag: Int) {
    NETWORK(1),
    NETWORK_WIFI(2),
    DEVICE_IDLE(4),
    DEVICE_CHARGING(8),
    DEVICE_INTERNAL_STORAGE_NOT_LOW(16);

    companion object {
        fun fromFlags(flags: Int): EnumSet<DownloadRequirement> {
            val requirements = mutableListOf<DownloadRequirement>()
            DownloadRequirement.values().forEach {
                // An entry is kept when its bit is set, so flags 5 gives NETWORK and DEVICE_IDLE,
                // and unknown bits are ignored.
                if (it.flag and flags != 0) {
                    requirements.add(it)
                }
            }
            // EnumSet.copyOf throws on an empty collection, so a mask with no matching bits goes
            // through noneOf.
            return if (requirements.isEmpty()) {
                EnumSet.noneOf(DownloadRequirement::class.java)
            } else {
                EnumSet.copyOf(requirements)
            }
        }
    }
}
