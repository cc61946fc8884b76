/*
 * Holds one event's scheme, value, duration in milliseconds, id and raw payload bytes. equals and
 * hashCode are overridden because a data class would compare the ByteArray by reference, so two
 * messages with equal payload bytes would differ.
 */
package com.naver.prismplayer.api.playinfo.dash

data class EventMessage(
    val schemeIdUri: String? = null,
    val value: String? = null,
    val durationMs: Long = 0L,
    val id: Long = 0,
    val messageData: ByteArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EventMessage

        if (schemeIdUri != other.schemeIdUri) return false
        if (value != other.value) return false
        if (durationMs != other.durationMs) return false
        if (id != other.id) return false
        // The nullable contentEquals counts two null payloads as equal.
        if (!messageData.contentEquals(other.messageData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = schemeIdUri?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + durationMs.hashCode()
        result = 31 * result + id.hashCode()
        // A null payload hashes to 0, consistent with equals.
        result = 31 * result + (messageData?.contentHashCode() ?: 0)
        return result
    }
}
