/*
 * Maps feed-page metrics to a single p2 parameter, or null outside FEED or for other play types.
 */
package com.naver.prismplayer.analytics

fun ViewMetrics.toAnalyticsParams(): Map<String, String>? =
    if (pageMode == PageMode.FEED) {
        when (playType) {
            PlayType.NORMAL -> "Viewer" + when (screenSize) {
                ScreenSize.NORMAL -> "End"
                ScreenSize.FULL -> "Expand"
            }
            // For example, POPUP with a NORMAL screen yields p2 = PopupDefault.
            PlayType.POPUP -> "Popup" + when (screenSize) {
                ScreenSize.NORMAL -> "Default"
                ScreenSize.FULL -> "Expand"
            }
            else -> null
        }?.let {
            mapOf("p2" to it)
        }
    } else {
        null
    }
