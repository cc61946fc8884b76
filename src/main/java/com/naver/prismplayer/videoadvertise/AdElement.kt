package com.naver.prismplayer.videoadvertise

/** A named item of the ad state ([AdStateObservable.items]), such as [NamedAdData]. */
interface AdElement {
    val name: String

    val value: Any?

    companion object {
        /**
         * The one item the picture-in-picture ad layout renders with (PipAdLayout): the ad's type
         * alone, for the ad SDK that reads the render settings.
         */
        @JvmField
        val TYPES: AdElement = NamedAdData("TYPES")
    }
}
