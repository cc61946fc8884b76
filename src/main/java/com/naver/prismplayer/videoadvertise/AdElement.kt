package com.naver.prismplayer.videoadvertise

/** A named item of the ad state ([AdStateObservable.items]), such as [NamedAdData]. */
interface AdElement {
    val name: String

    val value: Any?
}
