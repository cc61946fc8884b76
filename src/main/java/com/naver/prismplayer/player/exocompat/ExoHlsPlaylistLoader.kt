/*
 * Builds ExoPlayer HLS playlists in memory from already-parsed manifest parameters, acting as a
 * Loader.Loadable whose load() yields an HlsPlaylist without reading the network. load() turns the
 * uri into a cache key and returns a cached playlist when there is one. Otherwise, createPlaylist
 * either builds a multivariant playlist from the MasterPlaylist whose masterUri equals the key, or
 * builds a media playlist from the media parameters stored under that key. In the media-playlist
 * case, segment URLs come from a printf-like template that format and parseSpecifier expand. The
 * result lands in the volatile playlist field, which cancelLoad clears.
 */
package com.naver.prismplayer.player.exocompat

import com.naver.prismplayer.utils.parseTrimmedUri
import android.net.Uri
import android.util.LruCache

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry
import androidx.media3.exoplayer.hls.HlsTrackMetadataEntry.VariantInfo
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.upstream.Loader
import com.naver.prismplayer.EncryptionMethod
import com.naver.prismplayer.manifest.hls.HlsMediaParam
import com.naver.prismplayer.manifest.hls.HlsPlaylistType
import com.naver.prismplayer.manifest.hls.MasterPlaylist
import com.naver.prismplayer.manifest.hls.MediaPlaylistStreamType
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.Track
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.upstream.DataSourceFactories

import java.io.IOException
import java.math.BigDecimal

import playlists.HlsPlaylist

import clock.Clock

/**
 * hlsManifestParams is searched by key on every load, and caches is only read here, so entries
 * must be put there by other code.
 */
