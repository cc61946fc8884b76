/*
 * Reports how far a community post's video has been watched to a SyncScheduler, driven by player
 * analytics events. On each progress event outside an ad, and when the player reaches FINISHED, it
 * passes setIntervals the post's video and community IDs, the snippet's position and duration
 * converted from milliseconds to seconds, and the current wall-clock time. No state is kept
 * between calls; each report is built fresh from the event snippet.
 */
package co.valmetro.evlera.ui.playback.common.prismplayer.feature

import co.valmetro.evlera.base.android.extensions.TimeConversionsKt
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getCommunityId
import co.valmetro.evlera.base.model.community.post.getVideoId
import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException

class PostPlaybackAnalytics(
    val post: Post,
    val manager: SyncScheduler
) : AnalyticsListener {

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        error: PrismPlayerException?
    ) {
        super.onPlayerStateChanged(eventSnippet, state, error)
        when (state) {
            PrismPlayer.State.FINISHED -> {
                // The finished state is reported without the ad check that onProgress applies, and
                // every other state is ignored.
                manager.setIntervals(
                    videoId = post.getVideoId(),
                    communityId = post.getCommunityId(),
                    currentPosition = TimeConversionsKt.millisToSeconds(eventSnippet.currentPositionMs),
                    duration = TimeConversionsKt.millisToSeconds(eventSnippet.durationMs),
                    timeStamp = System.currentTimeMillis()
                )
            }
            else -> {}
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        super.onProgress(eventSnippet)
        // Progress during ad playback is not recorded
        if (eventSnippet.isAd) {
            return
        }
        manager.setIntervals(
            videoId = post.getVideoId(),
            communityId = post.getCommunityId(),
            currentPosition = TimeConversionsKt.millisToSeconds(eventSnippet.currentPositionMs),
            duration = TimeConversionsKt.millisToSeconds(eventSnippet.durationMs),
            timeStamp = System.currentTimeMillis()
        )
    }

    /**
     * Only defers to the listener's default, so a reset sends nothing to the scheduler.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
    }

}
