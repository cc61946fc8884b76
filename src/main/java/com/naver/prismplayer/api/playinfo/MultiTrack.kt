/*
 * Read-only pair of non-null, exposed type and source strings, built only inside this module.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class MultiTrack internal constructor(
    @Expose val type: String,
    @Expose val source: String
)
