/*
 * Immutable set of inputs for one ad load: a tag URI or inline response, optional parameters and
 * positions, plus the required container, player and progress provider.
 */
package com.naver.prismplayer.videoadvertise

import videoad.ContentProgressProvider
import videoad.VideoAdPlayer

data class AdRequest @JvmOverloads constructor(
    val adTagUri: String? = null,
    val adResponse: String? = null,
    val adUnitParams: Any? = null,
    val adInfo: AdInfo? = null,
    val initialAdPositionMs: Long = 0L,
    val contentDurationMs: Long = 0L,
    val adDisplayContainer: AdDisplayContainer,
    val videoAdPlayer: VideoAdPlayer,
    val contentProgressProvider: ContentProgressProvider
)
