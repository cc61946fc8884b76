/*
 * Builds the JSON that describes a playback source to a Google Cast receiver. buildPlayInfo takes
 * top-level flags, stats and the cover image from the source's timeline, then turns each
 * MediaStreamSet into a stream group through buildStreamGroup. Each group lists its streams with
 * track details and content-protection entries, followed by subtitle entries. attachPlayInfo and
 * toCastJson place the result under "playInfo" with type "MEDIA" and, when logging is on, log it
 * line by line. A separate pair of extensions stores and reads a custom receiver object in media
 * extras under one shared key.
 */
package com.naver.prismplayer.player.cast.googlecast

import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.toJson
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.PlaybackSource
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.TextTrack
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.utils.MimeTypes
import com.naver.prismplayer.utils.putString
import androidx.core.net.toUri
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared by putCustomReceiverData and getCustomReceiverData, so both must use this same key for
 * the data to be found.
 */
const val CUSTOM_RECEIVER_DATA_KEY = "EXTRA_CUSTOM_RECEIVER_DATA"

/**
 * Returns null when the source has no stream sets, because no stream group is produced. The track
 * only affects ordering, and only when source.mediaId is non-empty.
 */
@Throws(JSONException::class)
fun buildPlayInfo(source: PlaybackSource, track: StreamSource? = null): JSONObject? {
    val obj = JSONObject()
    val mediaMeta = source.timeline
    val uri = "prismplayer://${mediaMeta?.cloudName ?: "undefined"}/${mediaMeta?.id}"
    obj.put("uri", uri)
    obj.put("live", source.isPrepared)
    obj.put("ad", source.isAdPlayback)
    obj.put("timeMachine", mediaMeta?.isTimeMachine == true)
    // When isPrepared is set, only time-machine media is seekable. Otherwise the media is seekable
    // unless the provider name equals the fixed value, so a missing timeline yields true.
    obj.put(
        "seekable", if (source.isPrepared) {
            mediaMeta?.isTimeMachine == true
        } else {
            mediaMeta?.providerName != "VINGO"
        }
    )
    val remote = source.mediaId?.isNotEmpty() == true
    mediaMeta?.title?.let {
        obj.put("name", it)
    }
    if (mediaMeta != null) {
        val stats = JSONObject()
        stats.putString("id", mediaMeta.id)
        stats.putString("contentId", mediaMeta.contentId)
        stats.putString("videoId", mediaMeta.videoId)
        stats.putString("transactionId", mediaMeta.transactionId)
        stats.put("serviceId", mediaMeta.trackingServiceId)
        stats.putString("serviceName", mediaMeta.serviceName)
        stats.putString("providerName", mediaMeta.providerName)
        obj.put("stats", stats)
    }
    source.drmInfo?.coverImage?.let {
        obj.put("coverImage", it.toString())
    }
    // The stream set containing the given track is moved to the front.
    val streamGroup = (if (remote && track != null) {
        // If the track's label is found in the set at index 2 of three, the order becomes [2, 0,
        // 1]. An index of 0 or -1 (not found) keeps the original order.
        val tr = source.sources.indexOfFirst { it.streams.any { it.trackLabel == track.trackLabel } }
        if (tr > 0) {
            val arr = arrayListOf<MediaStreamSet>()
            arr.add(source.sources[tr])
            source.sources.forEachIndexed { i, source ->
                if (i != tr) {
                    arr.add(source)
                }
            }
            arr
        } else {
            source.sources
        }
    } else {
        source.sources
    }).map { buildStreamGroup(uri, it, source.mediaTexts ?: emptyList()) }
    if (streamGroup.isEmpty()) return null
    val jArr = JSONArray()
    for (sJson in streamGroup) {
        jArr.put(sJson)
    }
    obj.put("streamGroup", jArr)
    return obj
}

