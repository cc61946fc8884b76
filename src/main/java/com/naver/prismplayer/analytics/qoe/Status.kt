/*
 * Holds one snapshot of player state (playback, seek, track, screen, viewport, volume, subtitle
 * and audio-loudness values) for Gson serialization under short JSON keys. Every property is
 * nullable and defaults to null, so callers can fill only the values they know. print() writes the
 * non-null values for inspection through printObject, in declaration order.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null fields are left out of the JSON, so only set values appear
 * under their keys. For example, idle = true and fps = 30 give {"idl":true,"fps":30}.
 */
data class Status(
    @Expose
    @SerializedName("idl")
    var idle: Boolean? = null,
    @Expose
    @SerializedName("ps")
    var playbackStatus: String? = null,
    @Expose
    @SerializedName("sk")
    var seeking: Boolean? = null, /* 플레이어의 seek 상태 */
    @Expose
    @SerializedName("pr")
    var playbackRate: Int? = null, /* 재생 속도 */
    @Expose
    @SerializedName("vtn")
    var videoTrackNumber: Int? = null, /* 비디오 트랙 넘버 */
    @Expose
    @SerializedName("atn")
    var audioTrackNumber: Int? = null,  /* 오디오 트랙 넘버 */
    @Expose
    @SerializedName("sm")
    var screenMode: String? = null,
    @Expose
    @SerializedName("pm")
    var playMode: String? = null,
    @Expose
    @SerializedName("vr")
    var vr: Boolean? = null,
    @Expose
    @SerializedName("fps")
    var fps: Int? = null,
    @Expose
    @SerializedName("vw")
    var videoWidth: Int? = null, /* 영상 컨텐츠의 가로 (Video width) */
    @Expose
    @SerializedName("vh")
    var videoHeight: Int? = null, /* 영상 컨텐츠의 세로 (Video height)*/
    @Expose
    @SerializedName("vpw")
    var viewportWidth: Int? = null, /* 플레이어 화면의 가로(Viewport width) */
    @Expose
    @SerializedName("vph")
    var viewportHeight: Int? = null, /* 플레이어 화면의 세로(Viewport height) */
    @Expose
    @SerializedName("abr")
    var abr: Boolean? = null, /* 네트워크 품질 적응 기능의 사용여부 (Adaptive bitrate enabled) */
    @Expose
    @SerializedName("vo")
    var volume: Int? = null, /* 볼륨 상태 (volume)*/
    @Expose
    @SerializedName("sub")
    var subtitle: String? = null,
    @Expose
    @SerializedName("subt")
    var subtitleType: String? = null,
    @Expose
    @SerializedName("so")
    var screenOrientation: String? = null,

    /* Audio Quality */
    @Expose
    @SerializedName("aupd")
    var audioPumpingDetection: Long? = null,
    @Expose
    @SerializedName("auoil")
    var audioOutputIntegratedLoudness: Long? = null,
    @Expose
    @SerializedName("auld")
    var audioLoudnessDifference: Long? = null,
    @Expose
    @SerializedName("mtrid")
    var multiTrackId: String? = null /* 사용중인 미디어의 track id */
) {
    // The detail flag is passed unchanged to printObject along with the "Status" label; this
    // method only decides which lines go inside that block.
    fun print(detail: Boolean = false) {
        printObject("Status", detail) {
            // Each line is labelled with the Kotlin property name, not the short serialized key. A
            // null field produces no line, so an all-null Status prints an empty block.
            idle?.let { print("idle: $it") }
            playbackStatus?.let { print("playbackStatus: $it") }
            seeking?.let { print("seeking: $it") }
            playbackRate?.let { print("playbackRate: $it") }
            videoTrackNumber?.let { print("videoTrackNumber: $it") }
            audioTrackNumber?.let { print("audioTrackNumber: $it") }
            screenMode?.let { print("screenMode: $it") }
            playMode?.let { print("playMode: $it") }
            vr?.let { print("vr: $it") }
            fps?.let { print("fps: $it") }
            videoWidth?.let { print("videoWidth: $it") }
            videoHeight?.let { print("videoHeight: $it") }
            viewportWidth?.let { print("viewportWidth: $it") }
            viewportHeight?.let { print("viewportHeight: $it") }
            abr?.let { print("abr: $it") }
            volume?.let { print("volume: $it") }
            subtitle?.let { print("subtitle: $it") }
            subtitleType?.let { print("subtitleType: $it") }
            screenOrientation?.let { print("screenOrientation: $it") }
            // The audio-quality Long values follow the same rule: a line appears only when the
            // value is set.
            audioPumpingDetection?.let { print("audioPumpingDetection: $it") }
            audioOutputIntegratedLoudness?.let { print("audioOutputIntegratedLoudness: $it") }
            audioLoudnessDifference?.let { print("audioLoudnessDifference: $it") }
            // This list is written by hand in the constructor's order. A new property needs its
            // own line here, or it is serialized but never shown by print().
            multiTrackId?.let { print("multiTrackId: $it") }
        }
    }
}
