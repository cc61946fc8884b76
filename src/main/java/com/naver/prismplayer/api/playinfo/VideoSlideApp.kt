package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * Both fields are nullable, so an instance may hold neither value.
 */
class VideoSlideApp(
    @a_2 val type: String?,
    @a_2 val params: String?
)
