/*
 * Builds an audio playback event log and sends it in batches. Player callbacks from
 * MediaAnalyticsAdapter call addEvent, which numbers and timestamps each event and queues it in
 * pendingEvents. For some event types addEvent then calls flushEvents, which posts the whole queue
 * through sendAudioEvent. onInit must run first for each media: it resets flags, creates a new
 * session UUID, reads identifiers from the source's callbackData and queues PLAY. When skipEnabled
 * or stopEnabled is set, a PlaybackRecord subscription records whether the next source is audio,
 * and that decides whether reset sends SKIP or STOP.
 */
package com.naver.prismplayer.analytics.audio

import com.naver.prismplayer.AudioAnalyticsParam
import com.naver.prismplayer.AudioCloudSource
import com.naver.prismplayer.AudioPlatformSource
import com.naver.prismplayer.PlaybackRecord
import com.naver.prismplayer.VideoSource
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.MediaAnalyticsAdapter
import com.naver.prismplayer.api.sendAudioEvent
import com.naver.prismplayer.nextSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.runCatchingOrNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * 음원재생로그
 * <pre>
 * 재생일정 :
 * PLAY (1회) → PLAYING / PAUSE / SEEKING / SEEKED → END
 *
 * 미디어 종료 (비정상적인 종료) :
 * 1) SKIP 또는 STOP이 온후,
 * 2) 다음 미디어가 오면 PLAY부터 새로 재생일정이 갱신
 * 3) 일정시간 이내에 다음 오디오 미디어가 오는 경우에만 SKIP
 * 4) 그 이후는 STOP
 *
 * 이벤트 timestamp : yyyy-MM-dd'T'HH:mm:ss.SSSZ
 * </pre>
 */
