/*
 * Builds GpopOptions from a GPOP JSON payload and gives String and Uri shortcuts that pass values
 * to Gpop.addPop. It also holds the built-in CRIMINALS list, which GpopOptions copies into its
 * criminals list before appending any screen-recorder package names from the parsed options. The
 * String parser wraps the JSON parser. Both log a "GPOP" error and return null on any exception
 * instead of throwing.
 */
@file:JvmName("GpopKt")

package com.naver.prismplayer.api

import android.net.Uri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.getJsonObject
import com.naver.prismplayer.utils.getLongAt
import com.naver.prismplayer.utils.getStringAt
import androidx.core.net.toUri
import org.json.JSONObject

/**
 * Built-in detection targets, each pairing a package name with a sin label; only the audio_focus
 * entry also sets longVersionCode. GpopOptions adds these entries in list order, ahead of any
 * server-supplied ones.
 */
internal val CRIMINALS = listOf(
    Criminal(packageName = "com.nll.screenrecorder", sin = "screen_recorder"),
    Criminal(packageName = "uk.org.invisibility.recordable", sin = "screen_recorder"),
    Criminal(packageName = "com.hecorat.screenrecorder", sin = "screen_recorder"),
    Criminal(packageName = "com.rivulus.screenrecording", sin = "screen_recorder"),
    Criminal(packageName = "com.blogspot.byterevapps.lollipopscreenrecorder", sin = "screen_recorder"),
    Criminal(packageName = "com.rsupport.mvagent", sin = "screen_recorder"),
    Criminal(packageName = "com.spectrl.rec", sin = "screen_recorder"),
    Criminal(packageName = "com.drivergenius.screenrecorder", sin = "screen_recorder"),
    Criminal(packageName = "us.screen.record", sin = "screen_recorder"),
    Criminal(packageName = "com.iscreenrecorder", sin = "screen_recorder"),
    Criminal(packageName = "com.nll.screenrecorder", sin = "screen_recorder"),
    Criminal(packageName = "com.mobzapp.recme", sin = "screen_recorder"),
    Criminal(packageName = "com.vj.screenrecord.easy", sin = "screen_recorder"),
    Criminal(packageName = "com.fantasticdroid.videoscreenrecorder", sin = "screen_recorder"),
    Criminal(packageName = "com.youshixiu.rectools", sin = "screen_recorder"),
    Criminal(packageName = "us.lollipop.screen.grabber", sin = "screen_recorder"),
    Criminal(packageName = "us.capturevideo.screenrecorder", sin = "screen_recorder"),
    Criminal(
        packageName = "com.devmobile.ScreenRecorderVideoForMobile",
        sin = "screen_recorder"
    ),
    Criminal(packageName = "com.ayce", sin = "screen_recorder"),
    Criminal(packageName = "com.ayce.minecast", sin = "screen_recorder"),
    Criminal(packageName = "com.selfieu.screenrecordervideoformobile", sin = "screen_recorder"),
    Criminal(packageName = "tv.shou.android", sin = "screen_recorder"),
    Criminal(packageName = "com.kerby.screencast", sin = "screen_recorder"),
    Criminal(packageName = "app.akexorcist.screenrecorder", sin = "screen_recorder"),
    Criminal(packageName = "com.vyda.stream", sin = "screen_recorder"),
    Criminal(packageName = "com.makeez.oneshot", sin = "screen_recorder"),
    Criminal(packageName = "com.ms.screencast", sin = "screen_recorder"),
    Criminal(packageName = "com.ahranta.android.scrd.m", sin = "screen_recorder"),
    Criminal(packageName = "com.mobilescreen.recorder", sin = "screen_recorder"),
    Criminal(packageName = "com.rsupport.mobizen.cn", sin = "screen_recorder"),
    Criminal(packageName = "com.rsupport.mobizen.sec", sin = "screen_recorder"),
    Criminal(packageName = "com.rsupport.mvagent", sin = "screen_recorder"),
    Criminal(
        packageName = "com.bmwgroup.connected.bmw",
        sin = "audio_focus",
        longVersionCode = 1143L
    ),
    Criminal(packageName = "org.android.kunulee.podsmaster", sin = "media_button"),
)

/**
 * @see [Gpop.addPop]
 */
internal fun String.addPop(): String = run {
    // The String is converted with toUri, and the Uri returned by Gpop.addPop is turned back into
    // a String, so callers keep working with plain strings.
    Gpop.addPop(
        toUri()
    ).toString()
}

/**
 * JSON 으로부터 [GpopOptions] 를 만든다.
 * 파싱에 실패하거나 `/optional/1` 이 없으면 null 을 반환한다.
 */
internal fun gpopOptionsOf(json: JSONObject): GpopOptions? = runCatching {
    // url and ssl are required: the !! throws when a path is missing, and runCatching turns that
    // into a logged failure and a null result.
    val url = json.getStringAt("/connection/apis/url")!!
    val ssl = json.getStringAt("/connection/apis/ssl")!!
    // The fallback values stay nullable and are passed through as they are.
    val fallbackUrl = json.getStringAt("/connection/apis/fallback/url")
    val fallbackSsl = json.getStringAt("/connection/apis/fallback/ssl")
    // A missing buildDate becomes -1 below, the same as the GpopOptions default.
    val buildDate = json.getLongAt("/buildDate")
    // If /optional/1 is absent or OptionsV1.parse returns null, the chain short-circuits and the
    // function returns null even when url and ssl are present.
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
    // The failure is logged under the "GPOP" tag and then dropped by getOrNull.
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
    // Malformed text makes the JSONObject constructor throw, and that is caught here. Errors
    // inside the inner call are already caught and logged there, so each parse failure is logged
    // once.
    gpopOptionsOf(JSONObject(data))
}.onFailure {
    Logger.error("GPOP", "Failed to parse GPOP!", it)
}.getOrNull()
