/*
 * Identifies a track by group index, track index, an extra id and a track type, and converts it to
 * and from a string URI. toString builds a URI with the track scheme whose path is the type name
 * and whose query carries the indices and extra id through appendQueries; parseUniqueId reads that
 * form back into a TrackId.
 */
package com.naver.prismplayer.player.trackselection

import android.net.Uri
import com.naver.prismplayer.utils.appendQueries

data class TrackId(
    val groupIndex: Int = -1,
    val trackIndex: Int = -2,
    val extraId: String? = "none",
    val trackType: Int = -1
) {
    override fun toString(): String {
        return buildUniqueId(groupIndex, trackIndex, extraId, trackType)
    }

    companion object {
        private const val TRACK_SCHEME = "track"
        private const val TYPE_VIDEO = "video"
        private const val TYPE_AUDIO = "audio"
        private const val TYPE_TEXT = "text"
        private const val GROUP_INDEX_QUERY_KEY = "groupIndex"
        private const val TRACK_INDEX_QUERY_KEY = "trackIndex"
        private const val EXTRA_ID_QUERY_KEY = "extraId"

        private fun buildUniqueId(groupIndex: Int, trackIndex: Int, extraId: String? = "", trackType: Int): String {
            val builder = Uri.Builder()
                .scheme(TRACK_SCHEME)
                .path(trackType.typeName())
            return builder.appendQueries(
                GROUP_INDEX_QUERY_KEY to groupIndex,
                TRACK_INDEX_QUERY_KEY to trackIndex,
                EXTRA_ID_QUERY_KEY to extraId
            ).toString()
        }

        /**
         * Types other than 0, 1 and 2 become unknown, which typeFromName maps back to -1, so such
         * types do not survive a round trip.
         */
        fun Int.typeName() =
            when (this) {
                0 -> TYPE_VIDEO
                1 -> TYPE_AUDIO
                2 -> TYPE_TEXT
                else -> "unknown"
            }

        fun parseUniqueId(uniqueIdStr: String): TrackId {
            val uri = Uri.parse(uniqueIdStr)
            // groupIndex and trackIndex must be present and numeric, otherwise parsing throws.
            val groupIndex = uri.getQueryParameter(GROUP_INDEX_QUERY_KEY)!!.toInt()
            val trackIndex = uri.getQueryParameter(TRACK_INDEX_QUERY_KEY)!!.toInt()
            val extraId = uri.getQueryParameter(EXTRA_ID_QUERY_KEY)
            // The parsed path keeps a leading slash, which is removed before the name is mapped
            // back to a type.
            return TrackId(groupIndex, trackIndex, extraId, (uri.path?.removePrefix("/")).typeFromName())
        }

        fun String?.typeFromName() =
            when (this) {
                TYPE_VIDEO -> 0
                TYPE_AUDIO -> 1
                TYPE_TEXT -> 2
                else -> -1
            }
    }
}
