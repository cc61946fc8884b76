/*
 * Builds an AudioLog for the current item and sends it to the audio media API as a play-quality
 * report. onInit starts a fresh log with service id, audio id and timing fields. Every init and
 * progress event also refreshes position, watch time, network type, quality name and duration
 * through updateAudioLog. The log is sent on a finished or error state, on release and on reset,
 * but only when it is valid.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.utils.getNetworkTransport
import android.annotation.SuppressLint
import android.content.Context
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.sendAudioPlayQuality
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.NetworkTransport

import java.text.SimpleDateFormat
import java.util.Locale

internal open class AudioPlayQualityAnalytics @JvmOverloads constructor(
    context: Context,
    private val serviceId: String = ""
) : MediaAnalyticsAdapter() {
    companion object {
        const val TAG = "AudioPlayQualityAnalytics"
        /**
         * One formatter is shared by every instance; it is created lazily on first use, without
         * synchronisation.
         */
        private val ctFormatter: SimpleDateFormat by lazy(LazyThreadSafetyMode.NONE) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        }
    }

    val appContext: Context = context.applicationContext
    override val key: String = "AudioMediaApi@PlayTime"
    var audioLog = AudioLog()
    /**
     * Wall-clock time of onInit; audioLog.qit is measured from it.
     */
    var startTime = 0L

    // Network type code sent to the server: 1 cellular, 2 wifi, 3 ethernet, 0 otherwise
    val networkType: String
        get() = when (getNetworkTransport(appContext)) {
            NetworkTransport.WIFI -> "2"
            NetworkTransport.CELLULAR, NetworkTransport.LTE -> "1"
            NetworkTransport.ETHERNET -> "3"
            else -> "0"
        }

    @SuppressLint("CheckResult")
    fun sendPlayQuality() {
        // sourceUrl is dereferenced with !!, so it must be set whenever the log is valid.
        if (audioLog.isValid) {
            sendAudioPlayQuality(audioLog, sourceUrl!!, sourceId, AudioAnalyticsParam.fromMap(source?.callbackData), headers ?: mapOf()).subscribe(::onSendSuccess, ::onSendFailure)
        }
    }

    private fun onSendSuccess(res: HttpResponse) {
        Logger.error(TAG, "sendAudioPlayQuality success")
        // After the server accepts the report, a fresh log replaces the one that was sent.
        audioLog = AudioLog()
    }

    private fun onSendFailure(throwable: Throwable) {
        Logger.warn(TAG, "sendAudioPlayQuality failure: message = ${throwable.message}")
    }

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        audioLog = AudioLog()
        startTime = System.currentTimeMillis()
        val audioParam = AudioAnalyticsParam.fromMap(source?.callbackData)
        audioLog.serviceId = serviceId
        audioLog.audioId = audioParam.audioId
        // Delay from the snippet's start time to onInit: a start at 1000 ms and an init at 1350 ms
        // give 350.
        audioLog.it = startTime - eventSnippet.startTimeMs
        audioLog.ct = ctFormatter.format(eventSnippet.startTimeMs)
        updateAudioLog(eventSnippet)
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        e: PrismPlayerException?
    ) {
        // A normal finish and an error both send the report; all other states do nothing.
        when (state) {
            PrismPlayer.State.FINISHED,
            PrismPlayer.State.ERROR -> sendPlayQuality()
            else -> {
            }
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Filled only once, on the first progress event after init: an init at 5000 ms and a first
        // progress at 5800 ms give 800.
        if (audioLog.qit == 0L) {
            audioLog.qit = System.currentTimeMillis() - startTime
        }
        updateAudioLog(eventSnippet)
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onRelease")
        sendPlayQuality()
        super.onRelease(eventSnippet)
    }

    /**
     * Reset sends the report just as release does.
     */
    override fun onReset(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onReset")
        sendPlayQuality()
    }

    open fun updateAudioLog(eventSnippet: EventSnippet) {
        audioLog.st = eventSnippet.currentPositionMs
        audioLog.wt = eventSnippet.watchingTimeMs
        audioLog.ns = networkType
        audioLog.quality = eventSnippet.currentStream?.track?.displayName ?: ""
        // The snippet's duration is used when it is positive. Otherwise the content media's
        // duration, clamped to at least 0, is used, or 0 when there is no content media. For
        // example, durationMs of -1 with a media duration of 180000 gives 180000.
        audioLog.duration =
            if (eventSnippet.durationMs > 0L) eventSnippet.durationMs else eventSnippet.contentMedia?.let { it.durationInMsec.coerceAtLeast(0L) } ?: 0L
    }
}
