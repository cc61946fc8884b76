/*
 * Configures leanback list rows for the player. The focused item's start edge sits at
 * lb_browse_padding_start from the row's start, and HIGH_EDGE alignment lets the last item stop at
 * the window's end.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.view.ViewGroup

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter

import co.valmetro.tv.evlera.R

class PlayerListRowPresenter(focusZoomFactor: Int) : ListRowPresenter(focusZoomFactor) {

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        return super.createRowViewHolder(parent).apply {
            (view as ListRowView).gridView.apply {
                windowAlignment = HorizontalGridView.WINDOW_ALIGN_HIGH_EDGE
                windowAlignmentOffsetPercent = 0f;
                // Takes the offset from a leanback dimension resource in pixels rather than a
                // fixed dp value.
                windowAlignmentOffset = parent.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start)
                itemAlignmentOffsetPercent = 0f
            }
        }
    }
}
