/*
 * Groups an optional ProjectionHeader with required stereo mode and projection type strings; the
 * constructor is module-internal.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class SphericalVideoV1 internal constructor(
    @Expose val projectionHeader: ProjectionHeader?,
    @Expose val stereoMode: String,
    @Expose val projectionType: String
)
