/*
 * Builds an HLS media playlist in memory and turns it into bytes. Construction copies fields from
 * an HlsMediaParam, keeps the segment-template data, derives track attributes through setTrack and
 * may add a first key entry. addKey and addSegment append to an ordered entries list. toByteArray
 * then expands the template segments once, fixes the target duration from the longest segment
 * seen, writes the header and renders each entry in order. Because targetDuration is fixed on the
 * first toByteArray call, segments added after that call do not change it.
 */
package com.naver.prismplayer.manifest.hls

import com.naver.prismplayer.EncryptionMethod
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality2
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max
import com.naver.prismplayer.manifest.hls.ByteRange

class MediaPlaylist(hlsMediaParam: HlsMediaParam) {

    companion object {
        const val TAG = "MediaPlaylist"
    }

    val playlistUrl = hlsMediaParam.fileName

    val baseUri = hlsMediaParam.name

    val mediaUri = hlsMediaParam.mediaSegmentNumber

    val playlistType = hlsMediaParam.type

    val streamType = hlsMediaParam.streamType

    val groupId = hlsMediaParam.groupId

    val initSegment = hlsMediaParam.initSegment

    /**
     * -1 means not yet computed; toByteArray replaces it once from maxSegmentDuration, and the
     * private setter keeps outside code from changing it.
     */
    var targetDuration = -1
        private set

    /**
     * Passed into each HlsSegment as it is created, so changing it affects only segments added
     * later; startOffset below works the same way.
     */
    var includeDiscontinuity = hlsMediaParam.useByteRange

    var startOffset: Long = 0

    val timescale = hlsMediaParam.timeScale

    var startTime = hlsMediaParam.timeShiftBufferDepth
        private set

    /**
     * Template, timeline and start number come from the segment template in init and are used by
     * toByteArray only when both the template and the timeline are non-empty.
     */
    private var formatTemplate: String? = null

    private var durations: List<Double>? = null

    private var startIndex = 0L

    /**
     * Guards the template expansion so repeated toByteArray calls don't append the same segments
     * again.
     */
    private var templateSegmentsAdded = false

    lateinit var track: Track
        private set
    var trackId: String? = null
        private set
    var frameRate: Float? = null
        private set
    var codecs: String? = null
        private set
    var resolution: String? = null
        private set
    var bitrate: Int? = null
        private set
    var averageBandwidth = 0L
        private set
    var bandwidth = 0L
        private set
    var sampleRate: Int? = null
        private set
    var channelCount = 0
        private set
    var maxSegmentDuration = 0.0
    /**
     * Written into the LIVE header when the start sequence number is not positive; nothing in this
     * class changes it from 0.
     */
    private var discontinuitySequence = 0L
    var encryptionKey: String? = null
        private set
    /**
     * Set by the first addKey call, which is the only call that may insert a DiscontinuityTag.
     */
    private var hasKeyTag = false
    private val version = hlsMediaParam.version


    private val liveWindow = hlsMediaParam.targetSegmentDuration * 1.0
    /**
     * Rendered in insertion order, one per line, after the header.
     */
    private val entries = mutableListOf<HlsEntry>()

    private val pendingSegments = mutableListOf<KeyFrameInfo>()

    init {
        hlsMediaParam.segmentTemplate?.let {
            formatTemplate = it.template
            durations = it.timeline
            startIndex = it.startNumber
        }
        setTrack(hlsMediaParam.track)
        // entries is still empty here, so a key from encryptionParam is never preceded by a
        // DiscontinuityTag; keyFormatVersions is not passed and stays null.
        hlsMediaParam.encryptionParam?.let {
            addKey(it.method, it.url, it.keyId, it.iv, it.keyFormat)
        }
    }

    /**
     * Only the first key inserts a DiscontinuityTag, and only when entries already holds items;
     * later keys are appended directly.
     */
    fun addKey(method: EncryptionMethod, url: String, keyId: String? = null,
               iv: String? = null, keyFormat: String? = null,
               keyFormatVersions: String? = null) {
        if (!hasKeyTag) {
            if (entries.isNotEmpty()) {
                entries.add(DiscontinuityTag())
            }
            hasKeyTag = true
        }
        entries.add(KeyEntry(method, url, keyId, iv, keyFormat, keyFormatVersions))
    }

