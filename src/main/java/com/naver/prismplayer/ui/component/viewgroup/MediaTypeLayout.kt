/*
 * Replaces its whole child tree with one of two inflated layouts, chosen by whether the current
 * playback is an ad. Both layout ids come from XML attributes, falling back to UiResources
 * defaults. onAttach subscribes to the ad flag, inflates the chosen layout into this view and
 * binds each inflated view to the nearest PrismPlayerView. currentLayoutId skips re-inflation when
 * the flag repeats.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.OverlayContainer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.utils.findParentOfType
import com.naver.prismplayer.utils.findViewOfType
import com.naver.prismplayer.utils.forEachDescendant
import kotlin.jvm.JvmOverloads

/**
 * 현재 재생 중인 [Media]의 [MediaType]에 따라 미리 지정된 디자인으로 변환해주는 Layout
 */
open class MediaTypeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), UiContextListener {

    private var primaryLayoutId: Int = UiResources.LayoutIds.PLAYER_NORMAL

    private var secondaryLayoutId: Int = UiResources.LayoutIds.PLAYER_RADIO

    /**
     * -1 means nothing has been inflated yet.
     */
    private var currentLayoutId: Int = -1

    init {
        val ta = context.obtainStyledAttributes(attrs, UiResources.Styleable.MediaTypeLayout)
        primaryLayoutId =
            ta.getResourceId(UiResources.Styleable.MediaTypeLayout_mediaTypePrimary, primaryLayoutId)
        secondaryLayoutId =
            ta.getResourceId(
                UiResources.Styleable.MediaTypeLayout_mediaTypeSecondary,
                secondaryLayoutId
            )
        ta.recycle()
    }

    /**
     * Looks first for an ancestor PrismPlayerView, then searches the subtree of an ancestor
     * OverlayContainer. It is evaluated again on every read and is null when neither search finds
     * one, in which case binding is skipped.
     */
    private val prismPlayerView: PrismPlayerView?
        get() = findParentOfType(PrismPlayerView::class.java)
            ?: findParentGroup { it is OverlayContainer }?.findViewOfType(PrismPlayerView::class.java)

    override fun onAttach(uiContext: PrismUiContext) {
        // Reset so the first isAd value after attaching always inflates, even if the same layout
        // was shown before.
        currentLayoutId = -1
        uiContext.isAd.subscribe {
            val layoutId = if (it) primaryLayoutId else secondaryLayoutId
            // For example, if isAd is true twice in a row, the second value matches
            // currentLayoutId and the existing views are kept.
            if (primaryLayoutId != -1 && secondaryLayoutId != -1 && currentLayoutId != layoutId) {
                removeAllViews()
                val root = LayoutInflater.from(context).inflate(layoutId, this)
                root.forEachDescendant {
                    prismPlayerView?.bindView(it)
                }
                currentLayoutId = layoutId
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
    }
}
