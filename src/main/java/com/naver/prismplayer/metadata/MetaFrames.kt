/*
 * Helpers for lists of metadata frames: turning Id3Metadata frames that have bytes into id/bytes
 * pairs, building frames, choosing a PRIV subclass by owner, formatting time and date labels, and
 * upserting frames by type.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.utils.formatMillis
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Type : Key(String, Id) to Value(ByteArray, Bytes)
 */
fun List<MetaFrame>.toBinaryPairs(): List<Pair<String, ByteArray>>? {
    // Frames that are not Id3Metadata, or whose bytes2 is null, are skipped; an empty result is
    // returned as null, not as an empty list.
    val pairs = mutableListOf<Pair<String, ByteArray>>()
    for (frame in this) {
        val pair = if (frame is Id3Metadata && frame.bytes2 != null) {
            frame.id to frame.bytes2!!
        } else {
            null
        } ?: continue
        pairs += pair
    }
    return if (pairs.isNotEmpty()) pairs else null
}

fun createFrame(type: String, value: Any? = null, bytes: ByteArray? = null): MetaFrame {
    return BasicMetaFrame(type, value, bytes)
}

fun createByOwner(owner: String, data: ByteArray): PrivFrame2 {
    return when {
        // Owner matching ignores case, and any owner not listed here gets a plain PrivFrame2.
        owner.equals("com.navercorp.nmss.timestamp", true) -> NmssTimestamp(data)
        owner.equals(LiveMetadataFrame.OWNER, true) -> LiveMetadataFrame(data)
        else -> PrivFrame2(owner, data)
    }
}

private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

fun formatTimeLabel(millis: Long) = "${formatMillis(millis)} ($millis)"

/**
 * The label is the date with a numeric zone offset from the Z pattern, followed by the raw millis
 * in parentheses.
 */
fun formatDateLabel(millis: Long) = "${dateFormat.format(Date(millis))} ($millis)"

/**
 * Upserts by type: a frame replaces the frame of the same type already in the list.
 */
fun MutableList<MetaFrame>.putMetadata(frame: MetaFrame) {
    // Removing first leaves exactly one frame of this type, and that frame sits at the end of the
    // list.
    removeAll { it.type == frame.type }
    add(frame)
}
