/*
 * Deferred action for a newly loaded HLS playlist: a media playlist is checked and stored on the
 * player, then the state listener receives ManifestLoaded with the URI.
 */
package com.naver.prismplayer.player

import android.net.Uri
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist

internal class ManifestChangedAction(
    private val manifest: HlsPlaylist,
    private val player: OxePlayer,
    private val uri: Uri
) : () -> Unit {
    override fun invoke() {
        if (manifest is androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist) {
            if (player.isPlaylistStuck(manifest)) {
                // A stuck media playlist is dropped, so lastPlaylist keeps its old value and no
                // event is sent.
                return
            }
            player.lastPlaylist = manifest
        }
        // Non-media playlists skip the stuck check and are reported directly.
        player.stateListener?.invoke(
            PlayerEvent.ManifestLoaded(
                uri,
                manifest
            )
        )
    }
}
