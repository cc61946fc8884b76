/*
 * Predicate that returns true only when the given ViewGroup is a PrismPlayerView instance.
 */
package com.naver.prismplayer.ui.component.multiview

import android.view.ViewGroup
import com.naver.prismplayer.ui.PrismPlayerView

internal object GridMultiViewLayoutFindMultiView1 : Function1<ViewGroup, Boolean> {
    override fun invoke(it: ViewGroup) = it is PrismPlayerView
}
