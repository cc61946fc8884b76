package com.naver.prismplayer.api.audioplatform

import ez.JvmOverloads
import pp.Expose

internal class ContentUri @JvmOverloads constructor(
        @Expose val url: String,
        @Expose val xtd: Long? = null
)
