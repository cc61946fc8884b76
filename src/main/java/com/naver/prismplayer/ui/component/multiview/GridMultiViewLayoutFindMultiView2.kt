/*
 * Predicate that returns true only when the given View is a MultiView; all other views give false.
 */
package com.naver.prismplayer.ui.component.multiview

import android.view.View
import com.naver.prismplayer.video.MultiView

internal object GridMultiViewLayoutFindMultiView2 : Function1<View, Boolean> {
    override fun invoke(it: View) = it is MultiView
}