internal class ExoHlsPlaylistLoader(
    val uri: Uri,
    private val hlsManifestParams: List<MasterPlaylist>,
    private val caches: LruCache<String, HlsPlaylist>
) : Loader.Loadable {

    companion object {
        const val TAG = "ExoHlsPlaylistLoader"
        const val DEBUG = false

        const val MICROS_PER_SECOND = 1_000_000L

        /**
         * Produces a multi-line listing with one indexed line per variant for multivariant
         * playlists, and a one-line summary for media playlists. The value labelled targetDuration
         * is divided by 1_000_000 before printing.
         */
        private fun describePlaylist(playlist: HlsPlaylist): String {
            return when (playlist) {
                is HlsMultivariantPlaylist -> buildString {
                    append("Variants : [")
                    appendLine()
                    playlist.variants.forEachIndexed { i, variant ->
                        append("  [$i]: uri=${variant.a}, format=${Format.toLogString(variant.b)}")
                        appendLine()
                    }
                    append(']')
                    appendLine()
                }
                is HlsMediaPlaylist -> buildString {
                    append("MediaPlaylist : (version=${playlist.l}, startTimeUs=${playlist.h}, segmentSize=${playlist.segments.size}, targetDuration=${playlist.m / 1000_000F}, durationUs=${playlist.u}")
                    playlist.segments.firstOrNull()?.let {
                        if (!it.E3.isNullOrEmpty()) {
                            append(", keyUri=${it.E3}")
                        }
                        if (it.url.isNotEmpty()) {
                            append(", firstSegUri=${it.url}")
                        }
                    }
                    append(')')
                }
                else -> playlist.toString()
            }
        }

        /**
         * Maps the [HlsPlaylistType] to the type code of the media playlist.
         */
        private fun toTypeCode(type: HlsPlaylistType): Int {
            // Any type other than EVENT or VOD, including unknown ones, maps to 0.
            return when (type) {
                HlsPlaylistType.EVENT -> 2
                HlsPlaylistType.VOD -> 1
                else -> 0
            }
        }

        /**
         * Unencrypted segments (no key uri) get null. Encrypted ones get the explicit IV string,
         * or the sequence number in unpadded lowercase hex when there is no IV, e.g. 26 -> "1a".
         */
        private fun resolveSegmentName(sequenceNumber: Long, keyUri: String?, iv: String?): String? {
            return if (keyUri == null) {
                null
            } else {
                iv ?: java.lang.Long.toHexString(sequenceNumber)
            }
        }

        private fun doubleToMicros(seconds: Double): Long {
            // BigDecimal(double) keeps the exact binary value and toLong truncates toward zero, so
            // 2.5 s gives 2_500_000 and 0.1 s gives 100_000 rather than rounding up.
            return BigDecimal(seconds).multiply(BigDecimal(MICROS_PER_SECOND)).toLong()
        }
        /**
         * 예제
         * "%d" -> 2를 넣으면 2 출력
         * "/%d" -> 2를 넣으면 /2 출력
         * "%d/" -> 2를 넣으면 2/ 출력
         * "%05d" -> 2를 넣으면 00002 출력
         * "%02x" -> 15를 넣으면 f 출력
         * TODO d, s, x, f만 제대로 동작함
         */
        private fun format(oriFmt: String, arg: Any?): String {
            // Only the first specifier is handled, e.g. "video_640_$Number%02d$.m4s" yields
            // "%02d". A template with no usable specifier comes back unchanged.
            val fmt = parseSpecifier(oriFmt)
            if (fmt.isEmpty()) return oriFmt
            var isLeftAligned = false
            var padLength = 0
            var padChar = ' '
            // Width and flags exist only between '%' and the conversion letter. "%05d" gives
            // padSpec "05", so padChar is '0' and padLength is 5. "%-5s" gives "-5", so the value
            // is left aligned to width 5 with spaces.
            if (fmt.length > 2) {
                fmt.substring(1 until fmt.length - 1)?.let { padSpec ->
                    // parsing width
                    isLeftAligned = (padSpec.getOrNull(0) ?: ' ') == '-'
                    padChar = if ((padSpec.getOrNull(if (isLeftAligned) 1 else 0) ?: ' ') == '0') '0' else ' '
                    // A width that is not a number raises NumberFormatException instead of being
                    // ignored.
                    padLength = padSpec.substring(if (isLeftAligned) 1 else 0).toIntOrNull()
                        ?: throw NumberFormatException("Invalid fmt: $fmt")
                }
            }
            return when (fmt.last()) {
                'd' -> {
                    if (padLength == 0) {
                        // String.replace substitutes every occurrence of the specifier text in the
                        // template, not just the first one.
                        oriFmt.replace(fmt, arg.toString())
                    } else {
                        val argString = arg.toString()
                        // For "%05d" with 2, fillLen is 4, giving "00002". With 123456, fillLen is
                        // negative and the digits are inserted untruncated.
                        val fillLen = padLength - argString.length
                        if (fillLen <= 0) {
                            oriFmt.replace(fmt, arg.toString())
                        } else if (isLeftAligned) {
                            // Left alignment appends the fill after the value, e.g. "%-4d" with 7
                            // gives "7" followed by three spaces.
                            oriFmt.replace(fmt, argString + padChar.toString().repeat(fillLen))
                        } else {
                            oriFmt.replace(fmt, padChar.toString().repeat(fillLen) + argString)
                        }
                    }
                }
                'x' -> {
                    // Hex ignores any width and requires a Number argument, otherwise the cast
                    // throws. For example, 255 becomes "ff".
                    val argString = (arg as Number).toLong().toString(0x10)
                    oriFmt.replace(fmt, argString)
                }
                's' -> {
                    if (padLength == 0) {
                        oriFmt.replace(fmt, arg.toString())
                    } else if (padChar != ' ') {
                        // Zero fill is rejected for strings, so "%05s" throws
                        // NumberFormatException.
                        throw NumberFormatException()
                    } else {
                        val argString = arg.toString()
                        val fillLen = padLength - argString.length
                        if (fillLen <= 0) {
                            oriFmt.replace(fmt, arg.toString())
                        } else if (isLeftAligned) {
                            oriFmt.replace(fmt, argString + padChar.toString().repeat(fillLen))
                        } else {
                            oriFmt.replace(fmt, padChar.toString().repeat(fillLen) + argString)
                        }
                    }
                }
                'f' -> oriFmt.replace(fmt, arg.toString())
                else -> oriFmt
            }
        }

        /**
         * Scans for the first '%' not followed by another '%', then accepts an optional '-',
         * digits and one of d, s, f or x. For example, "a%%b%3d" skips "%%" and returns "%3d". Any
         * other shape returns "" without searching further.
         */
        private fun parseSpecifier(fmt: String): String {
            var fIdx = 0
            var pIdx = 0
            while (true) {
                fIdx = fmt.indexOf('%', fIdx)
                if (fIdx < 0) return ""
                pIdx = fIdx + 1
                // A '%' at the very end of the string yields "".
                var p = fmt.getOrNull(pIdx++) ?: return ""
                if (p != '%') {
                    val fmtBuffer = StringBuffer("%")
                    // A '-' must be followed by a digit, so "%-d" yields "".
                    if (p == '-') {
                        fmtBuffer.append(p)
                        p = fmt.getOrNull(pIdx++) ?: return ""
                        if (!p.isDigit())
                            return ""
                    }
                    while (p.isDigit()) {
                        fmtBuffer.append(p)
                        // Running off the end leaves p on the last digit, which is not a
                        // conversion letter, so "%05" yields "".
                        p = fmt.getOrNull(pIdx++) ?: break
                    }
                    if (p == 'd' || p == 's' || p == 'f' || p == 'x') {
                        fmtBuffer.append(p)
                        return fmtBuffer.toString()
                    } else {
                        return ""
                    }
                } else {
                    // Skips the "%%" pair and continues searching after it.
                    fIdx += 2
                }
            }
        }
    }

    /**
     * Thrown by load when neither the cache nor createPlaylist produced a playlist, so the Loader
     * sees an IOException.
     */
    class HlsLoaderException(msg: String = "") : IOException(msg)

    /**
     * Maps the uri to the string that serves both as the LruCache key and as the
     * masterUri/mediaPlaylists key in createPlaylist.
     */
    private val keyFactory = DataSourceFactories.getCacheKeyResolver()

    val startTime = Clock.now()
    /**
     * Built once at construction from uri with the gzip flag set.
     */
    val dataSpec = DataSpec.Builder().setUri(uri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build()
    val headers: Map<String, List<String>>
        get() = emptyMap()
    var retryCount = 4
    val timeoutUs = 700_000L

    /**
     * Volatile, so a playlist written by load on the loading thread is visible to whichever thread
     * reads it after completion.
     */
    @Volatile
    var playlist: HlsPlaylist? = null

    /**
     * Only discards the result. load runs synchronously and is not interrupted by this call.
     */
    override fun cancelLoad() {
        playlist = null
    }

    override fun load() {
        val key = keyFactory.resolve(uri)
        // A cache hit skips creation entirely. A freshly created playlist is not written back into
        // caches here.
        playlist = caches.get(key) ?: createPlaylist(key)
        // A null result from both the cache and createPlaylist surfaces as an HlsLoaderException
        // carrying the uri.
        if (playlist == null) throw HlsLoaderException("Creating HlsPlaylist Failed!! uri=$uri")
    }

    private fun createPlaylist(masterUri: String): HlsPlaylist? {
        // The first MasterPlaylist whose masterUri equals the key wins. Only when none matches
        // does the run block below try a media playlist.
        hlsManifestParams.firstOrNull { it.masterUri == masterUri }?.let { masterPlaylist ->
            val (video, audio, subtitle) = masterPlaylist.mediaPlaylists.values
                .groupBy { it.streamType }
                .let {
                    // Groups the media params by stream type. A type with no entries becomes null
                    // in the Triple.
                    Triple(
                            it[MediaPlaylistStreamType.VIDEO],
                            it[MediaPlaylistStreamType.AUDIO],
                            it[MediaPlaylistStreamType.SUBTITLE])
                }

            // Video params become variants, with audio params as renditions if there are any. With
            // no video, the audio params themselves become variants with no renditions. With
            // neither, the return exits createPlaylist with null, and the fallback below does not
            // run.
            val videos: List<HlsMediaParam>
            val audios: List<HlsMediaParam>?

            if (!video.isNullOrEmpty()) {
                videos = video
                audios = if (audio.isNullOrEmpty()) null else audio
            } else if (!audio.isNullOrEmpty()) {
                videos = audio
                audios = null
            } else {
                return null
            }

            // Each variant takes its uri from the trimmed fileNameValue and its format from
            // buildFormat. It also gets metadata holding one VariantInfo per audio rendition.
            val variants = videos.map {
                val trackQuality = it.track
                val playlistRef = HlsMultivariantPlaylist.b_2(
                        parseTrimmedUri(it.fileNameValue),
                        buildFormat(trackQuality).apply {
                            setMetadata(Metadata(HlsTrackMetadataEntry(null, null,
                                    buildVariantInfo(trackQuality, audios))))
                        }.build(),
                        null, null, null, null)
                playlistRef
            }

            // A null group id or name becomes "" so the rendition can still be constructed.
            val audioMediaPlaylists = audios?.map {
                val audioTrack = it.track
                val groupId = it.groupIdValue ?: ""
                val name = it.nameValue ?: ""
                HlsMultivariantPlaylist.a_2(
                        parseTrimmedUri(it.fileNameValue),
                        buildFormat(audioTrack).build(),
                        groupId,
                        name)
            }

            // Uses masterUri as the playlist uri. Only the variant list and the audio rendition
            // list carry data; the other lists and the map are empty.
            return HlsMultivariantPlaylist(
                    masterUri, emptyList(),
                    variants,
                    emptyList(), audioMediaPlaylists ?: emptyList(),
                    emptyList(), emptyList(), null, null, false,
                    emptyMap(), emptyList())
        } ?: run {
            // Looks up the key in every master's mediaPlaylists map. If several masters hold it,
            // lastOrNull makes the last one in the list win.
            val hlsMediaParam = hlsManifestParams
                .mapNotNull { it.mediaPlaylists[masterUri] }
                .lastOrNull()
            // The playlist uri is uri.toString(), not the resolved cache key.
            return createMediaPlaylist(uri.toString(), hlsMediaParam)
        }
    }

    /**
     * 예제 주석은 다음의 상황을 기준으로 설명됨.
     *    <MPD mediaPresentationDuration="PT100.000S" type="static" ...><br/>
     *       ...<br/>
     *       <Representation bandwidth="1000000" height="640" id="video11" width="640"><br/>
     *           <SegmentTemplate media="video_640_$Number%02d$.m4s" startNumber="1" timescale="1000000"/><br/>
     *           <SegmentList duration="2500000"><br/>
     *             <SegmentURL media="video_640_01.m4s"/><br/>
     *             <SegmentURL media="video_640_02.m4s"/><br/>
     *           </SegmentList><br/>
     *       </Representation><br/>
     *       <Representation bandwidth="2000000" height="720" id="video12" width="1280"><br/>
     *           <SegmentTemplate media="video_1280_$Number%02d$.m4s" startNumber="1" timescale="1000000"/><br/>
     *           <SegmentList duration="2500000"><br/>
     *             <SegmentURL media="video_1280_01.m4s"/><br/>
     *             <SegmentURL media="video_1280_02.m4s"/><br/>
     *           </SegmentList><br/>
     *       </Representation><br/>
     *    </MPD>
     */
    private fun createMediaPlaylist(masterUri: String, hlsMediaParam: HlsMediaParam?): HlsMediaPlaylist? {
        // Each missing piece (params, template, timeline or template string) makes the whole media
        // playlist null, so load throws.
        hlsMediaParam ?: return null
        val segmentTemplate = hlsMediaParam.segmentTemplateValue ?: return null
        val segmentTimeline = segmentTemplate.timelineList ?: return null
        val initUriFmt = segmentTemplate.templateString ?: return null // video_$Number%02d$.m4s
        // Only AES128 encryption supplies a key uri and IV. Any other method is treated as
        // unencrypted.
        val (encryptKeyUri, encryptIv) = hlsMediaParam.encryptionParamValue?.takeIf { it.methodValue == EncryptionMethod.AES128 }?.let {
            it.urlValue to it.ivValue
        } ?: (null to null)
        // Running start offset of the next segment. A timeline of [2.5, 2.5] gives durations of
        // 2_500_000 each, starting at 0 and 2_500_000.
        var durSum = 0L
        val segments = segmentTimeline.mapIndexed { index, segmentDur ->
            val durUs = doubleToMicros(segmentDur.toDouble()) // 20000000 -> EXTINF:20.000000
            // With startNumber 1 and "%02d", indices 0 and 1 give numbers 1 and 2, which format
            // expands to "video_640_01.m4s" and "video_640_02.m4s".
            val segmentNum = segmentTemplate.startNumberValue + index // BaseUrl + video_$Number%02d$.m4s -> video_01.m4s, ...
            // With a key but no IV, segment 10 gets "a" from the hex fallback.
            val segmentUriStr = resolveSegmentName(segmentNum, encryptKeyUri, encryptIv)
            HlsMediaPlaylist.Segment(
                    format(initUriFmt, segmentNum), // url
                    null,
                    "", // title
                    durUs,
                    0, // relativeDiscontinuitySequence
                    durSum,
                    null, encryptKeyUri, segmentUriStr,
                    0, -1L, false, emptyList())
                    .let {
                        // Added after the segment is built, so each segment records the sum of the
                        // durations before it.
                        durSum += durUs
                        it
                    }
        }.toMutableList()

        // An empty timeline makes segments.last() throw NoSuchElementException. The type code
        // comes from toTypeCode, and the boolean after the false is set only for VOD playlists.
        return HlsMediaPlaylist(toTypeCode(hlsMediaParam.playlistType),
                masterUri,
                emptyList(), 0L, false, 0L, false,
                0,
                segmentTemplate.startNumberValue,
                hlsMediaParam.version,
                segments.last().X,
                0L, false, hlsMediaParam.playlistType == HlsPlaylistType.VOD,
                false, null, segments, emptyList(),
                HlsMediaPlaylist.ServerControl(C.TIME_UNSET, false, C.TIME_UNSET, C.TIME_UNSET, false),
                emptyMap())
    }

    private fun buildFormat(trackQuality: Track): Format.Builder {
        // trackQuality.bitrate is also used as the peak bitrate. Only VideoQuality2 and
        // AudioTrack2 get extra type-specific fields; any other Track keeps just the common ones.
        return Format.Builder().S(trackQuality.id).K("application/x-mpegURL")
                .e0(trackQuality.mimeType)
                .I(trackQuality.codecs)
                .G(trackQuality.bitrate)
                .setPeakBitrate(trackQuality.bitrate).apply {
                    when (trackQuality) {
                        is VideoQuality2 -> {
                            j0(trackQuality.width).Q(trackQuality.height)
                                    .P(trackQuality.frameRate)
                        }
                        is AudioTrack2 -> {
                            H(trackQuality.channelCount).f0(trackQuality.sampleRate)
                        }
                        else -> {
                        }
                    }
                }
    }

    private fun buildVariantInfo(trackQuality: Track, audioMediaList: List<HlsMediaParam>?): List<VariantInfo> {
        // Without audio renditions, a single VariantInfo carries the track bitrate.
        return if (audioMediaList.isNullOrEmpty()) {
            listOf(VariantInfo(C.INDEX_UNSET, trackQuality.bitrate, null, null, null, null))
        } else {
            audioMediaList.map {
                val audioTrack = it.track
                // A video bitrate of 2_000_000 plus an audio bitrate of 128_000 gives 2_128_000.
                // Audio with bitrate 0 or less leaves 2_000_000.
                val bitrate = if (audioTrack.bitrate > 0) {
                    trackQuality.bitrate + audioTrack.bitrate
                } else {
                    trackQuality.bitrate
                }
                VariantInfo(C.INDEX_UNSET, bitrate, null, it.groupIdValue, null, null)
            }
        }
    }
}
