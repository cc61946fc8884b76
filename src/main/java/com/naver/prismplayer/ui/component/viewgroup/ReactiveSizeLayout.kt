/*
 * Resizes and repositions a FrameLayout according to the playback rate of the attached
 * PrismUiContext. Ten pixel dimensions are read once from styled attributes at construction. After
 * onAttach, each playbackRate emission picks the expanded set when the rate is at least 1f and the
 * collapsed set otherwise. The chosen size becomes both width and height, and the chosen margins
 * are written into the current layout params. The params are then reassigned so the parent lays
 * the view out again.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources

/**
 * PrismUIContext 의 재생 속도에 따라 크기와 위치가 달라지는 [FrameLayout]
 *
 *  - 테마의 style 에 정의하거나
 *  - XML 내에서 [collapsedSize] 와 [expandedSize] 속성으로 변경
 * - PlaybackRate < 1f && width==height == collapsedSize 크기와 margin indicator
 * - PlaybackRate >= 1f && width==height==expandedSize 크기와 margin indicator
 *
 *
 */
open class ReactiveSizeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiContextListener {

    /**
     * Side length used for both width and height when the rate is below 1f; it stays 0 unless set
     * by attribute, and while either size is 0 no size is applied at all.
     */
    private var collapsedSize = 0
    private var expandedSize = 0
    private var collapsedTopMargin = 0
    private var expandedTopMargin = 0
    private var collapsedBottomMargin = 0
    private var expandedBottomMargin = 0
    private var collapsedLeftMargin = 0
    private var expandedLeftMargin = 0
    private var collapsedRightMargin = 0
    private var expandedRightMargin = 0


    /**
     * Reads each dimension as whole pixels and keeps the 0 field default when the attribute is
     * absent; the TypedArray is recycled after the last read, so no read may be placed after
     * recycle().
     */
    init {
        context.obtainStyledAttributes(
            attrs,
            UiResources.Styleable.ReactiveSizeLayout
        ).apply {
            collapsedSize = getDimensionPixelSize(
                UiResources.Styleable.ReactiveSizeLayout_collapsedSize,
                collapsedSize
            )
            expandedSize = getDimensionPixelSize(
                UiResources.Styleable.ReactiveSizeLayout_expandedSize,
                expandedSize
            )
            collapsedTopMargin =
                getDimensionPixelSize(
                    UiResources.Styleable.ReactiveSizeLayout_collapsedTopMargin,
                    collapsedTopMargin
                )
            collapsedBottomMargin =
                getDimensionPixelSize(
                    UiResources.Styleable.ReactiveSizeLayout_collapsedBottomMargin,
                    collapsedBottomMargin
                )
            collapsedLeftMargin =
                getDimensionPixelSize(
                    UiResources.Styleable.ReactiveSizeLayout_collapsedLeftMargin,
                    collapsedLeftMargin
                )
            collapsedRightMargin =
                getDimensionPixelSize(
                    UiResources.Styleable.ReactiveSizeLayout_collapsedRightMargin,
                    collapsedRightMargin
                )

            expandedTopMargin =
                getDimensionPixelSize(
                    UiResources.Styleable.ReactiveSizeLayout_expandedTopMargin,
                    expandedTopMargin
                )
            expandedBottomMargin =
                getDimensionPixelSize(
                    UiResources.Styleable.ReactiveSizeLayout_expandedBottomMargin,
                    expandedBottomMargin
                )
            expandedLeftMargin =
                getDimensionPixelSize(
                    UiResources.Styleable.ReactiveSizeLayout_expandedLeftMargin,
                    expandedLeftMargin
                )
            expandedRightMargin =
                getDimensionPixelSize(
                    UiResources.Styleable.ReactiveSizeLayout_expandedRightMargin,
                    expandedRightMargin
                )
        }.recycle()
    }

    override fun onAttach(uiContext: PrismUiContext) {
        // Each emitted rate recomputes size and margins from scratch, so nothing depends on the
        // previous value; layoutParams must already be present when a value arrives, since width
        // and height are written through it.
        uiContext.playbackRate.subscribe { value ->
            layoutParams.apply {
                when {
                    // Exactly 1f counts as expanded: for example a rate of 0.5f picks
                    // collapsedSize, while 1f or 1.5f picks expandedSize.
                    value >= 1f -> expandedSize
                    else -> collapsedSize
                }.let {
                    // Size changes only when both sizes are positive; for example expandedSize
                    // 48px with collapsedSize 0 leaves width and height as they were.
                    if (expandedSize > 0 && collapsedSize > 0) {
                        width = it
                        height = it
                    }
                }

                when {
                    // Unlike the size, margins are written whenever the params are one of the
                    // handled types, so a margin attribute left unset puts a 0 margin on that side
                    // for that state.
                    value >= 1f -> expandedLeftMargin
                    else -> collapsedLeftMargin
                }.let { leftMargin ->
                    when {
                        value >= 1f -> expandedRightMargin
                        else -> collapsedRightMargin
                    }.let { rightMargin ->
                        when {
                            value >= 1f -> expandedTopMargin
                            else -> collapsedTopMargin
                        }.let { topMargin ->
                            when {
                                value >= 1f -> expandedBottomMargin
                                else -> collapsedBottomMargin
                            }.let { bottomMargin ->
                                when (this) {
                                    is LinearLayout.LayoutParams -> {
                                        // Only these four params types receive margins, each
                                        // through its own branch; any other type falls to the
                                        // empty else branch and keeps its existing margins.
                                        this@apply.leftMargin = leftMargin
                                        this@apply.rightMargin = rightMargin
                                        this@apply.topMargin = topMargin
                                        this@apply.bottomMargin = bottomMargin
                                    }

                                    is RelativeLayout.LayoutParams -> {
                                        this@apply.leftMargin = leftMargin
                                        this@apply.rightMargin = rightMargin
                                        this@apply.topMargin = topMargin
                                        this@apply.bottomMargin = bottomMargin
                                    }

                                    is FrameLayout.LayoutParams -> {
                                        this@apply.leftMargin = leftMargin
                                        this@apply.rightMargin = rightMargin
                                        this@apply.topMargin = topMargin
                                        this@apply.bottomMargin = bottomMargin
                                    }

                                    is ConstraintLayout.LayoutParams -> {
                                        this@apply.leftMargin = leftMargin
                                        this@apply.rightMargin = rightMargin
                                        this@apply.topMargin = topMargin
                                        this@apply.bottomMargin = bottomMargin
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                    }
                }
            }.let {
                // Reassigning the same params object through setLayoutParams makes the view
                // request a new layout; changing the fields alone would not.
                layoutParams = it
            }
        }
    }

    /**
     * Nothing is undone here, so the size and margins last applied stay on the view.
     */
    override fun onDetach(uiContext: PrismUiContext) {
    }


}
