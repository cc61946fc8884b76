package com.naver.prismplayer.videoadvertise

/**
 * Where an ad error came from; STREAM for an ad inserted into the stream.
 */
enum class AdErrorType {
    STREAM
}
