/*
 * Bundles the clicked view, an integer type code and an optional extra payload that UI parts pass
 * to the event dispatcher.
 */
package com.navercorp.vlogviewer.ui

import android.view.View
import kotlin.jvm.JvmOverloads

/**
 * 클릭 이벤트에 필요한 요소를 모아놓은 클래스입니다.
 */
class VlogClickEvent @JvmOverloads constructor(
    val view: View,
    val type: Int,
    val extra: Any? = null
) {
    /**
     * Type codes are distinct negative values from -1000 to -1013; VlogCaptionButton sends
     * CAPTION.
     */
    companion object {
        const val OPTION = -1000
        const val CLOSE = -1001
        const val PLAY_CONTROL = -1002
        const val LIKE = -1003
        const val LIKE_MORE = -1004
        const val REPLY = -1005
        const val SHARE = -1006
        const val CAPTION = -1007
        const val OVERLAY_AUTHOR_INFO = -1008
        const val RETRY = -1009
        const val TAG = -1010
        const val REPLAY = -1011
        const val SUBSCRIBE = -1012
        const val CUSTOM = -1013
    }
}
