package com.naver.prismplayer.videoadvertise

/** The code of an [AdErrorEvent]. */
data class AdErrorCode(val code: Int)
