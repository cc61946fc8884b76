/*
 * Holds a URL and an optional xtd value, both marked @Expose; @JvmOverloads lets Java callers omit
 * xtd.
 */
package com.naver.prismplayer.api.audioplatform

import kotlin.jvm.JvmOverloads
import com.google.gson.annotations.Expose

class ContentUri @JvmOverloads constructor(
        @Expose val url: String,
        @Expose val xtd: Long? = null
)
