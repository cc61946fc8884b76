package com.naver.prismplayer.api.audioplatform

import pp.a_2

class Progressive @JvmOverloads constructor(
        @a_2 val url: String? = null,
        @a_2 val cdnUrl: String? = null
)
