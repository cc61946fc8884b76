/*
 * Holds nullable DRM fields, each marked @Expose for Gson, with every value defaulting to null.
 */
package com.naver.prismplayer.api.audioplatform

import kotlin.jvm.JvmOverloads
import com.google.gson.annotations.Expose

class AudioDrm @JvmOverloads constructor(
        @field:Expose
        val cdnUrl: String? = null,

        @field:Expose
        val license: ContentUri? = null,

        @field:Expose
        val cid: String? = null)
