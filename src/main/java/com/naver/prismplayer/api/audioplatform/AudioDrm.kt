package com.naver.prismplayer.api.audioplatform

import kotlin.jvm.JvmOverloads
import pp.a_2

class AudioDrm @JvmOverloads constructor(
        @field:a_2
        val cdnUrl: String? = null,

        @field:a_2
        val license: ContentUri? = null,

        @field:a_2
        val cid: String? = null)
