/*
 * Sends one history-record request to the audio media API when a media item is initialised. The
 * request uses the source URL, source id, callback data and headers read after super.onInit. Its
 * subscription is kept in a CompositeDisposable, which is cleared on release and on reset.
 * Clearing it disposes a request that is still running, so that request's result is not logged.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.sendAudioHistoryRecord
import com.naver.prismplayer.logger.Logger
import io.reactivex.disposables.CompositeDisposable

internal class AudioHistoryRecordAnalytics : MediaAnalyticsAdapter() {
    companion object {
        const val TAG = "AudioHistoryRecordAnalytics"
    }

    override val key: String = "AudioMediaApi@PlayHistoryRecord"

    private val disposables = CompositeDisposable()

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        // Both the URL and the callback data are required; if either is missing, only a warning is
        // logged and nothing is sent for this item.
        if (sourceUrl != null && source?.callbackData != null) {
            // Missing headers are sent as an empty map.
            disposables.add(sendAudioHistoryRecord(sourceUrl!!, sourceId, source!!.callbackData!!, headers ?: mapOf()).subscribe(::onHistorySuccess, ::onHistoryFailure))
        } else {
            Logger.warn(TAG, "onInit: invalid arguments apiUrl = $sourceUrl callbackData = ${source?.callbackData}")
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        super.onRelease(eventSnippet)
        disposables.clear()
    }

    override fun onReset(eventSnippet: EventSnippet) {
        super.onReset(eventSnippet)
        disposables.clear()
    }

    private fun onHistorySuccess(res: HttpResponse) {
        Logger.error(TAG, "sendAudioHistoryRecord : success!!")
    }

    private fun onHistoryFailure(throwable: Throwable) {
        Logger.error(TAG, "sendAudioHistoryRecord : error !! throwable = $throwable")
    }
}
