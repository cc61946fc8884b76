/*
 * Pairs an ad element's name with an optional extra value, exposed unchanged.
 */
package com.naver.prismplayer.videoadvertise

class NamedAdData @JvmOverloads constructor(
    override val name: String,
    private val extra: Any? = null
) : AdElement {
    override val value: Any?
        get() = extra
}
