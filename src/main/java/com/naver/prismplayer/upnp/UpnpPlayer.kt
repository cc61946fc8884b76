/*
 * Drives a remote UPnP renderer as a Player by posting AVTransport SOAP actions over HTTP and
 * mirroring the renderer's reported state locally. prepare resets the player and picks one PD
 * stream. It creates an AvTransport, or a WebOsAvTransport when the device model name contains
 * webOS, sends SetAVTransportURI and, on success, sends Play or Pause and starts polling. Polling
 * alternates GetTransportInfo and GetPositionInfo, whose results set state, position and
 * trackDuration; once the state is ready and the duration is non-zero, isPlaying turns true and
 * queued seekTo and playWhenReady actions run. Requests run on the io scheduler and report back on
 * the scheduler chosen from the caller's Looper in prepare.
 */
package com.naver.prismplayer.upnp

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.Surface
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.api.HttpException
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.api.httpPost
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorReportingPlayer
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaybackSource
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.Player.State.BUFFERING
import com.naver.prismplayer.player.Player.State.FINISHED
import com.naver.prismplayer.player.Player.State.IDLE
import com.naver.prismplayer.player.Player.State.PAUSED
import com.naver.prismplayer.player.Player.State.PLAYING
import com.naver.prismplayer.player.Player.State.PREPARING
import com.naver.prismplayer.player.PlayerConfigs
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2
import com.naver.prismplayer.player.RemotePlayerError
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.sendEvent
import com.naver.prismplayer.utils.trimLines
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * UPnP(Universal Plug & Play) 미디어 플레이어.
 *
 * @see ErrorReportingPlayer
 */
