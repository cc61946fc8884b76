package com.naver.prismplayer.api.audioplatform

/**
 * Same fields and defaults as AudioInfraLog, without the @Expose field annotations.
 */
class AudioInfraLog2 @JvmOverloads constructor(val aid: String? = null,
                                               val sid: Int, val cc: String? = null, val q: String? = null, val du: Long?, val cdn: String? = null)