@Throws(JSONException::class)
fun buildStreamGroup(uri: String, set: MediaStreamSet, texts: List<MediaText>): JSONObject {
    val obj = JSONObject()
    val streamSetUri = "$uri/${set.streamSetId}"
    obj.put("uri", streamSetUri)
    obj.put("name", set.protocol.name)
    // For protocols other than HLS and DASH, the type is guessed from the first stream's URI, and
    // "application/octet-stream" is used when there is no stream or no match.
    obj.put("representationType", when (set.protocol) {
        MediaStreamProtocol.HLS -> "application/vnd.apple.mpegurl"
        MediaStreamProtocol.DASH -> "application/dash+xml"
        else -> set.streams.firstOrNull()?.uri?.toString()?.let { MimeTypes.getMimeTypeFromUrl(it) }
            ?: "application/octet-stream"
    })
    val streamArr = JSONArray()
    for (s in set.streams) {
        val obj = JSONObject()
        // A stream with an empty URI gets the group URI plus its track label as a path segment,
        // for example ".../42/set1" with label "720p" becomes ".../42/set1/720p".
        obj.put("uri",
                s.uri.toString().takeIf { it.isNotEmpty() } ?: streamSetUri.toUri().buildUpon().appendPath(s.trackLabel).build().toString())
        obj.put("lowLatency", s.isLowLatency)
        obj.put("bitrate", s.track.bitrate)
        obj.putString("codec", s.track.codecs)
        obj.putString("displayName", s.track.displayName)
        // Unlike representationType, there is no octet-stream fallback here when the URL lookup
        // gives nothing.
        obj.putString("mimeType", when (s.protocol) {
            MediaStreamProtocol.HLS -> "application/vnd.apple.mpegurl"
            MediaStreamProtocol.DASH -> "application/dash+xml"
            else -> s.uri.toString()?.let { MimeTypes.getMimeTypeFromUrl(it) }
        })
        // Fields depend on the track's runtime type, and other track types add nothing. "adaptive"
        // is written only when true.
        when (val track = s.track) {
            is VideoQuality2 -> {
                obj.put("width", track.width)
                obj.put("height", track.height)
                obj.put("frameRate", track.frameRate)
                if (track.isAdaptive) {
                    obj.put("adaptive", track.isAdaptive)
                }
            }
            is AudioTrack2 -> {
                obj.putString("language", track.language)
                obj.put("channelCount", track.channelCount)
                obj.put("sampleRate", track.sampleRate)
            }
            is TextTrack -> {
                obj.putString("language", track.language)
            }
        }
        // Only PlayReady, Widevine and the two secure-live systems produce entries. Any other
        // protection system is dropped.
        val contentProtectionArr = JSONArray()
        for (cp in s.contentProtections ?: emptyList()) {
            val system = cp.protectionSystem
            val cpJson = when (system) {
                ProtectionSystem.PLAYREADY, ProtectionSystem.WIDEVINE -> cp.toJson().apply {
                    put("uri", "${system?.scheme}://${system?.systemId}")
                }
                ProtectionSystem.SECURE_LIVE_GDA -> cp.toJson().run {
                    put("uri", "${system?.scheme}://${system?.systemId}")
                    // The parameter name comes from NativeSupport.getKey and its value from the
                    // stream URI's query parameter of that name. Any throwable, including a
                    // missing player instance, yields null.
                    val keyInfo = try {
                        val key = NativeSupport.getKey(PrismPlayer.requireInstance().application, 2)
                        key to s.uri.getQueryParameter(key)
                    } catch (e: Throwable) {
                        null
                    }
                    // Without the key parameter the entry is left out.
                    if (keyInfo?.first != null && keyInfo.second != null) {
                        put("requestProperties", JSONObject().apply {
                            put(keyInfo.first, keyInfo.second)
                        })
                        this
                    } else {
                        null
                    }
                }
                ProtectionSystem.SECURE_LIVE_SMP -> cp.toJson().apply {
                    put("uri", "${system?.scheme}://${system?.systemId}")
                    // The token is copied into requestProperties only when the protection's own
                    // request properties contain it.
                    val token = cp.requestProperties?.get("token")
                    if (token != null) {
                        put("requestProperties", JSONObject().apply {
                            put("token", token)
                        })
                    }
                }
                else -> null
            }
            if (cpJson != null) {
                contentProtectionArr.put(cpJson)
            }
        }
        // Only the first map entry goes into the URI query, but every entry goes into
        // requestProperties. For example, {a=1, b=2} gives "...?a=1" and {a:1, b:2}.
        s.secureParameters?.takeIf { it.isNotEmpty() }?.let {
            val secureParam = it.entries.first()
            val secureJson = JSONObject()
            secureJson.put("uri", "secure-param://00000000-0000-0000-0000-000000000010?${secureParam.key}=${secureParam.value}")
            secureJson.put("requestProperties", JSONObject().apply {
                for (kv in it.entries) {
                    this.putString(kv.key, kv.value)
                }
            })
            contentProtectionArr.put(secureJson)
        }
        // The key is left out entirely when no protection entry was produced.
        if (contentProtectionArr.length() > 0) {
            obj.put("contentProtection", contentProtectionArr)
        }
        streamArr.put(obj)
    }
    // A text without a URI is skipped: return@forEach exits before put, so the built object is
    // discarded. Subtitle entries always report bitrate 0.
    texts.forEach {
        streamArr.put(JSONObject().apply {
            val uri = it.uri?.toString() ?: return@forEach
            put("uri", uri)
            put("bitrate", 0)
            putString("displayName", it.displayName)
            putString("mimeType", it.mimeType)
            putString("language", it.locale)
            putString("creator", it.type)
            putString("editor", it.fanName)
            putString("subName", it.subLabel)
        })
    }
    texts.forEachIndexed { _, text ->
        JSONObject().apply {
            text.uri?.toString()?.let { put("uri", it) }
        }
    }
    obj.put("stream", streamArr)
    return obj
}

/**
 * Returns the same builder so calls can be chained.
 */
fun Media.Builder.putCustomReceiverData(data: JSONObject): Media.Builder {
    addExtras(mapOf(CUSTOM_RECEIVER_DATA_KEY to data))
    return this
}

/**
 * Returns null when the key is absent or its value is not a JSONObject.
 */
fun Map<String, Any?>.getCustomReceiverData(): JSONObject? = this[CUSTOM_RECEIVER_DATA_KEY] as? JSONObject

fun toCastJson(
    source: PlaybackSource?,
): JSONObject? {
    // A non-null source whose play info cannot be built still returns an empty JSONObject, because
    // attachPlayInfo then hands back its receiver.
    if (source == null) return null
    val castMediaInfo = JSONObject()
    return castMediaInfo.attachPlayInfo(source)
}

/**
 * If buildPlayInfo returns null, the receiver is returned unchanged, even if it is null. Otherwise
 * a null receiver is replaced by a new object, and any existing "playInfo" and "playInfoType" are
 * overwritten.
 */
fun JSONObject?.attachPlayInfo(
    source: PlaybackSource,
    track: StreamSource? = null,
): JSONObject? {
    val playInfo = buildPlayInfo(source, track) ?: return this
    val castMediaInfo = this ?: JSONObject()
    castMediaInfo.put("playInfo", playInfo)
    castMediaInfo.put("playInfoType", "MEDIA")
    if (Logger.isEnabled) {
        // The JSON is pretty-printed with two-space indentation and logged as one debug call per
        // line.
        val infoStr = castMediaInfo.toString(2)
        infoStr.lineSequence().forEach {
            Logger.debug("GoogleCast.Media", it)
        }
    }
    return castMediaInfo
}
