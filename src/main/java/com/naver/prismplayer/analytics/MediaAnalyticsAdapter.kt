package com.naver.prismplayer.analytics

import androidx.annotation.CallSuper
import com.naver.prismplayer.MediaApi

/**
 * [MediaApi.Detail]에 의존적인 동작을 상속에 의해 구현하도록
 * [MediaAnalyticsAdapter]를 추가한다.
 *
 * 로그 처리를 위해 Adapter를 생성하는 경우 해당 클래스를 상속해 구현한다.
 */
abstract class MediaAnalyticsAdapter : AnalyticsListener {

    /**
     * Entry name used in onInit to look up this adapter's detail in the media API extras.
     */
    abstract val key: String

    /**
     * 새로운 [MediaApi.Detail]을 등록한다.
     */
    var source: MediaApi.Detail? = null

    /**
     * [MediaApi.Detail]의 URL을 리턴한다.
     */
    val sourceUrl
        get() = source?.uri?.toString()

    /**
     * [MediaApi.Detail]의 헤더를 리턴한다.
     */
    val headers
        get() = source?.headers

    /**
     * [MediaApi.Detail]의 Source ID를 리턴한다.
     */
    val sourceId
        get() = source?.hmac

    /**
     * 재생 가능한 URL이 있는지 리턴한다.
     */
    open fun hasUrl() = !sourceUrl.isNullOrEmpty()

    @CallSuper
    override fun onInit(eventSnippet: EventSnippet) {
        super.onInit(eventSnippet)
        // Null when the content media, its API, its extras or this key is missing, which makes
        // hasUrl return false.
        source = eventSnippet.contentMedia?.mediaApi?.extras?.get(key)
    }

    @CallSuper
    override fun onRelease(eventSnippet: EventSnippet) {
        super.onRelease(eventSnippet)
        // Cleared so no detail from a released session is reported later.
        source = null
    }
}
