/*
 * Describes one video entry; drm, download and template default to null, while encodingOption,
 * bitrate and sourceFrom must be given.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Video(
    @Expose val id: String,
    @Expose val duration: Double,
    @Expose val drm: Drm? = null,
    @Expose val encodingOption: EncodingOption,
    @Expose val bitrate: Bitrate,
    @Expose val source: String?,
    @Expose val sourceFrom: String,
    @Expose val download: Download? = null,
    @Expose val template: StreamTemplate? = null
)
