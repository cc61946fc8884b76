/*
 * Hosts a multi-view child inside the enclosing PrismPlayerView, choosing grid or list. The choice
 * comes from the layoutType XML attribute or, if that is absent, from the current media's track
 * count. Each attach to a ui context or onLoaded rebuilds the child: the old one is unbound and
 * removed, and the new one is added and bound to the player view. The layout is visible only if
 * that rebuild succeeded.
 */
package com.naver.prismplayer.ui.component.multiview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.utils.findParentOfType
import com.naver.prismplayer.video.MultiView

open class MultiViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
), EventListener, UiContextListener, MultiView.Callback {

    private var uiContext: PrismUiContext? = null
    private var layoutType: Type? = null
    private var attachedView: View? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            UiResources.Styleable.MultiViewLayout
        ).apply {
            val layoutTypeIndex =
                UiResources.Styleable.MultiViewLayout_layoutType
            if (hasValue(layoutTypeIndex)) {
                // The attribute's int is used as an ordinal into Type, so 0 means GRID and 1 means
                // LIST.
                layoutType =
                    Type.values()[getInt(layoutTypeIndex, 0)]
            }
            recycle()
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        refreshVisibility()
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    fun attachPlayerView(): Boolean {
        // Returns false and keeps any earlier child when there is no PrismPlayerView ancestor or
        // no player media; onDetach clears uiContext, so later calls fail.
        val playView = findParentOfType(PrismPlayerView::class.java) ?: return false
        val media = uiContext?.player?.run { media } ?: return false

        attachedView?.let {
            playView.unbindView(it)
            removeView(it)
        }
        val layout = createLayout(context, media)
        // Index 0 puts the child beneath any siblings already in this FrameLayout.
        addView(layout, 0)
        playView.bindView(layout)
        attachedView = layout
        return true
    }

    open fun createLayout(context: Context, media: Media): View {
        var type = layoutType
        if (type == null) {
            // Without an explicit type, a set of exactly GRID_ITEM_COUNT tracks is shown as a grid.
            val set = media.multiTrackSet
            // For example, 7 tracks gives GRID, while 6, 8 or a null set gives LIST.
            type = if (set?.multiTracks?.size == GRID_ITEM_COUNT) {
                Type.GRID
            } else {
                Type.LIST
            }
        }
        return when (type) {
            Type.GRID -> GridMultiViewLayout(context)
            Type.LIST -> ListMultiViewLayout(context)
        }
    }

    fun refreshVisibility() {
        visibility = if (attachPlayerView()) VISIBLE else GONE
    }

    override fun onLoaded() {
        refreshVisibility()
    }

    enum class Type {
        GRID,
        LIST
    }

    companion object {
        const val GRID_ITEM_COUNT = 7
    }

}
