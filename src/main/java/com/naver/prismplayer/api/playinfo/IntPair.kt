/*
 * Pairs an error code with an Android string resource id, which defaults to
 * PlayerDefaults.DefaultValues.DEFAULT_VALUE when none is given.
 */
package com.naver.prismplayer.api.playinfo

import androidx.annotation.StringRes
import com.naver.prismplayer.PlayerDefaults
import com.naver.prismplayer.player.ErrorCode

class PlayApiError(val errorCode: ErrorCode, @StringRes val errorStringRes: Int = PlayerDefaults.DefaultValues.DEFAULT_VALUE)
