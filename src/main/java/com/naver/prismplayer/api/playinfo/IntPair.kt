package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.PlayerDefaults

/**
 * second falls back to PlayerDefaults.DefaultValues.DEFAULT_VALUE when omitted, so first can be
 * given alone.
 */
class IntPair(val first: Int, val second: Int = PlayerDefaults.DefaultValues.DEFAULT_VALUE)
