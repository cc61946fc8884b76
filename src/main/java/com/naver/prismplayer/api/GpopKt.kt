@file:JvmName("GpopKt")

package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.getJsonObject
import com.naver.prismplayer.utils.getLongOrNull
import com.naver.prismplayer.utils.getStringOrNull
import com.naver.prismplayer.utils.toUri
import org.json.JSONObject

/**
 * Built-in screen_recorder, audio_focus and media_button entries; GpopOptions copies this list
 * first and appends any server-supplied screen recorders after it.
 */
internal val CRIMINALS = listOf(
    Criminal(Package = "com.nll.screenrecorder", Type = "screen_recorder"),
    Criminal(Package = "uk.org.invisibility.recordable", Type = "screen_recorder"),
    Criminal(Package = "com.hecorat.screenrecorder", Type = "screen_recorder"),
    Criminal(Package = "com.rivulus.screenrecording", Type = "screen_recorder"),
    Criminal(Package = "com.blogspot.byterevapps.lollipopscreenrecorder", Type = "screen_recorder"),
    Criminal(Package = "com.rsupport.mvagent", Type = "screen_recorder"),
    Criminal(Package = "com.spectrl.rec", Type = "screen_recorder"),
    Criminal(Package = "com.drivergenius.screenrecorder", Type = "screen_recorder"),
    Criminal(Package = "us.screen.record", Type = "screen_recorder"),
    Criminal(Package = "com.iscreenrecorder", Type = "screen_recorder"),
    Criminal(Package = "com.nll.screenrecorder", Type = "screen_recorder"),
    Criminal(Package = "com.mobzapp.recme", Type = "screen_recorder"),
    Criminal(Package = "com.vj.screenrecord.easy", Type = "screen_recorder"),
    Criminal(Package = "com.fantasticdroid.videoscreenrecorder", Type = "screen_recorder"),
    Criminal(Package = "com.youshixiu.rectools", Type = "screen_recorder"),
    Criminal(Package = "us.lollipop.screen.grabber", Type = "screen_recorder"),
    Criminal(Package = "us.capturevideo.screenrecorder", Type = "screen_recorder"),
    Criminal(
        Package = "com.devmobile.ScreenRecorderVideoForMobile",
        Type = "screen_recorder"
    ),
    Criminal(Package = "com.ayce", Type = "screen_recorder"),
    Criminal(Package = "com.ayce.minecast", Type = "screen_recorder"),
    Criminal(Package = "com.selfieu.screenrecordervideoformobile", Type = "screen_recorder"),
    Criminal(Package = "tv.shou.android", Type = "screen_recorder"),
    Criminal(Package = "com.kerby.screencast", Type = "screen_recorder"),
    Criminal(Package = "app.akexorcist.screenrecorder", Type = "screen_recorder"),
    Criminal(Package = "com.vyda.stream", Type = "screen_recorder"),
    Criminal(Package = "com.makeez.oneshot", Type = "screen_recorder"),
    Criminal(Package = "com.ms.screencast", Type = "screen_recorder"),
    Criminal(Package = "com.ahranta.android.scrd.m", Type = "screen_recorder"),
    Criminal(Package = "com.mobilescreen.recorder", Type = "screen_recorder"),
    Criminal(Package = "com.rsupport.mobizen.cn", Type = "screen_recorder"),
    Criminal(Package = "com.rsupport.mobizen.sec", Type = "screen_recorder"),
    Criminal(Package = "com.rsupport.mvagent", Type = "screen_recorder"),
    Criminal(
        Package = "com.bmwgroup.connected.bmw",
        Type = "audio_focus",
        Version = 1143L
    ),
    Criminal(Package = "org.android.kunulee.podsmaster", Type = "media_button"),
)

/**
 * @see [Gpop.addPop]
 */
internal fun String.addPop(): String = run {
    // Parses the string as a Uri, passes it through Gpop.addPop and returns the result as text.
    Gpop.addPop(
        toUri()
    ).toString()
}

/**
 * JSON 으로부터 [GpopOptions] 를 만든다.
 * 파싱에 실패하거나 `/optional/1` 이 없으면 null 을 반환한다.
 */
internal fun gpopOptionsOf(json: JSONObject): GpopOptions? = runCatching {
    // The `!!` turns a missing url or ssl into an exception, which runCatching logs and turns into
    // a null result.
    val url = json.getStringOrNull("/connection/apis/url")!!
    val ssl = json.getStringOrNull("/connection/apis/ssl")!!
    val fallbackUrl = json.getStringOrNull("/connection/apis/fallback/url")
    val fallbackSsl = json.getStringOrNull("/connection/apis/fallback/ssl")
    // A missing buildDate becomes -1, the same value GpopOptions uses as its default.
    val buildDate = json.getLongOrNull("/buildDate")
    // A missing `/optional/1` block, or a null from OptionsV1.parse, gives null without any log
    // line.
    json.getJsonObject("/optional/1")?.let {
        OptionsV1.parse(it)
    }?.let { v1 ->
        GpopOptions(
            url = url,
            ssl = ssl,
            fallbackUrl = fallbackUrl,
            fallbackSsl = fallbackSsl,
            v1 = v1,
            buildDate = buildDate ?: -1
        )
    }
}.onFailure {
    Logger.error("GPOP", "Failed to parse GPOP!", it)
}.getOrNull()

internal fun Uri.addPop(): Uri {
    return Gpop.addPop(this)
}

/**
 * @see [GpopOptions]
 * @see [JSONObject]
 */
internal fun gpopOptionsOf(data: String): GpopOptions? = runCatching {
    // JSONObject throws on malformed text and that failure is logged here; failures in the
    // JSONObject overload are already logged and come back as null.
    gpopOptionsOf(JSONObject(data))
}.onFailure {
    Logger.error("GPOP", "Failed to parse GPOP!", it)
}.getOrNull()
