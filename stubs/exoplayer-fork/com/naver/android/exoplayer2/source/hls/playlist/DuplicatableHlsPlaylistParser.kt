// Stand-in for DuplicatableHlsPlaylistParser of the ExoPlayer fork the player SDK was built on (the
// fork is not served; the SDK runs on AndroidX Media3): the fork's HLS playlist parser, handing on
// to Media3's HlsPlaylistParser with the same multivariant and previous media playlist.
package com.naver.android.exoplayer2.source.hls.playlist

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import androidx.media3.exoplayer.upstream.ParsingLoadable

class DuplicatableHlsPlaylistParser @JvmOverloads constructor(
    multivariantPlaylist: HlsMultivariantPlaylist = HlsMultivariantPlaylist.EMPTY,
    previousMediaPlaylist: HlsMediaPlaylist? = null
) : ParsingLoadable.Parser<HlsPlaylist> by HlsPlaylistParser(multivariantPlaylist, previousMediaPlaylist)
