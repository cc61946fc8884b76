/*
 * Reports the playback position of audio media to the sourceUrl endpoint through
 * sendAudioHistoryPosition. State changes to PLAYING, PAUSED or FINISHED, a finished seek and a
 * reset all call sendPosition, which skips a position equal to the last one sent. lastPosition is
 * the only state; onReset sends once more and then sets it back to 0.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.sendAudioHistoryPosition
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.runCatchingOrNull

/**
 * 음원 재생이력/재생 중지 지점
 * <pre>
 * 전송 시점
 *  - 재생 중 / 일시 중지 / 재생 완료 상태로 바뀔 때
 *  - Seek이 끝났을 때
 *  - 리셋될 때
 *  - 마지막으로 보낸 위치와 같으면 전송하지 않음
 * 파라미터
 *  - callbackData : 콜백 파라메터
 *  - positionMsec : 재생 중지 지점(초 단위로 전송됨)
 *  - restartFlag : 재생이 끝났거나 끝 지점에 도달한 경우 true
 * </pre>
 */
class AudioHistoryPositionAnalytics : MediaAnalyticsAdapter() {
    companion object {
        const val TAG = "AudioHistoryPositionAnalytics"
    }

    /**
     * Last position sent, in ms. It starts at 0 and is reset to 0, so a position of exactly 0 is
     * not sent while it holds 0.
     */
    private var lastPosition: Long = 0L

    override val key = "AudioMediaApi@PlayHistoryPosition"

    private fun sendPosition(eventSnippet: EventSnippet) {
        if (sourceUrl == null || source?.callbackData == null) {
            Logger.warn(TAG, "sendApi: invalid arguments apiUrl = $sourceUrl callbackData = ${source?.callbackData}")
            return
        }

        // When the player is FINISHED or at or past the end, the duration is sent with restartFlag
        // true.
        val restartFlag = (eventSnippet.playerState == PrismPlayer.State.FINISHED || eventSnippet.currentPositionMs >= eventSnippet.durationMs)
        val positionMs = (if (restartFlag) eventSnippet.durationMs else eventSnippet.currentPositionMs)
        // lastPosition is updated before the request, so a failed send is not retried for the same
        // position. The position goes out in seconds, so 83500 ms is sent as 83.5.
        if (lastPosition != positionMs) {
            if (positionMs >= 0) {
                lastPosition = positionMs
                runCatchingOrNull {
                    sendAudioHistoryPosition(
                        sourceUrl!!,
                        sourceId,
                        positionMs / 1000.0,
                        restartFlag,
                        source!!.callbackData!!
                    ).subscribe({
                    }, { e ->
                        Logger.warn(TAG, "sendLog : error = $e")
                    })
                }
            }
        }
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State,
                                      e: PrismPlayerException?) {
        super.onPlayerStateChanged(eventSnippet, state, e)
        when (state) {
            PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED, PrismPlayer.State.FINISHED -> {
                Logger.error(TAG, "onPlayerStateChanged : state = $state")
                sendPosition(eventSnippet)
            }
            else -> {
            }
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
        // Sends before clearing lastPosition, so the final position is still compared with the
        // last one sent and the next media starts from 0.
        sendPosition(eventSnippet)
        lastPosition = 0L
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        super.onSeekFinished(eventSnippet, position)
        sendPosition(eventSnippet)
    }
}
