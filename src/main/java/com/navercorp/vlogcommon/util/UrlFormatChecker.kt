package com.navercorp.vlogcommon.util

import android.util.Patterns

/** Tells whether a text is a web address, as isUrlPattern asks. */
object UrlFormatChecker {
    fun isUrl(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()
}
