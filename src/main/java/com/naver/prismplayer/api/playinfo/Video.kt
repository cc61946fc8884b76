package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * drm, download and template default to null, unlike source, which is nullable but must be passed.
 */
class Video(
    @a_2 val id: String,
    @a_2 val duration: Double,
    @a_2 val drm: Drm? = null,
    @a_2 val encodingOption: EncodingOption,
    @a_2 val bitrate: Bitrate,
    @a_2 val source: String?,
    @a_2 val sourceFrom: String,
    @a_2 val download: Download? = null,
    @a_2 val template: StreamTemplate? = null
)