class AudioEventAnalytics(
    val skipEnabled: Boolean = false,
    val stopEnabled: Boolean = false,
    val deviceId: String = PrismPlayer.requireInstance().deviceId ?: ""
) : MediaAnalyticsAdapter() {
    companion object {
        const val TAG = "AudioEventAnalytics"

        const val DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
        val DATE_FORMAT = SimpleDateFormat(DATE_PATTERN, Locale.US)
        /**
         * The first replace inserts a colon into the trailing zone offset that the Z pattern
         * prints, so +0900 becomes +09:00.
         */
        private fun formatTimestamp() =
            DATE_FORMAT.format(Date()).replace("(\\d\\d)(\\d\\d)$".toRegex(), "$1:$2")
                .replace("(\\d\\d):(\\d\\d):(\\d\\d\\d)".toRegex(), "$1:$2.$3")
    }

    /**
     * 이벤트 명
     * @param value 이벤트명
     */
    enum class EventType(val value: String) {
        PLAY("PLAY"),
        PLAYING("PLAYING"),
        PAUSE("PAUSE"),
        SEEKING("SEEKING"),
        SEEKED("SEEKED"),
        END("END"),
        ERROR("ERROR"),
        SKIP("SKIP"),
        STOP("STOP");
    }

    /**
     * Taken from contentMedia in onInit, and 0.0 when no duration is known. It is sent as playTime
     * in every request.
     */
    private var mediaDuration: Double = 0.0
    /**
     * Next sequence number. It is reset to 0 in onInit and incremented for each queued event, so
     * numbers keep increasing across failed and retried sends.
     */
    private var eventSequence: Int = 0
    private var bitRate: Int = 0
    private var live: Boolean = false
    /**
     * skipFlag and stopFlag are set only by updateSkipFlags and cleared only in onInit.
     * sendStopOrSkip reads them on reset.
     */
    private var skipFlag = false
    private var stopFlag = false
    private var errorOccurred = false
    /**
     * flushing is true while a request is in flight. flushPending records that another flush was
     * asked for in the meantime, and either callback then runs one more flush, so requests do not
     * overlap.
     */
    private var flushing = false
    private var flushPending = false
    /**
     * Start position read in onInit. A nonzero value means SEEKING and SEEKED are still owed for
     * it.
     */
    private var pendingSeek = 0.0
    /**
     * Last event of the most recent successful send. It goes out as the previous event in each
     * request, and addEvent falls back to it when the queue is empty.
     */
    private var lastSentEvent: Event? = null

    override val key
        get() = "AudioMediaApi@Event"
    private var clientId: String = ""
    private var sessionId: String = ""
    private var contentId: String = ""
    private var serviceId: String = ""
    private var contentType: String = ""
    private var playerName: String = ""
    private var playerVersion: String = ""

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private var eventSnippet = EventSnippet()
    private val pendingEvents: MutableList<Event> = mutableListOf()

    /**
     * 시작 위치가 있으면 SEEKING, SEEKED 이벤트명 전송
     */
    private fun sendSeekEvents() {
        if (pendingSeek > 0) {
            // Cleared before queuing, so the start-position seek is reported once, on the first
            // PLAYING or PAUSED after onInit.
            pendingSeek = 0.0
            addEvent(EventType.SEEKING)
            addEvent(EventType.SEEKED)
        }
    }

    /**
     * 재생 중단 이벤트명 전송
     */
    private fun sendStopOrSkip() {
        if (skipFlag) {
            addEvent(EventType.SKIP)
        } else if (stopFlag) {
            // 4초 안에 오디오 소스가 재생되면 SKIP, 아니면 STOP
            runCatchingOrNull {
                // The position is captured before the wait, so the event carries the point where
                // playback stopped rather than a later one.
                val skipPosition = AudioTimeKt.getSecondsRounded(eventSnippet.currentPositionMs)
                // Waits up to four seconds on the main thread for the next SourceRecord. An audio
                // source gives SKIP, any other source gives STOP, and a timeout or error also
                // gives STOP. This subscription is not added to disposables, so the clear() at the
                // end of onReset does not cancel it.
                PlaybackRecord.observe().filter { record ->
                    record is PlaybackRecord.SourceRecord
                }.timeout(4, TimeUnit.SECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).take(1).subscribe({ record ->
                    if (record is PlaybackRecord.SourceRecord &&
                        (record.source is AudioCloudSource || record.source is AudioPlatformSource)
                    ) {
                        addEvent(EventType.SKIP, skipPosition)
                    } else {
                        addEvent(EventType.STOP, skipPosition)
                    }
                }, {
                    addEvent(EventType.STOP, skipPosition)
                })
            }
        } else {
            // Neither flag is set, so STOP is queued and flushed at once with the current
            // position.
            addEvent(EventType.STOP)
        }
    }

    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        skipFlag = false
        stopFlag = false
        errorOccurred = false
        flushing = false
        this.eventSnippet = eventSnippet
        // Each media gets a new session id, which is sent as trackId.
        sessionId = UUID.randomUUID().toString()
        mediaDuration = eventSnippet.contentMedia?.durationInMsec?.let(AudioTimeKt::getSecondsRounded) ?: 0.0
        // Fields are copied from the parsed callbackData under the names used here. A cpNo that is
        // not a number gives bitRate 0, which buildRequest sends as a null contentNo.
        val params = AudioAnalyticsParam.fromMap(source?.callbackData)
        contentId = params.stg
        clientId = params.audioId
        serviceId = params.cpContentId
        bitRate = params.cpNo.toIntOrNull() ?: 0
        contentType = params.region
        playerName = params.partner
        playerVersion = params.playHistoryGroupId
        live = params.skipPlayHistory
        eventSequence = 0
        if (skipEnabled || stopEnabled) {
            // Subscribed only when a flag can matter. The subscription lasts until onReset clears
            // disposables.
            disposables.add(PlaybackRecord.observe().subscribe { record -> updateSkipFlags(record) })
        }
        // PLAY always carries time 0.0, and pendingSeek is set afterwards so the start position is
        // reported later. For a start of 30000 ms the order is PLAY 0.0, SEEKING, SEEKED, PLAYING.
        addEvent(EventType.PLAY, 0.0)
        pendingSeek = eventSnippet.contentMedia?.initialPositionMs?.let(AudioTimeKt::getSecondsRounded) ?: 0.0
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        e: PrismPlayerException?
    ) {
        this.eventSnippet = eventSnippet
        when (state) {
            PrismPlayer.State.PLAYING -> {
                sendSeekEvents()
                addEvent(EventType.PLAYING)
            }
            PrismPlayer.State.PAUSED -> {
                sendSeekEvents()
                addEvent(EventType.PAUSE)
            }
            PrismPlayer.State.FINISHED -> {
                // END uses the duration as its time, not the current position.
                addEvent(EventType.END, AudioTimeKt.getSecondsRounded(eventSnippet.durationMs))
            }
            PrismPlayer.State.ERROR -> {
                // Marks the error so that onReset sends no STOP or SKIP after the ERROR.
                errorOccurred = true
                addEvent(EventType.ERROR)
            }
            else -> {
            }
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        this.eventSnippet = eventSnippet
        if (!errorOccurred) {
            sendStopOrSkip()
        }
        disposables.clear()
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, seekPosition: Long) {
        this.eventSnippet = eventSnippet
        addEvent(EventType.SEEKED)
    }

    override fun onSeekStarted(eventSnippet: EventSnippet, fromPosition: Long, toPosition: Long) {
        this.eventSnippet = eventSnippet
        addEvent(EventType.SEEKING)
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        super.onUpdateSnapshot(eventSnippet)
        this.eventSnippet = eventSnippet
    }

    private fun flushEvents() {
        // Without a sourceUrl this returns and the queue is kept. The request is built before the
        // queue is cleared, so it holds every pending event.
        val apiUrl = sourceUrl ?: return
        val request = buildRequest()
        val eventsToSend = pendingEvents.toList()
        pendingEvents.clear()
        runCatchingOrNull {
            flushing = true
            if (Logger.isEnabled) {
                Logger.error(TAG, "`AudioEvent`: $request")
            }
            sendAudioEvent(
                serviceId,
                clientId,
                request,
                apiUrl,
                sourceId,
                headers ?: mapOf()
            ).subscribe({
                flushing = false
                Logger.error(TAG, "`AudioEvent` success!")
                lastSentEvent = eventsToSend.lastOrNull()
                if (flushPending) {
                    flushPending = false
                    flushEvents()
                }
            }, { e ->
                flushing = false
                // On failure the sent events go back to the front of the queue in their old order
                // and ride along with the next flush.
                pendingEvents.addAll(0, eventsToSend)
                Logger.warn(TAG, "Failed to send `AudioEvent` $e")
                if (flushPending) {
                    flushPending = false
                    flushEvents()
                }
            })
        }
    }

    private fun buildRequest(): Payload {
        val eventLog = EventLog().apply {
            trackId = sessionId
            clientId = serviceId
            appId = this@AudioEventAnalytics.clientId
            deviceId = this@AudioEventAnalytics.deviceId
            playTime = mediaDuration
            stage = contentId
            // contentNo is left null when bitRate is not positive.
            contentNo = if (bitRate > 0) bitRate else null
            region = contentType
            // pv is the last event of the previous successful send, and cu holds the events not
            // yet sent.
            event.pv = lastSentEvent
            event.cu.addAll(pendingEvents)
            extra = Extra(playerName, playerVersion, live)
        }
        return Payload(logs = listOf(eventLog))
    }

    private fun addEvent(eventType: EventType, time: Double = AudioTimeKt.getSecondsRounded(eventSnippet.currentPositionMs)) {
        // PLAYING, END, STOP, ERROR and SKIP flush at once. PAUSE and SEEKING flush only when the
        // previous event, queued or last sent, is PLAYING. PLAY and SEEKED only queue. For
        // example, PLAY, SEEKING and SEEKED stay queued, and then PLAYING sends all four with
        // sequences 0 to 3.
        val flushNeeded = when (eventType) {
            EventType.PLAYING, EventType.END, EventType.STOP,
            EventType.ERROR, EventType.SKIP -> true
            EventType.PAUSE, EventType.SEEKING -> {
                val lastSent = pendingEvents.lastOrNull() ?: lastSentEvent
                lastSent?.e == EventType.PLAYING.value
            }
            else -> false
        }
        Logger.verbose(TAG, "send: $eventType #$eventSequence, time=$time, sendNow? $flushNeeded")
        pendingEvents.add(Event(eventSequence++, formatTimestamp(), eventType.value, time))
        if (flushNeeded) {
            // 전송 중이면 전송이 끝난 뒤 다시 전송한다
            if (flushing) {
                flushPending = true
            } else {
                flushEvents()
            }
        }
    }

    /**
     * An audio source sets skipFlag. A video source sets stopFlag, unless its nextSource is audio,
     * in which case it sets skipFlag. Each flag is set only if the matching constructor option is
     * on, and nothing here clears them, so they last until the next onInit.
     */
    private fun updateSkipFlags(record: PlaybackRecord) {
        if (record is PlaybackRecord.SourceRecord) {
            when (record.source) {
                is AudioCloudSource, is AudioPlatformSource -> {
                    skipFlag = skipEnabled
                }
                is VideoSource -> {
                    if (record.source.nextSource !is AudioCloudSource && record.source.nextSource !is AudioPlatformSource) {
                        stopFlag = stopEnabled
                    } else {
                        skipFlag = skipEnabled
                    }
                }
                else -> Unit
            }
        }
    }
}
