/*
 * Holds one thumbnail image source paired with its time as a Double.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Thumbnail(
    @Expose val time: Double,
    @Expose val source: String
)
