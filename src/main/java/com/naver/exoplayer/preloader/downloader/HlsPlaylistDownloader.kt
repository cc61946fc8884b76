/*
 * Downloads an HLS stream's playlists, keys and segments into a cache, limited to a clipping
 * window. create turns a DownloadSource into a MediaItem clipped to position..position+duration.
 * The SegmentDownloader base then calls getSegments, which fetches each media playlist and lists
 * the playlist itself, init segments, encryption keys and media segments with absolute start
 * times. trimSegments then drops .ts segments outside the window. Every request is cache-keyed
 * through CacheUriHelper with the media id.
 */
package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.common.util.UriUtil
import androidx.media3.common.util.Util
import com.naver.exoplayer.preloader.CacheUriHelper
import com.naver.exoplayer.preloader.DownloadSource
import com.naver.exoplayer.preloader.DownloadTaskExecutor
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.offline.SegmentDownloader
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Executor

class HlsPlaylistDownloader private constructor(
    val mediaItem: MediaItem,
    cacheDataSourceFactory: CacheDataSource.Factory,
    executor: Executor
) : SegmentDownloader<HlsPlaylist>(
    mediaItem,
    HlsPlaylistParser(),
    cacheDataSourceFactory,
    executor,
    SegmentDownloader.DEFAULT_MAX_MERGED_SEGMENT_START_TIME_DIFF_MS
) {

    companion object {
        /**
         * A duration of Long.MIN_VALUE stays the end position instead of being summed; otherwise,
         * for example, position 10000 and duration 30000 clip to 10000..40000 ms.
         */
        fun create(
            source: DownloadSource,
            executor: Executor = DownloadTaskExecutor.segmentDownloadExecutor
        ): HlsPlaylistDownloader {
            val mediaItem = MediaItem.Builder()
                .setMediaId(source.id)
                .setUri(source.uri)
                .setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(source.position)
                        .setEndPositionMs(
                            if (source.duration == Long.MIN_VALUE) {
                                Long.MIN_VALUE
                            } else {
                                source.position + source.duration
                            }
                        )
                        .build()
                ).build()
            return HlsPlaylistDownloader(mediaItem, source.cacheDataSourceFactory, executor)
        }
    }

    private fun addDataSpecs(uris: List<Uri>, dataSpecs: MutableList<DataSpec>) {
        for (i in uris.indices) {
            dataSpecs.add(buildDataSpec(uris[i]))
        }
    }

    private fun addSegment(
        mediaPlaylist: HlsMediaPlaylist,
        segment: HlsMediaPlaylist.Segment,
        encryptionKeyUris: HashSet<Uri>,
        out: MutableList<SegmentDownloader.Segment>
    ) {
        val baseUri = mediaPlaylist.baseUri
        // Absolute start time: for example, a playlist start of 2 s plus a relative 6 s gives
        // 8_000_000 µs, which trimSegments compares against the window.
        val startTimeUs = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs
        segment.fullSegmentEncryptionKeyUri?.let {
            val keyUri = UriUtil.resolveToUri(baseUri, it)
            // encryptionKeyUris is shared across every media playlist in one getSegments call, so
            // each resolved key URI is listed once, at the start time of the first segment that
            // uses it.
            if (encryptionKeyUris.add(keyUri)) {
                out.add(SegmentDownloader.Segment(startTimeUs, buildDataSpec(keyUri)))
            }
        }
        val uri = UriUtil.resolveToUri(baseUri, segment.url)
        // Unlike buildDataSpec, this keeps the playlist's byte range offset and length for the
        // segment.
        val dataSpec = DataSpec.Builder()
            .setUri(uri)
            .setPosition(segment.byteRangeOffset)
            .setLength(segment.byteRangeLength)
            .setKey(CacheUriHelper.buildCacheKeyFromUri(uri, mediaItem.mediaId))
            .build()
        out.add(SegmentDownloader.Segment(startTimeUs, dataSpec))
    }

    // Keeps only the .ts segments covering the clipping window (plus the one before its start);
    // non-.ts requests are always kept.
    private fun trimSegments(segments: List<SegmentDownloader.Segment>): List<SegmentDownloader.Segment> {
        // endUs is the window length, not its end, and -1 means no end. For a clip of 5000..15000
        // ms, startUs is 5_000_000 and endUs is 10_000_000, so the scan stops at the first later
        // .ts starting at or after 15_000_000 µs.
        val startUs = Util.msToUs(mediaItem.clippingConfiguration.startPositionMs)
        val endUs = if (mediaItem.clippingConfiguration.endPositionMs == Long.MIN_VALUE)
            -1L
        else
            Util.msToUs(mediaItem.clippingConfiguration.endPositionMs - mediaItem.clippingConfiguration.startPositionMs)
        var hasStartSegment = false
        var previousSegment: SegmentDownloader.Segment? = null
        val out = arrayListOf<SegmentDownloader.Segment>()
        for (i in segments.indices) {
            val segment = segments[i]
            // Entries whose URI has no path, and non-.ts entries below, are kept whatever their
            // start time, as long as the loop reaches them.
            if (segment.dataSpec.uri.path == null) {
                out.add(segment)
                continue
            }
            val segmentFileName = segment.dataSpec.uri.path!!.lowercase(Locale.US)
            if (!segmentFileName.endsWith(".ts")) {
                out.add(segment)
                continue
            }
            // Until the first .ts segment starting after startUs is found, .ts segments are
            // dropped. The .ts entry just before it is then added too. For example, with segments at
            // 0, 4 and 8 s and a start of 5 s, the entries at 4 and 8 s are kept.
            if (!hasStartSegment) {
                // The comparison is strict: a .ts starting exactly at startUs becomes
                // previousSegment and is added together with the next .ts.
                if (startUs < segment.startTimeUs) {
                    previousSegment?.let { out.add(it) }
                    out.add(segment)
                    hasStartSegment = true
                }
                previousSegment = segment
                continue
            }
            // break ends the whole loop, so every later entry, including non-.ts requests and
            // entries from later media playlists, is left out.
            if (endUs != -1L) {
                if (startUs + endUs <= segment.startTimeUs) {
                    break
                }
            }
            out.add(segment)
        }
        // If no .ts starts after startUs, only the last .ts is kept: segments at 0, 4 and 8 s with
        // a start of 10 s keep just the 8 s one. With no .ts at all, nothing is added here.
        if (!hasStartSegment) {
            previousSegment?.let { out.add(it) }
        }
        return out
    }

    /**
     * An unbounded request from byte 0, used for playlists and keys, keyed the same way as the
     * segments in addSegment.
     */
    private fun buildDataSpec(
        uri: Uri
    ): DataSpec = DataSpec.Builder()
        .setUri(uri)
        .setPosition(0)
        // unbounded length
        .setLength(-1L)
        .setKey(CacheUriHelper.buildCacheKeyFromUri(uri, mediaItem.mediaId))
        // allow gzip
        .setFlags(1)
        .build()

    override fun getSegments(
        dataSource: DataSource,
        playlist: HlsPlaylist,
        allowIncompleteList: Boolean
    ): List<SegmentDownloader.Segment> {
        val dataSpecs = arrayListOf<DataSpec>()
        // For a HlsMultivariantPlaylist each of its mediaPlaylistUrls is fetched; otherwise the playlist's own baseUri
        // is the only media playlist.
        if (playlist is HlsMultivariantPlaylist) {
            addDataSpecs(playlist.mediaPlaylistUrls, dataSpecs)
        } else {
            val uri = Uri.parse(playlist.baseUri)
            dataSpecs.add(buildDataSpec(uri))
        }
        val segments = arrayListOf<SegmentDownloader.Segment>()
        val encryptionKeyUris = HashSet<Uri>()
        for (dataSpec in dataSpecs) {
            // Each media playlist is listed as its own request at time 0 before its segments, so
            // trimSegments keeps it unless its path ends in .ts or it comes after the break.
            segments.add(SegmentDownloader.Segment(0, dataSpec))
            // When allowIncompleteList is set, a playlist that fails to load is skipped, leaving
            // only its own request listed; otherwise the IOException propagates.
            val mediaPlaylist = try {
                getManifest(dataSource, dataSpec, allowIncompleteList) as HlsMediaPlaylist
            } catch (ioe: IOException) {
                if (allowIncompleteList) {
                    continue
                } else {
                    throw ioe
                }
            }
            // Reset for each media playlist, so consecutive segments sharing one init segment
            // produce a single request, while a change adds the new one.
            var lastInitSegment: HlsMediaPlaylist.Segment? = null
            for (segment in mediaPlaylist.segments) {
                segment.initializationSegment?.let {
                    if (lastInitSegment != it) {
                        addSegment(mediaPlaylist, it, encryptionKeyUris, segments)
                        lastInitSegment = it
                    }
                }
                addSegment(mediaPlaylist, segment, encryptionKeyUris, segments)
            }
        }
        return trimSegments(segments)
    }
}
