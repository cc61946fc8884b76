/*
 * Wraps this factory in a CallbackDataSource.Factory reporting to a DataSourceObserver, built from
 * the tag, line limit and filter lists.
 */
package com.naver.prismplayer.player.upstream

import androidx.media3.datasource.DataSource
import com.naver.exoplayer.upstream.CallbackDataSource

fun DataSource.Factory.wrapWithObserver(
    tag: String = "@http",
    maxLines: Int = 30,
    allowList: List<String> = listOf("m3u8", "ts", "mpd", "mp4", "m4v", "m4a", "mp3", "aac", "key"),
    denyList: List<String> = emptyList(),
    simplifiedList: List<String> = emptyList()
): DataSource.Factory {
    // The lists become sets here, so duplicate entries collapse.
    return CallbackDataSource.Factory(
        this,
        DataSourceObserver(
            tag,
            maxLines,
            allowList = allowList.toSet(),
            denyList = denyList.toSet(),
            simplifiedList = simplifiedList.toSet()
        )
    )
}
