/*
 * Holds one ad event: its type, plus optional ad info, payload and string extras.
 */
package com.naver.prismplayer.videoadvertise

data class AdEventImpl(
    override val type: AdEvent.AdEventType,
    override val adInfo: AdInfo? = null,
    override val payload: Any? = null,
    override val extras: Map<String, String> = emptyMap()
) : AdEvent