    fun addSegment(path: String, index: Long, duration: Long,
                   offset: Long, rangeLength: Long) {
        // For I-frame-only playlists nothing is added while pendingSegments is empty; otherwise
        // the first pending timestamp adjusts existing segment durations before the append.
        if (streamType == MediaPlaylistStreamType.VIDEO_IFRAME_ONLY) {
            if (pendingSegments.isEmpty()) return
            adjustLastSegmentInfoEntryDuration(pendingSegments.first().timeStamp)
        }
        appendSegment(path, index, duration, offset, rangeLength)
    }

    private fun appendSegment(path: String, index: Long, duration: Long,
                              offset: Long, rangeLength: Long) {
        // With timescale 0 the time can't be converted to seconds, so the segment gets index 0 and
        // duration 0.0, and maxSegmentDuration is not updated.
        if (timescale == 0) {
            entries.add(HlsSegment(path, 0, 0.0, includeDiscontinuity,
                offset, rangeLength, startOffset))
            return
        }
        checkLiveWindow()
        // Converts timescale units to seconds, e.g. 180000 at timescale 90000 gives 2.0.
        val segmentDuration = duration.toDouble() / timescale
        maxSegmentDuration = max(maxSegmentDuration, segmentDuration)
        val lastEntry = entries.lastOrNull()
        if (lastEntry is HlsSegment) {
            if (lastEntry.duration > index) {
                entries.add(DiscontinuityTag())
            }
        }
        entries.add(HlsSegment(path, index, segmentDuration, includeDiscontinuity,
            offset, rangeLength, startOffset))
    }

    private fun addSegments(format: String, durations: List<Double>, startIndex: Long) {
        val matches = formatPattern.find(format)
        // Without a pattern match the format is used as one literal path, added only when there is
        // exactly one duration; otherwise nothing is added.
        if (matches == null) {
            // Just a string
            if (durations.size == 1) {
                addSegment(format, timescale * startIndex,
                    (durations[0] * timescale).toLong(), 0, 0)
            }
            return
        }
        // A valid match has group 0 plus three capture groups: prefix, padding width and postfix.
        if (matches.groups.size != 4) {
            Logger.warn(TAG, "addSegments: format is invalid (format = $format)")
            return
        }
        val prefix = matches.groups[1]?.value
        val postfix = matches.groups[3]?.value
        val padding = matches.groups[2]?.value

        // padding.toInt() throws NumberFormatException on a non-numeric width. For example, width
        // 5 renders index 42 as 00042, and Locale.US fixes the digit symbols whatever the device
        // locale.
        val decimalFormat = if (!padding.isNullOrEmpty()) {
            // Creates a zero-padded number format whose width comes from the pattern.
            val formatter = DecimalFormat("0".repeat(padding.toInt()), DecimalFormatSymbols(Locale.US))
            formatter
        } else {
            null
        }
        // Each timeline entry becomes segment startIndex + i, with time and duration converted
        // back to timescale units, e.g. startIndex 10, i 2, timescale 1000 and 4.0 s give index
        // 12, time 12000 and duration 4000.
        durations.forEachIndexed { i, duration ->
            val index = startIndex + i
            addSegment(formatTemplate(prefix, decimalFormat, postfix, index),
                index * timescale, (duration * timescale).toLong(), 0, 0)
        }
    }

    /**
     * Converts the timestamp to seconds and, for every HlsSegment shorter than that, replaces its
     * duration with the difference, e.g. 270000 at timescale 90000 gives 3.0 s, so a 1.0 s segment
     * becomes 2.0 s; longer ones stay unchanged.
     */
    private fun adjustLastSegmentInfoEntryDuration(duration: Long) {
        if (timescale == 0) return
        val targetDuration = duration.toDouble() / timescale
        entries.asSequence().filter { it is HlsSegment }.forEach {
            val segment = it as HlsSegment
            val adjustedDuration = targetDuration - segment.duration
            if (adjustedDuration > 0) {
                segment.duration = adjustedDuration
                maxSegmentDuration = max(maxSegmentDuration, adjustedDuration)
            }
        }
    }

    private fun checkLiveWindow() {
        // Entries are not trimmed to the live window.
        if (liveWindow <= 0) {
            return
        }
    }

    fun updateSegmentTimeline(time: Long, duration: Long, repeatCount: Long) {
    }

    /**
     * Writes an #EXT-X-MAP line only for a non-blank URI; BYTERANGE is length@start with an
     * inclusive end, e.g. start 100 and end 199 give 100@100, and is left out for an empty range.
     */
    private fun appendMapTag(stringBuilder: StringBuilder,
                             uri: String? = null,
                             range: ByteRange? = null): StringBuilder {
        if (uri.isNullOrBlank()) return stringBuilder
        HlsTagBuilder("#EXT-X-MAP", stringBuilder).run {
            appendAttribute("URI=\"$uri\"")
            range?.takeIf { !it.isEmpty }?.run {
                val offset = start()
                appendAttribute("BYTERANGE=\"${end() - offset + 1}@$offset\"")
            }
        }
        stringBuilder.append('\n')
        return stringBuilder
    }


