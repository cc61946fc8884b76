/*
 * Maps a master playlist to the key set of its mediaPlaylists map.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.manifest.hls.MasterPlaylist

internal object FoundInHlsParamsKeys : (MasterPlaylist) -> Set<String> {
    override fun invoke(it: MasterPlaylist): Set<String> {
        return it.mediaPlaylists.keys
    }
}
