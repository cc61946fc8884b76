/*
 * Holds the package-internal default volume, 1f, as a compile-time constant.
 */
package com.naver.prismplayer

/**
 * default volume
 */
internal class Defaults {
    companion object {
        const val DEFAULT_VOLUME: Float = 1f
    }
}
