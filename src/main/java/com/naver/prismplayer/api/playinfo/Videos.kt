/*
 * Wraps a nullable video list with playback flags; hasPreview is a String, while isPreview,
 * canAutoPlay and isMultiTrack are nullable Booleans.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Videos(
    @Expose val type: String?,
    @Expose val hasPreview: String?,
    @Expose val isPreview: Boolean?,
    @Expose val canAutoPlay: Boolean?,
    @Expose val isMultiTrack: Boolean?,
    @Expose val dimension: String?,
    @Expose val dimensionRendering: DimensionRendering?,
    @Expose val list: List<Video>?,
    @Expose val isLikePreview: Boolean? = null
)