    private fun appendHeader(stringBuilder: StringBuilder, startSequenceNumber: Long,
                             discontinuityStartSequenceNumber: Long,
    ): StringBuilder {
        stringBuilder.append("#EXTM3U")
        stringBuilder.append('\n')
        stringBuilder.append("#EXT-X-VERSION:$version")
        stringBuilder.append('\n')
        stringBuilder.append("#EXT-X-TARGETDURATION:$targetDuration")
        stringBuilder.append('\n')

        // VOD always starts at media sequence 0; EVENT writes only its type; LIVE writes the media
        // sequence when it is positive and the discontinuity sequence otherwise; any other type
        // adds nothing.
        when (playlistType) {
            HlsPlaylistType.VOD -> {
                stringBuilder.append("#EXT-X-MEDIA-SEQUENCE:0")
                stringBuilder.append('\n')
                stringBuilder.append("#EXT-X-PLAYLIST-TYPE:VOD")
                stringBuilder.append('\n')
            }
            HlsPlaylistType.EVENT -> {
                stringBuilder.append("#EXT-X-PLAYLIST-TYPE:EVENT")
                stringBuilder.append('\n')
            }
            HlsPlaylistType.LIVE -> {
                if (startSequenceNumber > 0) {
                    stringBuilder.append("#EXT-X-MEDIA-SEQUENCE:$startSequenceNumber")
                    stringBuilder.append('\n')
                } else {
                    stringBuilder.append("#EXT-X-DISCONTINUITY-SEQUENCE:$discontinuityStartSequenceNumber")
                    stringBuilder.append('\n')
                }
            }
            else -> {}
        }

        if (streamType == MediaPlaylistStreamType.VIDEO_IFRAME_ONLY) {
            stringBuilder.append("#EXT-X-I-FRAMES-ONLY")
            stringBuilder.append('\n')
        }


        // The map tag comes after every other header tag, directly before the first entry.
        initSegment?.run {
            appendMapTag(stringBuilder, initSegmentUrl, initRange)
        }

        return stringBuilder
    }


    fun toByteArray(): ByteArray {
        val stringBuilder = StringBuilder()
        // Template segments are appended to entries on the first call only.
        if (!templateSegmentsAdded && formatTemplate?.isNotEmpty() == true &&
            durations?.isNotEmpty() == true) {
            addSegments(formatTemplate!!, durations!!, startIndex)
            templateSegmentsAdded = true
        }
        // Computed only on the first call by rounding the longest duration up, e.g. 5.2 s gives 6;
        // later calls keep that value.
        if (targetDuration == -1) {
            targetDuration = ceil(maxSegmentDuration).toInt()
        }
        appendHeader(stringBuilder, mediaUri, discontinuitySequence)
        entries.forEach {
            stringBuilder.append(it.render())
            stringBuilder.append('\n')
        }
        // Only VOD playlists get #EXT-X-ENDLIST; EVENT and LIVE output has no end tag.
        if (playlistType == HlsPlaylistType.VOD) {
            stringBuilder.append("#EXT-X-ENDLIST")
            stringBuilder.append('\n')
        }
        // Kotlin's toByteArray encodes as UTF-8.
        return stringBuilder.toString().toByteArray()
    }

    /**
     * Only the fields for the matched track type are written and nothing is cleared, so values
     * from an earlier call with another type remain; trackId and bandwidth are set for every
     * track.
     */
    fun setTrack(track: Track) {
        this.track = track
        when (track) {
            is VideoQuality2 -> {
                frameRate = track.frameRate
                // Written as width x height, e.g. 1920x1080, only when both are positive;
                // otherwise any earlier value stays.
                if (track.width > 0 && track.height > 0) {
                    resolution = "${track.width}x${track.height}"
                }
            }

            is AudioTrack2 -> {
                sampleRate = track.channelCount
                codecs = track.language
                // A channel count is kept only for the audio/eac3-joc MIME type and is 0 for every
                // other audio track.
                channelCount = if (track.mimeType == "audio/eac3-joc") {
                    track.channelCount
                } else {
                    0
                }
            }

            is TextTrack -> {
                codecs = track.language
            }
        }
        trackId = track.codecs
        bandwidth = track.bitrate.toLong()
    }
}
