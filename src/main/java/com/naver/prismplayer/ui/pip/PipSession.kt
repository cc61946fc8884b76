package com.naver.prismplayer.ui.pip

import android.graphics.Rect
import android.os.Bundle
import android.view.View

/**
 * The extras a picture-in-picture playback session is started with.
 */
object PipSession {
    const val KEY_SOURCE_RECT = "PipSession.sourceRect"

    /**
     * Puts the on-screen rect of [view], the view the picture-in-picture window starts from, into
     * [bundle]; a null view leaves it unchanged.
     */
    fun putSourceView(bundle: Bundle, view: View?): Bundle = bundle.apply {
        view?.let { putParcelable(KEY_SOURCE_RECT, Rect().also { rect -> it.getGlobalVisibleRect(rect) }) }
    }
}
