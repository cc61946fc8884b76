/*
 * Describes one selectable media track (id, bitrate, label, selection state, adaptivity, MIME and
 * codec strings) plus a mutable extras map, and gives it value semantics. Changed copies come from
 * calling toBuilder, adjusting fields through the chaining setters, then calling build, which
 * returns a plain Track whose extras map holds copies of the builder's entries. equals and
 * hashCode cover the same nine properties, including extras, and accept any Track regardless of
 * subclass.
 */
package com.naver.prismplayer.player.quality

import com.naver.prismplayer.utils.MimeTypes

open class Track(
        open val id: String,
        open val bitrate: Int,
        open val displayName: String = "",
        open val selectionState: Int,
        open val isAdaptive: Boolean,
        open val mimeType: String? = null,
        open val codecs: String? = null,
        open val containerMimeType: String? = null) {
    /**
     * Starts empty; because it is mutable and part of equals and hashCode, editing it changes the
     * track's equality and hash.
     */
    open val extras = mutableMapOf<String, Any>()

    /**
     * True only for a VideoQuality2 instance whose codecs string gets non-null results from both
     * MimeTypes lookups; any other Track returns false before codecs is examined.
     */
    fun hasValidCodecs():Boolean = this is VideoQuality2 && MimeTypes.getCodecMimeType(codecs) != null && MimeTypes.getMediaMimeType(codecs) != null

    open class Builder constructor(
            var id: String = "",
            var bitrate: Int = 0,
            var displayName: String = "",
            var selectionState: Int = 0,
            var isAdaptive: Boolean = false,
            var mimeType: String? = null,
            var codecs: String? = null,
            var containerMimeType: String? = null,
            var extras: Map<String, Any> = emptyMap()) {

        /**
         * The constructor takes no extras, so they are copied afterwards into the new track's own
         * map, and later edits to the builder's map or the new track's map do not reach the other.
         */
        open fun build(): Track = Track(id, bitrate, displayName, selectionState, isAdaptive, mimeType, codecs, containerMimeType).also {
            it.extras.clear()
            it.extras.putAll(extras)
        }

        fun displayName(displayName: String) = apply { this.displayName = displayName }

        /**
         * Stores the map reference itself; its entries are read only when build runs.
         */
        fun extras(extras: Map<String, Any>) = apply { this.extras = extras }

        fun id(id: String) = apply { this.id = id }

        fun bitrate(bitrate: Int) = apply { this.bitrate = bitrate }

        fun codecs(codecs: String?) = apply { this.codecs = codecs }

        fun containerMimeType(containerMimeType: String?) = apply { this.containerMimeType = containerMimeType }

        fun mimeType(mimeType: String?) = apply { this.mimeType = mimeType }

        fun selectionState(selectionState: Int) = apply {this.selectionState = selectionState }

        fun isAdaptive(isAdaptive: Boolean) = apply {this.isAdaptive = isAdaptive }
    }

    /**
     * Passes this track's live extras map, not a copy, so edits made to it before build still show
     * up in the built track.
     */
    open fun toBuilder(): Builder = Builder(
            id = id,
            bitrate = bitrate,
            displayName = displayName,
            selectionState = selectionState,
            isAdaptive = isAdaptive,
            codecs = codecs,
            containerMimeType = containerMimeType,
            mimeType = mimeType,
            extras = extras
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Track) return false
        return id == other.id && bitrate == other.bitrate && displayName == other.displayName && selectionState == other.selectionState && isAdaptive == other.isAdaptive && mimeType == other.mimeType && codecs == other.codecs && containerMimeType == other.containerMimeType && extras == other.extras
    }

    /**
     * Mixes fields with factor 31 over the same set as equals, so equal tracks give equal hashes;
     * a null string counts as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + bitrate
        result = 31 * result + displayName.hashCode()
        result = 31 * result + selectionState
        result = 31 * result + isAdaptive.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (codecs?.hashCode() ?: 0)
        result = 31 * result + (containerMimeType?.hashCode() ?: 0)
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        // selection state marker: 2 -> "[X]", 1 -> "[-]", otherwise "[ ]"
        return (when(selectionState) {
            2-> "[X]"
            1-> "[-]"
            else-> "[ ]"
        }) +
                " isAdaptive=" + isAdaptive +
                ", id=" + id +
                ", bitrate=" + bitrate +
                ", displayName=" + displayName +
                ", codecs=" + codecs+
                ", mimeType=" + mimeType +
                ", containerMimeType=" + containerMimeType
    }

    companion object {
        const val EXTRA_KEY_SEGMENT_TYPE = "Track.extra_key_segment_type"
        const val EXTRA_KEY_AUDIO_CHANNEL_PARAMS = "Track.extra_key_audio_channel_params"
    }
}
