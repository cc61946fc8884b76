package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each helper below overwrites eventType, name and value on this same mutable instance, so the
 * last call wins. logTime and mediaTime are never touched by the helpers.
 */
data class Event(
        /**
         * 발생 시간.
         */
        @SerializedName("lt")
        @Expose
        var logTime: Long = now(),

        /**
         * 콘텐츠의 현재 재생 위치.
         */
        @SerializedName("mti")
        @Expose
        var mediaTime: Long = 0,

        /**
         * 이벤트 타입.
         */
        @SerializedName("et")
        @Expose
        var eventType: String? = null,

        /**
         * 이벤트명.
         */
        @SerializedName("n")
        @Expose
        var name: String? = null,

        /**
         * 이벤트 값.
         */
        @SerializedName("v")
        @Expose
        var value: String? = null
) {

    /**
     * Ad events carry no value; any value left by an earlier helper is cleared to null.
     */
    private fun ad(name: String) {
        this.eventType = "AD"
        this.name = name
        this.value = null
    }

    fun adClick() = ad("c")

    fun adSkip() = ad("s")

    fun adError() = ad("ade")

    /**
     * The value is optional, so subtitle(null) or subtitleType(null) stores a null value rather
     * than keeping the old one.
     */
    private fun status(name: String, value: String? = null) {
        this.eventType = "STATUS"
        this.name = name
        this.value = value
    }

    /**
     * This shares eventType "ERROR" with errorRecovery; only the name "err" versus "rcvr" tells
     * them apart. The value is the exception's codeString.
     */
    fun error(exception: PrismPlayerException) {
        this.eventType = "ERROR"
        this.name = "err"
        this.value = exception.codeString
    }

    fun errorRecovery(exception: PrismPlayerException) {
        this.eventType = "ERROR"
        this.name = "rcvr"
        this.value = exception.codeString
    }

    /**
     * The value is always "START" or "END", so one name is logged twice to mark a span.
     * clickToPlay only ever logs "START".
     */
    private fun timing(name: String, end: Boolean) {
        this.eventType = "TIMING"
        this.name = name
        this.value = if (end) "END" else "START"
    }

    /**
     * 초기 로딩 시작/종료.
     */
    fun initialLoading(end: Boolean = false) = timing("il", end)

    /**
     * 클릭투플레이 버튼형 최초 클릭.
     */
    fun clickToPlay() = timing("ctp", false)

    /**
     * 재생 Api 로딩 시작/종료.
     */
    fun playApi(end: Boolean = false) = timing("pa", end)

    /**
     * 라이브 Api 로딩 시작/종료.
     */
    fun liveApi(end: Boolean = false) = timing("la", end)

    /**
     * AMS Api 로딩 시작/종료.
     */
    fun amsApi(end: Boolean = false) = timing("aa", end)

    /**
     * 버퍼링 시작/종료.
     */
    fun bufferingTime(end: Boolean = false) = timing("bt", end)

    /**
     * cdn source select 시작/종료
     */
    fun cdnSourceSelect(end: Boolean = false) = timing("css", end)

    /**
     * 멀티 소스 / 멀티 트랙 재생 시, 현재 재생 중인 소스 (트랙) ID.
     */
    fun multiTrackId(value: String) = status("mtrid", value)

    /**
     * 현재 스크린 모드.
     */
    fun screenMode(value: String) = status("sm", value)

    /**
     * 현재 스크린의 단말기 방향.
     */
    fun screenOrientation(value: String) = status("so", value)
    /*
     * 현재 플레이어의 재생 상태값.
     */
    fun playbackStatus(value: String) = status("ps", value)

    /**
     * 초당 프레임 정보.
     */
    fun fps(fps: Int) = status("fps", fps.toString())

    /*
     * 디스플레이 ( 가로 ) 사이즈.
     */
    fun viewportWidth(width: Int) = status("vpw", width.toString())

    /*
     * 디스플레이 ( 세로 ) 사이즈.
     */
    fun viewportHeight(height: Int) = status("vph", height.toString())

    /*
     * 현재 재생 중인 콘텐츠의 ( 가로 ) 해상도 사이즈.
     */
    fun videoWidth(width: Int) = status("vw", width.toString())

    /*
     * 현재 재생 중인 콘텐츠의 ( 세로 ) 해상도 사이즈.
     */
    fun videoHeight(height: Int) = status("vh", height.toString())

    /**
     * 비디오 트랙 number.
     */
    fun videoTrackNumber(number: Int) = status("vtn", number.toString())

    /**
     * 오디오 트랙 number
     */
    fun audioTrackNumber(number: Int) = status("atn", number.toString())

    /**
     * VR 콘텐츠 재생 여부 ( true / false )
     */
    fun vr(enabled: Boolean) = status("vr", enabled.toString())

    /*
     * 재생 속도.
     */
    fun playbackRate(rate: Int) = status("pr", rate.toString())

    /*
     * Abr 사용 여부.
     */
    fun abr(enabled: Boolean) = status("abr", enabled.toString())

    /**
     * 현재 재생 모드 값.
     */
    fun playMode(value: String) = status("pm", value)

    /**
     * 현재 볼륨 값 정보.
     */
    fun volume(volume: Int) = status("vo", volume.toString())

    /**
     * 자막 정보.
     */
    fun subtitle(subtitle: String?) = status("sub", subtitle)

    /**
     * 자막 타입 정보.
     */
    fun subtitleType(subtitleType: String?) = status("subt", subtitleType)

    /**
     * 오디오 출력 - integrated loudness.
     */
    fun audioOutputIntegratedLoudness(loudness: Long) {
        // Numbers are logged as decimal strings, for example -23 becomes "-23".
        status("auoil", loudness.toString())
    }

    /**
     * 오디오 Loudness 차이 값.
     */
    fun audioLoudnessDifference(loudness: Long) {
        status("auld", loudness.toString())
    }

    /**
     * 오디오 Pumping 검출 값.
     */
    fun audioPumpingDetection(detection: Long) {
        status("aupd", detection.toString())
    }

    /**
     * seek 중 여부.
     */
    fun seeking(enabled: Boolean) = status("sk", enabled.toString())

    /** idle 상태 */
    fun idle(enabled: Boolean) = status("idl", enabled.toString())

    /**
     * logTime and mediaTime are always printed; eventType, name and value are printed only when
     * non-null.
     */
    fun print(enabled: Boolean = false) {
        printObject("Event", enabled) {
            print("logTime: ${logTime.toTimeString()}")
            print("mediaTime: $mediaTime")
            eventType?.let { print("eventType: $it") }
            name?.let { print("name: $it") }
            value?.let { print("value: $it") }
        }
    }
}