open class UpnpPlayer(
    device: CastProvider.CastDevice2,
    private val streamSelector: ((List<StreamSource>) -> StreamSource?)? = null
) : ErrorReportingPlayer {
    /**
     * Holds the polling subscription and every in-flight request made through subscribeRequest;
     * reset clears it, and so does resolveStoppedState when playback finishes, which also stops
     * polling.
     */
    private val disposables = CompositeDisposable()

    /**
     * Actions deferred until isPlaying turns true, at most one per name because executeWhenReady
     * drops an older entry with the same name; onReset runs and clears them, and reset drops them.
     */
    private val pendingActions = mutableListOf<PendingAction>()
    /**
     * Null until prepare; every remote call goes through ?., so calls made before prepare send
     * nothing.
     */
    private var avTransport: AvTransport? = null

    /**
     * Falls back to Uri.EMPTY when the device userData is not an AvTransportInfo, and prepare then
     * throws IllegalArgumentException.
     */
    private val controlUri = (device.userData as? UpnpProvider.AvTransportInfo)?.getControlUri()
            ?: Uri.EMPTY

    /**
     * When false, the next playWhenReady change only stores the value and sends no Play or Pause;
     * the state setter clears it before copying the renderer's own state into playWhenReady, and
     * the playWhenReady setter sets it back to true after each change.
     */
    private var readyForPlay = true

    /**
     * Seek target in ms while a seek is waiting for a position report; a non-zero value makes
     * currentPosition return it, and the next GetPositionInfo result clears it. A seek to 0 stores
     * 0, so currentPosition keeps returning the polled position.
     */
    private var pendingPosition = 0L

    /**
     * True from sending Seek until that request succeeds or fails; while true, every poll tick
     * asks for transport info instead of position.
     */
    private var seeking: Boolean = false

    /**
     * Case-insensitive match; a null model name gives false.
     */
    private val webOs = device.modelName?.contains("webOS", true) == true

    /**
     * GetTransportInfo result; getTransportInfo fills missing elements with NO_MEDIA_PRESENT, OK
     * and speed 1.
     */
    data class TransportInfo(
        val state: String,
        val status: String,
        val speed: Int,
    )

    /**
     * GetPositionInfo result with times in ms; a missing element becomes -1 and an unparseable
     * time becomes 0 through parseTime.
     */
    data class PositionInfo(
        val track: String,
        val duration: Long,
        val relTime: Long,
        val absTime: Long
    )

    /**
     * The name is the key executeWhenReady uses to replace an older queued action.
     */
    class PendingAction(val name: String, val block: () -> Unit) {
        fun run() = block()
    }

    /**
     * Builds SOAP envelopes, posts them to controlUri and checks each reply for status 200 and the
     * expected response element; each action returns a Single that fails with HttpException on any
     * other status or with IllegalStateException from parseResponse.
     */
    open class AvTransport(
        val id: String,
        val controlUri: Uri
    ) {
        companion object {
            const val SERVICE_TYPE = "urn:schemas-upnp-org:service:AVTransport:1"

            /**
             * These two actions are sent on every poll tick, so sendAction posts them with logging
             * set to null; all other actions log under TAG.
             */
            private val actionsWithoutHost = setOf(
                "GetPositionInfo",
                "GetTransportInfo"
            )

            /**
             * id is the InstanceID placed in every envelope; UpnpPlayer always passes "0".
             */
            fun create(id: String, controlUri: Uri, webOs: Boolean = false): AvTransport {
                return if (webOs) WebOsAvTransport(id, controlUri) else AvTransport(id, controlUri)
            }

            /**
             * SimpleDateFormat keeps mutable parse state, so parseTime synchronizes on this shared
             * instance.
             */
            private val TIME_FORMAT = SimpleDateFormat("HH:mm:ss", Locale.US)

            /**
             * Subtracts the parsed midnight from the parsed time to get a plain ms offset, e.g.
             * "00:01:30" gives 90000; any parse failure, including a null parse result, returns 0.
             */
            fun parseTime(time: String): Long = runCatching {
                synchronized(TIME_FORMAT) {
                    TIME_FORMAT.parse(time)!!.time - TIME_FORMAT.parse("00:00:00")!!.time
                }
            }.getOrDefault(0L)

            /**
             * Converts ms to HH:MM:SS, dropping sub-second parts and wrapping hours at 24, e.g.
             * 3723000 gives 3723 s, so 3 s, 2 min, 1 h, "01:02:03".
             */
            fun formatTime(time: Long): String {
                val sec = time / 1000L % 60L
                val min = time / 1000L / 60L % 60L
                val hour = time / 1000L / 3600L % 24L
                return String.format(Locale.US, "%02d:%02d:%02d", hour, min, sec)
            }
        }

        /**
         * Seeks by REL_TIME; on status 200 the reply must still hold SeekResponse, or
         * parseResponse throws and the Single fails.
         */
        open fun seek(time: Long): Single<Boolean> {
            Logger.verbose(TAG, "seek: $time / ${formatTime(time)}...")
            return sendAction("Seek", "Unit" to "REL_TIME", "Target" to formatTime(time))
                .map {
                    if (it.responseCode == 200) {
                        parseResponse(it.body, "SeekResponse")
                        true
                    } else {
                        throw HttpException(it.responseCode)
                    }
                }
        }

        /**
         * With fallback true the first attempt sends DIDL-Lite metadata; any failure (HTTP status,
         * missing response element or network error) retries once with fallback false, which sends
         * empty metadata and drops title and albumArt. A failure of that retry is passed on
         * through toErrorObservable.
         */
        open fun setAvTransportUri(uri: String, title: String? = null, albumArt: String? = null, fallback: Boolean = true): Single<Boolean> {
            return sendAction("SetAVTransportURI", "CurrentURI" to encodeUri(uri), "CurrentURIMetaData" to if (fallback) makeMetadata(
                uri,
                "video/mp4",
                title,
                albumArt
            ) else "")
                .map {
                    if (it.responseCode == 200) {
                        parseResponse(it.body, "SetAVTransportURIResponse")
                        true
                    } else {
                        throw HttpException(it.responseCode)
                    }
                }
                .onErrorResumeNext { t: Throwable ->
                    if (fallback) {
                        setAvTransportUri(uri, null, null, false)
                    } else {
                        t.toErrorObservable()
                    }
                }
        }

        /**
         * Same pattern as seek: status 200 plus a PauseResponse element yields true, anything else
         * fails the Single.
         */
        open fun pause(): Single<Boolean> {
            return sendAction("Pause")
                .map {
                    if (it.responseCode == 200) {
                        parseResponse(it.body, "PauseResponse")
                        true
                    } else {
                        throw HttpException(it.responseCode)
                    }
                }
        }

        /**
         * Speed goes as its decimal string, "1" by default.
         */
        open fun play(speed: Int = 1): Single<Boolean> {
            return sendAction("Play", "Speed" to speed.toString())
                .map {
                    if (it.responseCode == 200) {
                        parseResponse(it.body, "PlayResponse")
                        true
                    } else {
                        throw HttpException(it.responseCode)
                    }
                }
        }

        /**
         * Sends the Stop action; reset calls this only while isPlaying is true.
         */
        open fun stop3(): Single<Boolean> {
            return sendAction("Stop")
                .map {
                    if (it.responseCode == 200) {
                        parseResponse(it.body, "StopResponse")
                        true
                    } else {
                        throw HttpException(it.responseCode)
                    }
                }
        }

        /**
         * Parses the three state fields; a CurrentSpeed that is not an integer throws
         * NumberFormatException inside map, failing the Single.
         */
        open fun getTransportInfo(): Single<TransportInfo> {
            return sendAction("GetTransportInfo")
                .map {
                    if (it.responseCode == 200) {
                        val result = parseResponse(
                            it.body,
                            "GetTransportInfoResponse",
                            "CurrentTransportState",
                            "CurrentTransportStatus",
                            "CurrentSpeed"
                        )
                        TransportInfo(
                            result["CurrentTransportState"] ?: "NO_MEDIA_PRESENT",
                            result["CurrentTransportStatus"] ?: "OK",
                            result["CurrentSpeed"]?.toInt() ?: 1
                        )
                    } else {
                        throw HttpException(it.responseCode)
                    }
                }
        }

        /**
         * TrackDuration, RelTime and AbsTime go through parseTime, so "00:10:00" becomes 600000
         * ms.
         */
        open fun getPositionInfo(): Single<PositionInfo> {
            return sendAction("GetPositionInfo")
                .map {
                    if (it.responseCode == 200) {
                        val result = parseResponse(
                            it.body,
                            "GetPositionInfoResponse",
                            "Track",
                            "TrackDuration",
                            "RelTime",
                            "AbsTime"
                        )
                        PositionInfo(
                            result["Track"] ?: "",
                            result["TrackDuration"]?.let { parseTime(it) } ?: -1L,
                            result["RelTime"]?.let { parseTime(it) } ?: -1L,
                            result["AbsTime"]?.let { parseTime(it) } ?: -1L
                        )
                    } else {
                        throw HttpException(it.responseCode)
                    }
                }
        }

        /**
         * Each param value passes through escapeXml, so <, > and & in it are escaped; the action
         * name and id are inserted as they are.
         */
        protected fun makeEnvelope(action: String, id: String, vararg params: Pair<String, String>): String {
            return """
                <?xml version="1.0" encoding="UTF-8"?>
                <s:Envelope 
                    xmlns:s="http://schemas.xmlsoap.org/soap/envelope/" 
                    s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/">
                    
                    <s:Body>
                        <u:$action xmlns:u="urn:schemas-upnp-org:service:AVTransport:1">
                            <InstanceID>${id}</InstanceID>
                            ${params.joinToString("\n") { "<${it.first}>${escapeXml(it.second)}</${it.first}>" }}
                        </u:$action>
                    </s:Body>
                </s:Envelope>
            """.trimLines()
        }

        /**
         * Namespace-aware parsing makes parser.name the local name, so
         * "u:GetTransportInfoResponse" matches "GetTransportInfoResponse". Text is kept only for
         * requested elements that appear after the response element opens; an element with no
         * text, such as an empty Track, produces no TEXT event and stays absent from the map. If
         * the response element never appears, for example in a SOAP fault, it throws
         * IllegalStateException.
         */
        protected fun parseResponse(xml: String, responseName: String, vararg values: String): Map<String, String> {
            val parserFactory = XmlPullParserFactory.newInstance()
            parserFactory.isNamespaceAware = true

            val parser = parserFactory.newPullParser()
            parser.setInput(StringReader(xml))

            val ret = mutableMapOf<String, String>()
            var target = false

            var currentTag: String? = null

            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        currentTag = parser.name
                        if (currentTag == responseName) {
                            target = true
                        }
                    }

                    // Clearing the tag here keeps whitespace between sibling elements from being
                    // stored under the previous element's name.
                    XmlPullParser.END_TAG -> {
                        currentTag = null
                    }

                    XmlPullParser.TEXT -> {
                        if (currentTag != null && currentTag in values && target) {
                            ret[currentTag] = parser.text
                        }
                    }
                }
                eventType = parser.next()
            }
            if (!target) {
                @Suppress("THROW_CORE_EXCEPTION")
                throw IllegalStateException("Invalid response `$responseName`")
            }
            return ret
        }

        /**
         * The SOAPAction header is the quoted service type plus "#" and the action name; connect
         * and read timeouts are 5 s each.
         */
        protected fun sendAction(name: String, vararg params: Pair<String, String>): Single<HttpResponse> {
            val body = makeEnvelope(name, id, *params)
            return controlUri.httpPost(
                mapOf(
                    "Content-Type" to "text/xml; charset=utf-8",
                    "SOAPAction" to "\"${SERVICE_TYPE}#$name\""
                ),
                body,
                connectTimeoutMillis = 5000,
                readTimeoutMillis = 5000,
                logging = if (name in actionsWithoutHost) null else TAG
            ).executeAsSingle()
        }

        protected fun encodeUri(url: String?): String {
            if (url == null) {
                return ""
            }
            if (url.isEmpty()) {
                return ""
            }
            var result = url

            // 인코딩되지 않은 주소만 ASCII 형태로 변환한다.
            if (URLDecoder.decode(url, "UTF-8") == url) {
                val converted = URL(url)
                result = URI(
                    converted.protocol,
                    converted.userInfo,
                    converted.host,
                    converted.port,
                    converted.path,
                    converted.query,
                    converted.ref
                ).toASCIIString()
            }
            return result
        }

        /**
         * Escapes only >, < and & by default, e.g. "a&b<c" becomes "a&amp;b&lt;c"; quotes and
         * apostrophes are escaped only when their flags are set.
         */
        protected fun escapeXml(
            s: String,
            escapeGreaterThan: Boolean = true,
            escapeLessThan: Boolean = true,
            escapeAmpersand: Boolean = true,
            escapeQuot: Boolean = false,
            escapeApostrophe: Boolean = false
        ): String {
            var sb = StringBuilder()
            for (c in s) {
                when {
                    c == '>' && escapeGreaterThan -> {
                        sb.append("&gt;")
                    }
                    c == '<' && escapeLessThan -> {
                        sb.append("&lt;")
                    }
                    c == '&' && escapeAmpersand -> {
                        sb.append("&amp;")
                    }
                    c == '"' && escapeQuot -> {
                        sb.append("&quot;")
                    }
                    c == '\'' && escapeApostrophe -> {
                        sb.append("&apos;")
                    }
                    else -> {
                        sb.append(c)
                    }
                }
            }
            return sb.toString()
        }


        @Suppress("SameParameterValue")
        protected fun makeMetadata(url: String, mimeType: String, title: String? = null, albumArt: String? = null): String {
            var extraValues = StringBuilder()
            if (title != null && !title.isBlank()) {
                extraValues.append("<dc:title>${escapeXml(title)}</dc:title>\n")
            }
            if (!albumArt.isNullOrEmpty()) {
                extraValues.append("<upnp:albumArtURI>${escapeXml(albumArt)}</upnp:albumArtURI>\n")
            }

            return """
                <DIDL-Lite 
                    xmlns="urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/" 
                    xmlns:upnp="urn:schemas-upnp-org:metadata-1-0/upnp/" 
                    xmlns:dc="http://purl.org/dc/elements/1.1/" 
                    xmlns:sec="http://www.sec.co.kr/">
                    
                    <item id="1000" parentID="0" restricted="0">
                        $extraValues                    
                        <dc:description/>
                        <res protocolInfo="http-get:*:${mimeType}:DLNA.ORG_OP=01">
                            ${escapeXml(url)}
                        </res>
                        <upnp:class>object.item.videoItem</upnp:class>
                    </item>
                </DIDL-Lite>
            """.trimLines(" ")
        }
    }

    /**
     * Replaces every "https" in the URI, not only the scheme, before encoding, then sends its own
     * envelope. On failure with fallback true it calls itself once with fallback false, which
     * still sends buildMetadata output, now with empty title and albumArtURI elements.
     */
    class WebOsAvTransport(id: String, controlUri: Uri) : AvTransport(id, controlUri) {
        override fun setAvTransportUri(uri: String, title: String?, albumArt: String?, fallback: Boolean): Single<Boolean> {
            // https를 http로 바꾼다.
            return sendSetAvTransportUri(encodeUri(uri.replace("https", "http")), title, albumArt)
                .map {
                    if (it.responseCode != 200) {
                        throw HttpException(it.responseCode)
                    }
                    parseResponse(it.body, "SetAVTransportURIResponse")
                    true
                }
                .onErrorResumeNext { t: Throwable ->
                    if (fallback) {
                        setAvTransportUri(uri, null, null, false)
                    } else {
                        t.toErrorObservable()
                    }
                }
        }

        /**
         * trimMargin(".") strips each line up to and including its leading dot. The metadata is
         * escaped with escapeQuot on, so its attribute quotes arrive as &quot;. retry(2) allows up
         * to three attempts.
         */
        private fun sendSetAvTransportUri(uri: String, title: String?, albumArt: String?): Single<HttpResponse> {
            val body = """
                .<?xml version="1.0" encoding="UTF-8"?>
                    .<s:Envelope s:encodingStyle="http://schemas.xmlsoap.org/soap/encoding/" xmlns:s="http://schemas.xmlsoap.org/soap/envelope/">
                        .<s:Body>
                            .<u:SetAVTransportURI xmlns:u="${AvTransport.SERVICE_TYPE}">
                                .<InstanceID>${id}</InstanceID>
                                .<CurrentURI>${escapeXml(uri)}</CurrentURI>
                                .<CurrentURIMetaData>${escapeXml(buildMetadata(title, uri, albumArt), escapeQuot = true)}</CurrentURIMetaData>
                            .</u:SetAVTransportURI>
                        .</s:Body>
                    .</s:Envelope>
                """.trimMargin(".")
            return controlUri.httpPost(
                mapOf(
                    "Content-Type" to "text/xml; charset=utf-8",
                    "SOAPAction" to "\"urn:schemas-upnp-org:service:AVTransport:1#SetAVTransportURI\""
                ),
                body,
                connectTimeoutMillis = 5000,
                readTimeoutMillis = 5000,
                logging = TAG
            ).executeAsSingle().retry(2)
        }

        /**
         * Always writes dc:title and albumArtURI, empty when null, and removes newlines so the
         * metadata is one line.
         */
        private fun buildMetadata(title: String?, url: String, albumArt: String?): String {
            return """
                    .<DIDL-Lite xmlns="urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/" xmlns:upnp="urn:schemas-upnp-org:metadata-1-0/upnp/" xmlns:dc="http://purl.org/dc/elements/1.1/">
                        .<item id="1000" parentID="0" restricted="0">
                            .<dc:title>${escapeXml(title ?: "")}</dc:title>
                            .<res protocolInfo="http-get:*:video/mp4:DLNA.ORG_OP=01">${escapeXml(url)}</res>
                            .<upnp:class>object.item.videoItem</upnp:class>
                            .<upnp:albumArtURI>${escapeXml(albumArt ?: "")}</upnp:albumArtURI>
                        .</item>
                    .</DIDL-Lite>
                """.trimMargin(".").replace("\n", "")
        }
    }

    /**
     * Main thread until prepare picks the caller's Looper; polling ticks and request results run
     * here, so state, position and the pending queue are updated on a single thread.
     */
    private var scheduler: Scheduler = AndroidSchedulers.mainThread()
    private var currentUri: String = ""

    /**
     * The only place isPlaying turns true: the state must be PAUSED, PLAYING or BUFFERING and
     * duration non-zero. After TRANSITIONING sets BUFFERING with duration still 0, it waits for a
     * position report; a missing TrackDuration gives -1, which counts as non-zero.
     */
    private fun updatePlaybackReady() {
        if (!isPlaying && readyStates.contains(state) && duration != 0L) {
            isPlaying = true
        }
    }

    /**
     * A waiting seek is reported once as BufferedPositionChanged with the renderer's relTime, and
     * pendingPosition is cleared so currentPosition returns the polled value again.
     */
    private fun updatePositionInfo(info: PositionInfo) {
        Logger.verbose(TAG, "$info")
        if (pendingPosition != 0L) {
            progressListener?.invoke(PlayerEvent2.BufferedPositionChanged(info.relTime))
            pendingPosition = 0L
        }
        trackDuration = info.duration
        position = info.relTime
        updatePlaybackReady()
    }

    /**
     * Maps STOPPED and NO_MEDIA_PRESENT to a local state: an active state becomes FINISHED and
     * clears disposables, which ends polling; PREPARING and FINISHED stay, anything else becomes
     * IDLE.
     */
    private fun resolveStoppedState(): Player.State {
        return when (state) {
            PLAYING, PAUSED, BUFFERING -> {
                disposables.clear()
                FINISHED
            }
            PREPARING, FINISHED -> state
            else -> IDLE
        }
    }

    /**
     * An ERROR_OCCURRED status reports an error and leaves the state unchanged. A renderer state
     * not listed below also leaves the state unchanged, and TRANSITIONING is ignored while IDLE.
     */
    private fun updateTransportInfo(info: TransportInfo) {
        Logger.verbose(TAG, "$info")
        if (info.status == "ERROR_OCCURRED") { //error가 발생한 경우 이다.
            notifyError("`MediaRenderer` Error", RemotePlayerError.create(RemotePlayerError.ErrorReason.UNEXPECTED))
            return
        }

        when (info.state) {
            "TRANSITIONING" -> {
                if (state != IDLE) {
                    state = BUFFERING
                }
            } //buffering
            "NO_MEDIA_PRESENT" -> {
                state = resolveStoppedState()
            }  //MEDIA NO PLAYING
            "STOPPED" -> {
                state = resolveStoppedState()
            } //MEDIA PLAYING 완료
            "PAUSED_PLAYBACK" -> {
                state = PAUSED
            } //MEDIA PAUSED
            "PLAYING" -> {
                // Passing through BUFFERING makes the setter emit StateChanged for both steps when
                // the renderer goes straight from loading to PLAYING.
                if (state == PREPARING) {
                    state = BUFFERING
                }
                state = PLAYING
            } //MEDIA PLAYING
        }
        updatePlaybackReady()
    }

    /**
     * Tick 0 fires at once, then every 500 ms; even ticks fetch transport info and odd ticks
     * position info, so each arrives about once a second, and during a seek every tick fetches
     * transport info.
     */
    private fun startPolling(interval: Long = 500L) {
        disposables.add(
            Observable.interval(0, interval, TimeUnit.MILLISECONDS, scheduler)
                .subscribe { i ->
                    val avTransport = avTransport
                    if (i % 2 == 0L || seeking) {
                        avTransport?.getTransportInfo()?.subscribeRequest(
                            onSuccess = {
                                updateTransportInfo(it)
                            },
                            onError = {
                                handleRequestError("Error `GetTransportInfo`", it)
                            })
                    } else {
                        avTransport?.getPositionInfo()?.subscribeRequest(
                            onSuccess = {
                                updatePositionInfo(it)
                            },
                            onError = {
                                handleRequestError("Error `GetPositionInfo`", it)
                            })
                    }
                })
    }

    /**
     * Header map of the current source, empty before prepare.
     */
    override val infoMap: Map<Int, String>
        get() = this.mediaStreamSource?.headers ?: emptyMap()

    override var error: Throwable? = null

    val isLive: Boolean = false

    val audioSessionId: Int? = null

    override val currentTrack: Int? = null

    override val defaultTrack: Int? = null

    override var surface: Surface? = null

    override var audioEffects: Set<AudioEffectParams>? = null

    /**
     * 재생 준비가 완료되었는지 여부. `true`가 되면 대기 중인 동작을 실행한다.
     */
    override var isPlaying: Boolean = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            if (value) {
                onReset()
            }
        }

    override var playWhenReady: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // Example: the state setter sees PAUSED while playWhenReady is true, clears
            // readyForPlay and sets false, so no Pause is sent back to a renderer that already
            // paused.
            if (readyForPlay) {
                executeWhenReady("playWhenReady") {
                    if (value) {
                        playRemote()
                    } else {
                        pauseRemote()
                    }
                }
            }
            readyForPlay = true
        }

    override var progressListener: ((PlayerEvent2) -> Unit)? = null

    override var stateListener: ((PlayerEvent) -> Unit)? = null

    /**
     * Set from GetPositionInfo; duration reads it, and updatePlaybackReady needs it non-zero.
     */
    private var trackDuration = 0L

    override val duration: Long
        get() = trackDuration

    override val contentDuration: Long
        get() = duration

    override var options: PlaybackParams = PlayerConfigs.defaultConfig()

    /**
     * The equality check stops repeated poll results from emitting the same StateChanged again.
     */
    override var state: Player.State = IDLE
        set(value) {
            if (field == value) {
                return
            }
            Logger.error(TAG, "stateChanged : state = $value")
            field = value

            if (readyStates.contains(value)) { //state가 ready 된 경우에만 play 요청이 들어간다.
                // Entering a ready state copies the renderer's play or pause state into
                // playWhenReady before StateChanged is emitted.
                val playWhenReady = value == PLAYING
                if (playWhenReady != this.playWhenReady) {
                    readyForPlay = false
                    this.playWhenReady = playWhenReady //여기서 playWhenReady 이 변경되었기 때문에 play 요청이 한번더 들어가지 않는다.
                }
            }
            progressListener?.invoke(PlayerEvent2.StateChanged(value))
        }

    var mediaStreamSource: PlaybackSource? = null

    override val source: PlaybackSource?
        get() = mediaStreamSource

    override var mediaSession: StreamSource? = null

    override var speed: Float = 1f //기본값이 1이다.

    override var volume: Float = 1f

    /**
     * Last polled RelTime in ms; currentPosition returns it unless a seek is waiting.
     */
    private var position = 0L

    override val currentPosition: Long
        get() = if (pendingPosition != 0L) pendingPosition else position

    override val contentPosition: Long
        get() = currentPosition

    override val bufferedPosition: Long
        get() = currentPosition

    /** The renderer's buffer is not reported. */
    override val bufferedDuration: Long
        get() = 0L

    override val liveEdge: Long
        get() = 0L

    override val isReady: Boolean
        get() = false

    /**
     * Only stores the error; reset clears it.
     */
    override fun reportError(error: Throwable?) {
        this.error = error
    }

    /** The renderer plays a stream once: looping is not offered. */
    override fun setLooping(looping: Boolean) = Unit

    override fun setTag(trackType: Int, trackId: String?) {}

    /**
     * Play is retried up to two more times on failure, Pause is not.
     */
    private fun playRemote() {
        avTransport?.play()?.retry(2)?.subscribeRequest(
            onError = {
                handleRequestError("Error `Play`", it)
            })
    }

    private fun pauseRemote() {
        avTransport?.pause()?.subscribeRequest(
            onError = {
                handleRequestError("Error `Pause`", it)
            })
    }

    /**
     * 플레이어에 [PlaybackSource]를 설정하고, 재생준비를 수행한다.
     * 이 함수를 호출하고 나면 [Player.State.PREPARING] 상태로 전이된다.
     *
     * @param streamSource 설정할 [PlaybackSource]
     * @param playbackParams 재생 설정
     */

    override fun prepare(streamSource: PlaybackSource, playbackParams: PlaybackParams, autoPlay: Boolean) {
        Logger.error(TAG, "prepare")
        // Clearing first drops polling, queued actions and positions from any earlier source; the
        // checks that follow therefore throw with the player already IDLE.
        reset("prepare")

        if (streamSource.sources.isEmpty()) {
            @Suppress("THROW_CORE_EXCEPTION")
            throw IllegalArgumentException("Media Streams are empty")
        }
        if (controlUri == Uri.EMPTY) {
            @Suppress("THROW_CORE_EXCEPTION")
            throw IllegalArgumentException("`Control url` is empty")
        }

        // A thread without a Looper falls back to the main Looper, so callbacks always have a
        // Looper to run on.
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        scheduler = if (looper == Looper.getMainLooper()) {
            AndroidSchedulers.mainThread()
        } else {
            AndroidSchedulers.from(looper)
        }
        avTransport = AvTransport.create("0", controlUri, webOs)
        // Only PD sources are used, with their streams flattened into one list.
        val sources = streamSource.sources.asSequence().filter { it.protocol == MediaStreamProtocol.PD }.map { it.streams }.flatten().toList()

        // Without a streamSelector the stream with the highest track bitrate wins; an empty list
        // gives null.
        val stream = ((streamSelector ?: { sources: List<StreamSource> -> sources.maxByOrNull { it.track.bitrate } }) as
            (List<StreamSource>) -> StreamSource?)(sources)
        this.mediaSession = stream
        this.mediaStreamSource = streamSource
        this.options = playbackParams
        // PREPARING is set before the null check, so a missing PD stream is reported while in
        // PREPARING.
        this.state = PREPARING

        if (stream == null) {
            notifyError("No `PD` stream", RemotePlayerError(RemotePlayerError.ErrorReason.UNSUPPORTED, cause = IllegalArgumentException("PD only")))
            return
        }

        // The start offset goes through seekTo and is queued until playback becomes ready. Ad
        // playback never starts at an offset.
        if (!streamSource.isAdPlayback && streamSource.startPosition > 0) {
            seekTo(streamSource.startPosition)
        }

        // Play or Pause is sent directly after SetAVTransportURI succeeds, without waiting for
        // readiness, and polling starts only on this success path.
        currentUri = stream.uri.toString()
        val title = streamSource.timeline?.title ?: ""
        val albumArt = streamSource.contentUri?.toString()
        avTransport?.setAvTransportUri(currentUri, title, albumArt)?.subscribeRequest(
            onSuccess = {
                if (playWhenReady) {
                    playRemote()
                } else {
                    pauseRemote()
                }
                startPolling()
            },
            onError = {
                notifyError("Error `SetAVTransportURI`", RemotePlayerError(RemotePlayerError.ErrorReason.LOAD_FAILED, "", it))
            })
        // Sent as soon as the request is dispatched, before the renderer answers.
        sendEvent(PlayerEvent2.StreamSelected(stream, "UpnpPlayer"))
    }

    override fun release() {
        reset("release")
    }

    override fun stop() {
        reset("stop")
    }

    /**
     * Used by prepare, stop and release alike; after it every position, duration and flag is back
     * at its initial value.
     */
    private fun reset(reason: String) {
        Logger.error(TAG, "reset: `$reason`")
        pendingActions.clear()
        disposables.clear()
        state = IDLE //disposables를 clear하기 때문에 onComplete 가 오지 않는다.

        // Stop is sent only if playback had become ready; passing null as disposables keeps this
        // request out of the set cleared above, so it is not disposed.
        if (isPlaying) {
            avTransport?.stop3()?.subscribeRequest(null)
        }
        isPlaying = false

        seekOffset = 0
        position = 0
        trackDuration = 0
        pendingPosition = 0
        error = null
        seeking = false
    }

    private var seekOffset = 0L

    /**
     * Emits Stopped, then StateChanged with the current state, then runs queued actions in the
     * order they were added.
     */
    private fun onReset() {
        progressListener?.invoke(PlayerEvent2.Stopped())
        progressListener?.invoke(PlayerEvent2.StateChanged(state))
        pendingActions.forEach {
            it.run()
        }
        pendingActions.clear()
    }

    /**
     * Example: seekTo(1000) then seekTo(5000) before ready leaves only the 5000 seek queued, while
     * a queued playWhenReady action stays beside it.
     */
    private fun executeWhenReady(name: String, action: () -> Unit) {
        if (isPlaying) {
            action.invoke()
        } else {
            pendingActions.removeAll { it.name == name }
            pendingActions.add(PendingAction(name, action))
        }
    }

    override fun seekTo(position: Long) {
        Logger.error(TAG, "seekTo: $position")
        executeWhenReady("seekTo") {
            val targetPosition = if (position == Long.MAX_VALUE) //`Long.Max` 값이 넘오는 경우 duration을 position으로 사용.
                if (mediaStreamSource?.isAdPlayback == true) duration else 0L
            else
                position
            // Because pendingPosition is set first, currentPosition already returns the target, so
            // seekTo(30000) emits WindowChanged(30000, 30000).
            pendingPosition = targetPosition
            seeking = true
            progressListener?.invoke(PlayerEvent2.WindowChanged(targetPosition, currentPosition))
            // onComplete runs after success or failure, so seeking is always cleared when the
            // request ends.
            avTransport?.seek(targetPosition)?.subscribeRequest(
                onComplete = {
                    seeking = false
                })
        }
    }

    /**
     * Wraps the failure as a RemotePlayerError, UNEXPECTED by default.
     */
    private fun handleRequestError(who: String, throwable: Throwable, reason: RemotePlayerError.ErrorReason = RemotePlayerError.ErrorReason.UNEXPECTED) {
        notifyError(who, RemotePlayerError(reason, cause = throwable))
    }

    /**
     * Logs the failure at warn level, then passes it to handleError.
     */
    private fun notifyError(tag: String, throwable: RemotePlayerError) {
        Logger.warn(TAG, tag, throwable)
        handleError(throwable)
    }

    /**
     * Subscribes on the io scheduler and delivers on scheduler; the subscription is added to
     * disposables and removes itself on success or error, and onComplete runs after whichever
     * callback fired. A null disposables leaves the request untracked.
     */
    private fun <T> Single<T>.subscribeRequest(
        disposables: CompositeDisposable? = this@UpnpPlayer.disposables,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ) {
        var subscription: Disposable? = null
        subscription = subscribeOn(Schedulers.io())
            .observeOn(scheduler)
            .subscribe({
                subscription?.let { disposables?.remove(it) }
                onSuccess?.invoke(it)
                onComplete?.invoke()
            }, {
                subscription?.let { disposables?.remove(it) }
                onError?.invoke(it)
                onComplete?.invoke()
            })
        subscription?.let {
            disposables?.add(it)
        }
    }

    /**
     * @see [ExtendedPlayer.ExtendedPlayerListener]
     */
    class PlayerFactory(
        private val context: Context,
        private val device: CastProvider.CastDevice2,
        private val streamSelector: ((List<StreamSource>) -> StreamSource?)? = null
    ) : Player.PlayerBuilder {

        /**
         * Each create call returns a new UpnpPlayer for the same device and selector; the source
         * argument is not used.
         */
        override fun create(): Player {
            return create(null)
        }

        override fun create(source: PlaybackSource?): Player {
            return UpnpPlayer(device, streamSelector)
        }
    }

    companion object {
        const val TAG = "UpnpPlayer"
        /**
         * States counted as ready by updatePlaybackReady and the state setter.
         */
        private val readyStates = setOf(PAUSED, PLAYING, BUFFERING)
    }
}
