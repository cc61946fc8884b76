/*
 * Models an audio track on top of Track by adding language, channel count and sample rate, which
 * extend the base class's equality, hashing and string form. Ordering uses bitrate alone, while
 * minimumScore rates how closely this track matches another one. toBuilder and AudioTrackBuilder
 * carry every field across, and build copies the builder's extras into the new track, so a track
 * can be changed through a builder and rebuilt.
 */
package com.naver.prismplayer.player.quality

class AudioTrack2(
    id: String,
    /**
     * 해당 [Track]이 요구하는 Bitrate.
     */
    bitrate: Int,
    /**
     * 오디오 [Track]의 언어.
     */
    val language: String? = null,
    /**
     * 오디오 [Track]의 표시용 이름.
     */
    displayName: String? = null,
    /**
     * 채널 카운트.
     */
    val channelCount: Int = -1,
    selectionState: Int = 0,
    isAdaptive: Boolean = false,
    /**
     * Mime-type.
     */
    mimeType: String? = null,
    codecs: String? = null,
    /**
     * 오디오 [Track]의 샘플레이트.
     */
    val sampleRate: Int = -1,
    containerMimeType: String? = null
) : Track(
    id,
    bitrate,
    displayName ?: "",
    selectionState,
    isAdaptive,
    mimeType,
    codecs,
    containerMimeType
), Comparable<AudioTrack2> {

    /**
     * 인자와 해당 인자의 값이 같은지 비교한다.
     * @param other 다른 AudioTrack
     * @return 같으면 true, 다르면 false.
     */
    override fun equals(other: Any?): Boolean {
        // Uses an `is` check, so subclasses can pass here and then go on to the base comparison.
        if (other !is AudioTrack2) return false
        return super.equals(other)
            && language == other.language
            && channelCount == other.channelCount
            && sampleRate == other.sampleRate
    }

    /**
     * 해당 인스턴스의 해시 값.
     * @return 해시값.
     */
    override fun hashCode(): Int {
        // Mixes in the same three fields that equals compares, so tracks that are equal hash
        // equally; a null language adds 0.
        var result = super.hashCode()
        result = 31 * result + (this.language?.hashCode() ?: 0)
        result = 31 * result + this.channelCount
        result = 31 * result + this.sampleRate
        return result
    }

    /**
     * Compares by bitrate only, so sorting puts the lowest bitrate first. Two tracks with the same
     * bitrate return 0 even when equals is false.
     */
    override fun compareTo(other: AudioTrack2): Int {
        return bitrate.compareTo(other.bitrate)
    }

    /**
     * 인자로 받은 AudioTrack 과의 일치 점수를 계산한다.
     * 둘 다 적응형이면 100점, 그 외에는 codecs(16), channelCount(2), sampleRate(2), language(2) 일치 여부로 더한다.
     *
     * @param other 만족해야하는 AudioTrack
     * @return 만족 수치 (최대 100점)
     */
    fun minimumScore(other: AudioTrack2): Int {
        // When both tracks are adaptive, the field checks below are skipped entirely.
        if (other.isAdaptive && isAdaptive) {
            return 100
        }
        // A field counts only when the other track sets it: codecs must be non-null, and channel
        // count and sample rate must be positive. Fields left at their -1 or null defaults never
        // score. For example, matching codecs and language with a different channel count gives 16
        // + 2 = 18. The most the non-adaptive path can reach is 22.
        var score = if (other.codecs != null && codecs == other.codecs) 16 else 0
        if (other.channelCount > 0 && channelCount == other.channelCount) {
            score += 2
        }
        if (other.sampleRate > 0 && sampleRate == other.sampleRate) {
            score += 2
        }
        if (other.language != null && language == other.language) {
            score += 2
        }
        return score.coerceAtMost(100)
    }

    /**
     * 빌더를 생성한다.
     */
    override fun toBuilder(): AudioTrackBuilder {
        // Passes the current extras to the builder along with every constructor field, so build
        // can restore them.
        return AudioTrackBuilder(
            id = id,
            language = language,
            displayName = displayName,
            bitrate = bitrate,
            channelCount = channelCount,
            selectionState = selectionState,
            isAdaptive = isAdaptive,
            mimeType = mimeType,
            codecs = codecs,
            sampleRate = sampleRate,
            containerMimeType = containerMimeType,
            extras = extras
        )
    }

    /**
     * The builder's defaults match the track constructor's defaults: null language, and -1 for
     * channel count and sample rate.
     */
    class AudioTrackBuilder : Track.Builder {
        private var language: String? = null
        private var channelCount: Int = -1
        private var sampleRate: Int = -1

        /**
         * Leaves the audio fields at their defaults.
         */
        constructor() : super()

        /**
         * Turns a null display name into an empty string before it reaches the base builder, the
         * same way the track constructor does.
         */
        constructor(
            id: String,
            language: String?,
            displayName: String?,
            bitrate: Int,
            channelCount: Int,
            selectionState: Int,
            isAdaptive: Boolean,
            mimeType: String?,
            codecs: String?,
            sampleRate: Int,
            containerMimeType: String?,
            extras: Map<String, Any>
        ) : super(
            id,
            bitrate,
            displayName ?: "",
            selectionState,
            isAdaptive,
            mimeType,
            codecs,
            containerMimeType,
            extras
        ) {
            this.language = language
            this.channelCount = channelCount
            this.sampleRate = sampleRate
        }

        /**
         * Each setter returns the same builder so that calls can be chained.
         */
        fun setChannelCount(channelCount: Int): AudioTrackBuilder {
            return this.apply {
                this.channelCount = channelCount
            }
        }

        fun setLanguage(language: String?): AudioTrackBuilder {
            return this.apply {
                this.language = language
            }
        }

        fun setSampleRate(sampleRate: Int): AudioTrackBuilder {
            return this.apply {
                this.sampleRate = sampleRate
            }
        }

        /**
         * The declared return type is Track, so callers that need AudioTrack2 fields must cast the
         * result.
         */
        override fun build(): Track {
            return AudioTrack2(
                id = id,
                language = language,
                displayName = displayName,
                bitrate = bitrate,
                channelCount = channelCount,
                selectionState = selectionState,
                isAdaptive = isAdaptive,
                mimeType = mimeType,
                codecs = codecs,
                sampleRate = sampleRate,
                containerMimeType = containerMimeType
            ).apply {
                // Clears before copying, so the new track ends up holding exactly the builder's
                // extras and nothing else.
                this.extras.clear()
                this.extras.putAll(this@AudioTrackBuilder.extras)
            }
        }

    }

    /**
     * Appends the audio fields to the base class's text.
     */
    override fun toString(): String {
        return super.toString() +
            ", language=$language" +
            ", channelCount=$channelCount" +
            ", sampleRate=$sampleRate"
    }

    companion object AudioTrackCompanion
}
