package com.naver.prismplayer.videoadvertise

/**
 * What an ad group's offset counts from: the elapsed time of the content.
 */
enum class OffsetType {
    CONTENT_ELAPSED_TIME
}
