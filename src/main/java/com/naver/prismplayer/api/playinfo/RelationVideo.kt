/*
 * Same shape as MultiTrack: non-null, exposed type and source strings, with an internal
 * constructor.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class RelationVideo internal constructor(
    @Expose val type: String,
    @Expose val source: String
)
