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

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        sent = false
        val audioParam = AudioAnalyticsParam.fromMap(source?.callbackData)
        audioLog.serviceId = serviceId
        audioLog.audioId = audioParam.audioId
    }

    @SuppressLint("CheckResult")
    override fun onProgress(eventSnippet: EventSnippet) {
        // sent turns true only when a response succeeds. Until then, every progress event starts
        // another count request.
        if (!sent && sourceUrl != null) {
            sendAudioPlayCount(audioLog, sourceUrl!!, sourceId, AudioAnalyticsParam.fromMap(source?.callbackData), headers
                ?: mapOf()).subscribe(::onCountSuccess, ::onCountFailure)
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        // Cleared so the next item's play is counted again.
        sent = false
        super.onRelease(eventSnippet)
    }

    override fun onReset(eventSnippet: EventSnippet) {
        sent = false
        super.onReset(eventSnippet)
    }

    private fun onCountSuccess(res: HttpResponse) {
        Logger.error(TAG, "sendAudioPlayCount success:")
        sent = true
    }

    private fun onCountFailure(throwable: Throwable) {
        // sent stays false, so the next progress event retries.
        Logger.error(TAG, "sendAudioPlayCount fail: message = ${throwable.message}")
    }
}
