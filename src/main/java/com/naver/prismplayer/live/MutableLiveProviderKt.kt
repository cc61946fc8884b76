/*
 * Sends a Param to a provider as a live status update.
 */
package com.naver.prismplayer.live

fun LiveProvider.updateLiveStatus(param: MutableLiveProvider.Param) =
    command(MutableLiveProvider.ACTION_UPDATE_LIVE_STATUS, param)
