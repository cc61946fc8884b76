/*
 * Holds one stream entry; enableABR is a String rather than a Boolean, and keys, videos and the
 * dimension fields may be null.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Stream(
    @Expose val type: String,
    @Expose val enableABR: String?,
    @Expose val dimension: String?,
    @Expose val dimensionRendering: DimensionRendering?,
    @Expose val keys: List<Key>?,
    @Expose val source: String,
    @Expose val sourceFrom: String,
    @Expose val videos: List<Video>?
)
