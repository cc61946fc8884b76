package com.naver.prismplayer.analytics.audio

import android.annotation.SuppressLint
import android.content.Context
import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.audioplatform.AudioLog
import com.naver.prismplayer.api.sendAudioPlayCount
import com.naver.prismplayer.logger.Logger

internal class AudioPlayCountAnalytics @JvmOverloads constructor(
    private val appContext: Context,
    private val serviceId: String = ""
) : MediaAnalyticsAdapter() {
    companion object {
        const val TAG = "AudioPlayCountAnalytics"
    }

    /**
     * The same log object lives across inits. Only serviceId and audioId are rewritten each time.
     */
    val audioLog = AudioLog()
    override val key: String = "AudioMediaApi@PlayCount"

    // Set once the play count has been reported successfully
    var sent = false

    // Set while a count request is waiting for its response
    private var pending = false

    // Bumped on init/release/reset so responses for an earlier item are ignored
    private var generation = 0

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        generation++
        pending = false
        sent = false
        val audioParam = AudioAnalyticsParam.fromMap(source?.callbackData)
        audioLog.serviceId = serviceId
        audioLog.audioId = audioParam.audioId
    }

    @SuppressLint("CheckResult")
    override fun onProgress(eventSnippet: EventSnippet) {
        // sent turns true only when a response succeeds. Until then, a progress event starts
        // a count request when none is waiting for its response.
        if (!sent && !pending && sourceUrl != null) {
            pending = true
            val gen = generation
            sendAudioPlayCount(audioLog, sourceUrl!!, sourceId, AudioAnalyticsParam.fromMap(source?.callbackData), headers
                ?: mapOf()).subscribe({ if (gen == generation) onCountSuccess(it) }, { if (gen == generation) onCountFailure(it) })
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        // Cleared so the next item's play is counted again.
        generation++
        pending = false
        sent = false
        super.onRelease(eventSnippet)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        generation++
        pending = false
        sent = false
        super.onReset(eventSnippet)
    }

    private fun onCountSuccess(res: HttpResponse) {
        Logger.error(TAG, "sendAudioPlayCount success:")
        pending = false
        sent = true
    }

    private fun onCountFailure(throwable: Throwable) {
        // sent stays false, so the next progress event retries.
        pending = false
        Logger.error(TAG, "sendAudioPlayCount fail: message = ${throwable.message}")
    }
}
