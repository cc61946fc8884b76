/*
 * Picks the playback-session listener for each media source the player opens. A PlayerSource or
 * ClippedMediaSource gets a WTvPlaybackSession built from the five injected collaborators, and
 * every other source gets a DefaultPlaybackSession.
 */
package co.valmetro.tv.evlera.ui.playback.prismplayer

import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.player.source.PlayerSource
import com.naver.prismplayer.ClippedMediaSource
import com.naver.prismplayer.DefaultPlaybackSession
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.PrismPlayerListener
import kotlinx.coroutines.CoroutineScope

class PlaybackSessionFactory(
    private val playerManager: VideoPlaybackController,
    private val watchedVideoManager: SyncScheduler,
    private val playerLoader: MediaLoader,
    private val coroutineScope: CoroutineScope,
    private val authManager: AccountManager,
) : PrismPlayerListener.PrismPlayerListenerFactory {
    override fun create(source: MediaSource3): PrismPlayerListener =
        if (source is PlayerSource || source is ClippedMediaSource) {
            // Each call builds a new session, and only the collaborators are shared between
            // sessions.
            WTvPlaybackSession(
                playerManager,
                watchedVideoManager,
                playerLoader,
                coroutineScope,
                authManager
            )
        } else {
            DefaultPlaybackSession()
        }
}
