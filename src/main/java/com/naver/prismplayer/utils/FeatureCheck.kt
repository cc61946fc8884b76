/*
 * A named check of whether a given library is supported.
 */
package com.naver.prismplayer.utils

import android.content.Context

interface FeatureCheck {
    val name: String

    fun isSupported(context: Context, libraryName: String): Boolean
}
