/*
 * A floating label that tracks the seek bar thumb and shows the title of the index section at the
 * seeking position. Progress changes reposition it and fill in the title. Leaving STATE5 or
 * unbinding hides it.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.databinding.VlogviewerThumbnailPreviewTitleBinding
import kotlin.jvm.JvmOverloads

internal class VlogThumbnailPreviewTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VlogViewerUi, VlogUiEventListener {

    /**
     * CreateMethod.BIND binds to views inflated into this layout, so the inflate in init must run
     * before first access.
     */
    private val binding by viewBinding<VlogviewerThumbnailPreviewTitleBinding>(CreateMethod.BIND)
    /**
     * The minimum gap kept from the parent's edges, in pixels; it is 0 when the attribute is
     * absent.
     */
    private var horizontalMargin = 0f
    private var uiContext: VlogUiContext? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.vlogviewer_thumbnail_preview_title, this, true)

        context.obtainStyledAttributes(attrs, R.styleable.VlogThumbnailPreviewTitle).apply {
            horizontalMargin =
                getDimension(R.styleable.VlogThumbnailPreviewTitle_title_horizontal_margin, 0f)
            recycle()
        }
    }

    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext
        uiContext.viewState.subscribe {
            // Only hides the label; it is shown only when progress changes.
            if (visibility == VISIBLE && it != VlogUiState.STATE5) {
                visibility = GONE
            }
        }
    }

    override fun onSeekBarProgressChanged(
        seekBar: SeekBar, progress: Int, fromUser: Boolean, fromTouch: Boolean
    ) {
        val timeMillis = progress.toLong()

        // This gives the thumb centre in parent coordinates, capped at the bar's right edge, minus
        // half the label width. Example: thumb bounds 100–140 and bar left 20 give 140; for a
        // label 80 wide the result is 100.
        val centerX = (
            seekBar.thumb.bounds.right - seekBar.thumb.bounds.width() / 2 + seekBar.left
        ).coerceAtMost(seekBar.right) - measuredWidth / 2

        (parent as ViewGroup).let {
            // The value is converted to the parent's frame and clamped. With a parent 400 wide, a
            // label 80 wide and a margin of 16, x stays within 16–304.
            x = (centerX - it.x).coerceAtLeast(
                horizontalMargin
            ).coerceAtMost(it.width - measuredWidth - horizontalMargin)
        }

        // Without an index list, visibility stays unchanged. A null seeking index falls back to 0.
        uiContext?.getIndexInfoList()?.let { indexInfoList ->
            val index = uiContext?.getSeekingIndex(timeMillis) ?: 0
            val title = indexInfoList[index].title
            // Null or blank titles hide the label.
            if (title.isNullOrBlank().not()) {
                binding.title.text = indexInfoList[index].title
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }
    }

    override fun unbind(uiContext: VlogUiContext) {
        visibility = GONE
        this.uiContext = null
    }
}
