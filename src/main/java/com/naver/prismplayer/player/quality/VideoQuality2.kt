/*
 * Models one video track quality on top of Track, adding width, height, frame rate, bitrate3 and
 * an HDR type. When not given, bitrate3 comes from the shorter frame side through roundToTen, and
 * it in turn sets the default adaptive flag and display name, so a quality built without
 * dimensions becomes an adaptive "AUTO" entry. Equality and hashing extend Track's with the video
 * fields, ordering uses bitrate alone, and computeMatchScore rates how closely another quality
 * resembles this one. Copies go through toBuilder and Builder.build.
 */
package com.naver.prismplayer.player.quality

import android.media.MediaFormat
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.utils.MimeTypes
import kotlin.math.round

open class VideoQuality2(
        id: String,
        bitrate: Int = NONE,
        val width: Int = NONE,
        val height: Int = NONE,
        val frameRate: Float = NONE.toFloat(),
        val bitrate3: Int = if (minOf(width, height) > NONE) minOf(width, height).roundToTen() else NONE,
        selectionState: Int = 0,
        adaptive: Boolean = bitrate3 == NONE,
        displayName: String = if (bitrate3 == NONE) "AUTO" else "${bitrate3}p",
        mimeType: String? = null,
        codecs: String? = null,
        containerMimeType: String? = null,
        val hdrType: HdrType = if (mimeType == MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION
                || MimeTypes.getCodecMimeType(codecs) == MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION)
            HdrType.DOLBY_VISION
        else
            HdrType.NONE
) : Track(id, bitrate, displayName, selectionState, adaptive, mimeType, codecs, containerMimeType), Comparable<VideoQuality2> {
    /**
     * Two qualities that differ only in hdrType compare equal here, and hashCode mixes the same
     * fields so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is VideoQuality2) return false
        return super.equals(other)
                && width == other.width
                && height == other.height
                && frameRate == other.frameRate
                && bitrate3 == other.bitrate3
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + frameRate.hashCode()
        result = 31 * result + bitrate3
        return result
    }

    /**
     * Orders by Track's bitrate only, so two qualities with different sizes but equal bitrate
     * compare as 0.
     */
    override fun compareTo(other: VideoQuality2): Int = bitrate.compareTo(other.bitrate)

    override fun toString(): String =
            "${super.toString()}, width=$width, height=$height, frameRate=$frameRate"

    /**
     * 다른 비디오 트랙과의 일치 점수를 계산한다. (최대 100)
     * => 둘 다 adaptive 비디오 트랙이면 결과는 100.
     */
    fun computeMatchScore(other: VideoQuality2): Int {
        if (other.isAdaptive && isAdaptive) return 100
        // Points add up per matching attribute: mime type 12, codecs 10, size 4, bitrate3 4, codec
        // family 2, frame rate 1, at most 33. Each check needs the field to be set in other.
        // Example: both video/avc with equal codecs, 1920x1080, equal positive bitrate3, and rates
        // 29.97 and 30 give 12+10+4+4+1 = 31 before the codec-family check.
        var score = 0
        if (!other.mimeType.isNullOrEmpty() && this.mimeType == other.mimeType) score += 12
        if (other.codecs != null && this.codecs == other.codecs) score += 10
        if (other.width > 0 && other.height > 0 && this.width == other.width && this.height == other.height) score += 4
        if (other.bitrate3 > 0 && this.bitrate3 == other.bitrate3) score += 4
        // Credits the case where one side's codec string maps, through MimeTypes.getCodecMimeType,
        // to the other side's mimeType.
        if (other.mimeType != null && this.mimeType != null
                && (MimeTypes.getCodecMimeType(other.codecs) == this.mimeType
                || MimeTypes.getCodecMimeType(this.codecs) == other.mimeType)) score += 2
        // Rates are rounded to whole numbers first, so 23.976 and 24 match but 24 and 25 do not.
        if (other.frameRate > 0 && this.frameRate > 0 && round(this.frameRate) == round(other.frameRate)) score++
        return score.coerceAtMost(100)
    }

    override fun toBuilder(): Builder =
            Builder(id, bitrate, width, height, frameRate, bitrate3, hdrType, selectionState, isAdaptive, displayName, mimeType, codecs, containerMimeType, extras)

    class Builder : Track.Builder {
        private var width: Int = NONE
        private var height: Int = NONE
        private var frameRate: Float = NONE.toFloat()
        private var bitrate3: Int = NONE
        private var hdrType: HdrType = HdrType.NONE

        constructor() : super()

        internal constructor(id: String, bitrate: Int,
                             width: Int, height: Int, frameRate: Float, bitrate2: Int, hdrType: HdrType,
                             selectionState: Int, adaptive: Boolean, displayName: String,
                             mimeType: String?, codecs: String?, containerMimeType: String?,
                             extras: Map<String, Any>) :
                super(id, bitrate, displayName, selectionState, adaptive, mimeType, codecs, containerMimeType, extras) {
            this.width = width
            this.height = height
            this.frameRate = frameRate
            this.bitrate3 = bitrate2
            this.hdrType = hdrType
        }

        fun setFrameRate(frameRate: Float): Builder {
            this.frameRate = frameRate
            return this
        }

        fun setHdrType(hdrType: HdrType): Builder {
            this.hdrType = hdrType
            return this
        }

        fun setHeight(height: Int): Builder {
            this.height = height
            return this
        }

        fun setBitrate2(bitrate2: Int): Builder {
            this.bitrate3 = bitrate2
            return this
        }

        fun setWidth(width: Int): Builder {
            this.width = width
            return this
        }

        // Needs id and displayName set, else the !! throws. Every constructor argument is passed
        // explicitly, so no constructor default runs: a builder left at HdrType.NONE yields NONE
        // even for a Dolby Vision mime type.
        override fun build(): Track {
            return VideoQuality2(id!!, bitrate, width, height, frameRate, bitrate3,
                    selectionState, isAdaptive, displayName!!, mimeType, codecs, containerMimeType, hdrType).apply {
                // Cleared first so the new quality holds exactly the builder's extras.
                extras.clear()
                extras.putAll(this@Builder.extras)
            }
        }
    }

    companion object {
        const val EMPTY_ID = "video_empty"
        const val AUTO_ID = "video_auto"
        const val UNSET = Int.MIN_VALUE
        /**
         * NONE is the default for size, frame rate and bitrate3; match scoring skips fields left
         * at it, since it requires values above zero.
         */
        const val NONE = 0
        const val MAX_SIZE = 1_073_741_823
    }
}
