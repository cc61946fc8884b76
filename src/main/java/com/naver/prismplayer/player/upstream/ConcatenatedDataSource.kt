/*
 * Builds an HLS playlist in memory that joins several playback sources into one stream, and
 * otherwise passes reads to the first wrapped data source. open checks the URI against an m3u8
 * filter. On a match, concatenate fetches playlists through the per-source data sources, turns
 * relative segment lines into absolute URLs with secure query parameters, and stores the result in
 * playlistStream. read and close serve from that buffer while it is set, and go to the delegate
 * otherwise.
 */
package com.naver.prismplayer.player.upstream

import com.naver.prismplayer.utils.findStream
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import com.naver.exoplayer.upstream.DelegatingDataSource
import com.naver.exoplayer.upstream.UriFilter
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlaybackSource
import com.naver.prismplayer.player.quality.VideoQuality2

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.min

/**
 * dataSources must be non-empty because index 0 is the delegate, and dataSources[i] is used to
 * fetch playlists for mediaStreamSources[i].
 */
class ConcatenatedDataSource(
    private val mediaStreamSources: List<PlaybackSource>,
    private val dataSources: List<DataSource>
) : DelegatingDataSource(dataSources[0]) {
    class Factory(
        val mediaStreamSources: List<PlaybackSource>,
        factories: List<DataSource.Factory>
    ) : DelegatingDataSource.ChainedDataSourceFactory(factories) {
        /**
         * sources is the chain built from the factories, kept in the same order so indexes still
         * match mediaStreamSources.
         */
        override fun createChained(sources: List<DataSource>): DataSource {
            return ConcatenatedDataSource(mediaStreamSources, sources)
        }
    }

    /**
     * Set by concatenate and cleared by close. While it is non-null, read and close use it instead
     * of the delegate.
     */
    private var playlistStream: ByteArrayInputStream? = null

    companion object {
        private const val TAG = "ConcatenatedDataSource"
        private const val UNKNOWN_RESOLUTION = 0

        const val TAG_STREAM_INF = "#EXT-X-STREAM-INF"
        const val TAG_EXTINF = "#EXTINF"
        const val TAG_DISCONTINUITY = "#EXT-X-DISCONTINUITY"
        const val TAG_ENDLIST = "#EXT-X-ENDLIST"

        /**
         * Captures the digits of a WIDTHxHEIGHT attribute on a stream-info line.
         */
        val RESOLUTION_PATTERN = Pattern.compile("RESOLUTION=(\\d+x\\d+)")
    }

    /**
     * A line with no parsable resolution is kept. Only a line whose resolution falls outside the
     * common set is rejected.
     */
    private fun isResolutionAllowed(line: String, commonResolutions: Set<Int>): Boolean {
        val resolution = parseMinResolution(line)
        return if (resolution == UNKNOWN_RESOLUTION || commonResolutions.contains(resolution)) {
            true
        } else {
            Logger.error(TAG, "master playlist : filtered resolution - $resolution")
            false
        }
    }

    /**
     * Returns the smaller side, so 1920x1080 and 1080x1920 both give 1080. A line with no match
     * gives 0.
     */
    private fun parseMinResolution(line: String): Int {
        val resolutionMatcher = RESOLUTION_PATTERN.matcher(line)
        if (resolutionMatcher.find()) {
            val resolution = resolutionMatcher.group(1)?.lowercase(Locale.getDefault())?.split("x")
            return min(resolution?.first()?.toInt() ?: UNKNOWN_RESOLUTION, resolution?.last()?.toInt() ?: UNKNOWN_RESOLUTION)
        }
        return UNKNOWN_RESOLUTION
    }

    /**
     * Reads the whole response into memory in 1 KB chunks until read returns -1. The finally
     * closes the source even if open or read throws. The bytes are then decoded as UTF-8 and split
     * into lines.
     */
    private fun readLines(source: DataSource, dataSpec: DataSpec): List<String> {
        val byteArrayOutputStream = ByteArrayOutputStream()
        var buffer = ByteArray(1024)
        try {
            source.open(dataSpec)
            var readBytes = source.read(buffer, 0, buffer.size)
            while (readBytes != -1) {
                byteArrayOutputStream.write(buffer, 0, readBytes)
                readBytes = source.read(buffer, 0, buffer.size)
            }
        } finally {
            source.close()
        }
        buffer = byteArrayOutputStream.toByteArray()
        return String(buffer, Charsets.UTF_8).reader().readLines()
    }

    /**
     * @return key - streamIndex, value - m3u8 contents
     */
    private fun readMasterPlaylists(
        streamSources: List<PlaybackSource>,
        dataSpec: DataSpec
    ): Map<Int, List<String>> {
        // Each source must have an adaptive stream, or requireNotNull throws. Each request reuses
        // the incoming dataSpec with the master URI plus that stream's secure parameters.
        return streamSources.mapIndexed { index, it ->
            val masterStream = requireNotNull(it.sources.findStream { it.track.isAdaptive })
            val source = dataSources[index]
            val spec = dataSpec.withUri(appendQueryParams(masterStream.uri, masterStream.secureParameters))
            index to readLines(source, spec)
        }.toMap()
    }

    /**
     * Only lines that contain ".ts" and do not start with "http" are rewritten, so tags and
     * absolute URLs pass through. For example, base .../hls/index.m3u8 and line seg1.ts give
     * .../hls/seg1.ts with the query parameters added.
     */
    private fun resolveUrl(line: String, baseUri: Uri, secureParams: Map<String, String>?): String {
        var url = line
        if (!url.startsWith("http", true) && url.contains(".ts", true)) {
            val uri = Uri.parse(baseUri.toString().replace(baseUri.lastPathSegment ?: "", "") + url)
            url = appendQueryParams(uri, secureParams).toString()
        }
        return url
    }

    /**
     * When a built playlist is open, only that playlist is closed. Otherwise every wrapped data
     * source is closed, not just the delegate.
     */
    override fun close() {
        val stream = playlistStream
        if (stream != null) {
            stream.close()
            playlistStream = null
        } else {
            dataSources.forEach { it.close() }
        }
    }

    override fun open(dataSpec: DataSpec): Long {
        // Only m3u8 paths are concatenated. Any other URI, such as a segment, opens on the
        // delegate.
        return if (UriFilter.M3U8_PATH_FILTER.accept(dataSpec.uri)) concatenate(dataSpec) else super.open(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val stream = playlistStream
        return if (stream != null)
            stream.read(buffer, offset, length)
        else
            super.read(buffer, offset, length)
    }


    /**
     * Keys or values that are empty are skipped. A null map returns the uri unchanged.
     */
    private fun appendQueryParams(uri: Uri, secureParams: Map<String, String>?): Uri {
        return secureParams?.run {
            val uriBuilder = uri.buildUpon()
            this.filterKeys { it.isNotEmpty() }.filterValues { it.isNotEmpty() }.forEach {
                uriBuilder.appendQueryParameter(it.key, it.value)
            }
            uriBuilder.build()
        } ?: uri
    }

    /**
     * The target is looked up only in the first source, by exact URI match. If it is missing or
     * its track is not a VideoQuality2, the method returns 0 and playlistStream is not set.
     */
    private fun concatenate(dataSpec: DataSpec): Long {
        val targetStream = mediaStreamSources.first().sources.findStream {
            it.uri == dataSpec.uri
        }

        val targetBitrate = (targetStream?.track as? VideoQuality2)?.bitrate
                ?: return 0

        val buffer = StringBuilder()
        if (targetStream.track.isAdaptive) {
            val masterPlaylistsMap = readMasterPlaylists(mediaStreamSources, dataSpec)
            val commonResolutions = commonResolutions(masterPlaylistsMap)
            // Only the first source's master playlist is written out. A stream-info line sets
            // isDeliverToken, and that value also covers the URI line after it. With common set
            // {720}, a RESOLUTION=1920x1080 line and its URL are both dropped until the next
            // stream-info line.
            masterPlaylistsMap[0]?.let { masterPlaylist ->
                commonResolutions?.let { resolutions ->
                    var isDeliverToken = true
                    masterPlaylist.forEach {
                        if (it.startsWith(TAG_STREAM_INF, true)) {
                            isDeliverToken = isResolutionAllowed(it, resolutions)
                        }
                        if (isDeliverToken) {
                            buffer.append(resolveUrl(it, dataSpec.uri, getSecureParams2(0))).append('\n')
                        }
                    }
                } ?: masterPlaylist.forEach { buffer.append(resolveUrl(it, dataSpec.uri, getSecureParams2(0))).append('\n') }
            }
        } else {
            // In the media-playlist case, the first source's playlist is copied whole except for
            // the end tag. Later sources add only their EXTINF and .ts lines after a discontinuity
            // tag, so their header tags are left out.
            readLines(upstream, buildSegmentSpec(dataSpec, 0)).forEach {
                if (it != TAG_ENDLIST) {
                    buffer.append(resolveUrl(it, dataSpec.uri, getSecureParams2(0))).append('\n')
                }
            }

            mediaStreamSources.forEachIndexed { index, it ->
                if (index != 0) {
                    // A later source is added only if it has a stream with the same bitrate.
                    // Otherwise it is skipped and no discontinuity tag is written.
                    val uri = it.sources.findStream {
                        (it.track as? VideoQuality2)?.bitrate == targetBitrate
                    }?.uri

                    uri?.let {
                        buffer.append(TAG_DISCONTINUITY).append('\n')

                        val source = dataSources[index]
                        val newDataStoreSpec = dataSpec.withUri(uri)
                        val m3u8 = readLines(source, buildSegmentSpec(newDataStoreSpec, index))
                        m3u8.forEach {
                            if (it != TAG_ENDLIST && (it.startsWith(TAG_EXTINF, true) || it.contains(".ts", true))) {
                                buffer.append(resolveUrl(it, uri, getSecureParams2(index))).append('\n')
                            }
                        }
                    }
                }
            }
            // A single end tag closes the joined list.
            buffer.append(TAG_ENDLIST).append('\n')
        }

        val content = buffer.toString()
        val bytes = content.toByteArray(Charsets.UTF_8)
        playlistStream = ByteArrayInputStream(bytes)
        // The returned length is the byte count of the whole built playlist.
        return bytes.size.toLong()
    }

    /**
     * Returns null when every master playlist lists the same set of resolutions, which means no
     * filtering is needed. Otherwise it returns the resolutions found in all of them: {720,1080}
     * and {720} give union {720,1080} and intersection {720}. The !! depends on key 0 coming
     * first, and toMap keeps the index order.
     */
    private fun commonResolutions(masterPlaylistsMap: Map<Int, List<String>>): Set<Int>? {
        val resolutions = masterPlaylistsMap.map { planePlAndResolution ->
            val resolutionList = planePlAndResolution.value.map { parseMinResolution(it) }.filter { it > 0 }
            planePlAndResolution.key to resolutionList
        }

        var intersectSet: Set<Int>? = null
        var unionSet: Set<Int>? = null
        resolutions.forEach {
            if (it.first == 0) {
                intersectSet = it.second.toSet()
                unionSet = it.second.toSet()
            } else {
                intersectSet = intersectSet!!.intersect(it.second.toSet())
                unionSet = unionSet!!.union(it.second)
            }
        }
        return if (intersectSet == unionSet) null else intersectSet
    }

    /**
     * Returns the secure parameters of the first adaptive stream across all of that entry's
     * sources. first throws NoSuchElementException if no stream is adaptive.
     */
    private fun getSecureParams2(index: Int): Map<String, String>? {
        return mediaStreamSources[index].sources.flatMap { it.streams }
                .first {
                    it.track.isAdaptive
                }.secureParameters
    }

    /**
     * Keeps the given URI and adds the secure parameters of entry index's adaptive stream.
     */
    private fun buildSegmentSpec(dataSpec: DataSpec, index: Int): DataSpec {
        val dataUri = dataSpec.uri
        return dataSpec.withUri(appendQueryParams(dataUri, getSecureParams2(index)))
    }
}
