package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * Both fields are non-null, so a template always carries a body.
 */
class StreamTemplate(
    @a_2 val type: String,
    @a_2 val body: StreamTemplateBody
)
