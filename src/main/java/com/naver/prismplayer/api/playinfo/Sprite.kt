package com.naver.prismplayer.api.playinfo

import pp.a_2

/**
 * No check ties totalPage, rowCount and columnCount to allThumbnailCount, so callers must not
 * assume they agree.
 */
class Sprite(
    @a_2 val type: String,
    @a_2 val totalPage: Int,
    @a_2 val rowCount: Int,
    @a_2 val columnCount: Int,
    @a_2 val intervalType: String,
    @a_2 val interval: Int,
    @a_2 val thumbnailWidth: Int,
    @a_2 val thumbnailHeight: Int,
    @a_2 val allThumbnailCount: Int,
    @a_2 val sourcePatternType: String,
    @a_2 val source: String
)
