/*
 * Holds the JSON fields of a thumbnail sprite sheet: page count, row and column counts, tile width
 * and height, interval settings, source pattern type and source.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Sprite(
    @Expose val type: String,
    @Expose val totalPage: Int,
    @Expose val rowCount: Int,
    @Expose val columnCount: Int,
    @Expose val intervalType: String,
    @Expose val interval: Int,
    @Expose val thumbnailWidth: Int,
    @Expose val thumbnailHeight: Int,
    @Expose val allThumbnailCount: Int,
    @Expose val sourcePatternType: String,
    @Expose val source: String
)
