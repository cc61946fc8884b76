package com.naver.prismplayer.api.audioplatform

import pp.a_2

/**
 * sid and du have no default, so every constructor overload must be given them, though du may be
 * null.
 */
class AudioInfraLog @JvmOverloads constructor(@field:a_2 val aid: String? = null,
                                              @field:a_2 val sid: Int, @field:a_2 val cc: String? = null, @field:a_2 val q: String? = null, @field:a_2 val du: Long?, @field:a_2 val cdn: String? = null)
