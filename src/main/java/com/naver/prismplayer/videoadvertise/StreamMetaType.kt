package com.naver.prismplayer.videoadvertise

/**
 * Whether a stream's metadata describes the content or the ads that were inserted into it.
 */
enum class StreamMetaType {
    CONTENTS,
    SUCCESS_ADS
}
