/*
 * Mutable data class for one tracking entry: type, event, URL, optional timing and callback data.
 */
package com.naver.prismplayer.api.playinfo.dash

data class Tracking(
    var type: String,
    var event: String,
    var url: String,
    var timeTable: List<Int>? = null,
    var callbackData: Map<String, String>? = null
)
