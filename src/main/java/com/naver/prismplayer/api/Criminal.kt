package com.naver.prismplayer.api

/**
 * 설치 여부를 확인할 앱 정보를 제공하는 객체입니다.
 *
 * @property[packageName] 패키지 이름
 * @property[sin] 해당 패키지가 목록에 포함된 사유를 제공합니다.
 * @property[longVersionCode] 패키지의 버전 번호. -1 이면 모든 버전에 해당합니다.
 */
data class Criminal constructor(val packageName: String, val sin: String, val longVersionCode: Long = -1L) {

    /** 버전 번호의 하위 32비트를 반환합니다. 모든 버전에 해당하면 -1 을 반환합니다. */
    val versionCode: Int
        get() = if (-1L == longVersionCode) -1 else longVersionCode.toInt()

    /** 버전 번호의 상위 32비트를 반환합니다. 모든 버전에 해당하면 -1 을 반환합니다. */
    val versionCodeMajor: Int
        get() = if (-1L == longVersionCode) -1 else (longVersionCode shr 32).toInt()

    /**
     * filterBy matches sin by exact string equality, so each of these values must stay distinct.
     */
    companion object {

        /** NELO 로그에 기록할 때 사용할 태그 */
        const val NELO_TAG = "DENY_LIST_APP_INSTALLED_WARNING"

        /** 오디오 포커스 관련 문제를 일으키는 앱 */
        const val SIN_AUDIO_FOCUS = "audio_focus"

        /** 미디어 버튼 관련 문제를 일으키는 앱 */
        const val SIN_MEDIA_BUTTON = "media_button"

        /** 화면 녹화 앱 */
        const val SIN_SCREEN_RECORDER = "screen_recorder"
    }


    /**
     * Lists only the constructor properties; the derived versionCode and versionCodeMajor are left
     * out.
     */
    override fun toString() = "Criminal(packageName=$packageName, sin=$sin, longVersionCode=$longVersionCode)"
}
