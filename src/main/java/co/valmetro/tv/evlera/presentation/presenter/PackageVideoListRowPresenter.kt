/*
 * Builds leanback list rows for package videos. The rows use MainRowHeaderPresenter for headers
 * and keep a fixed scroll position for the focused card.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.view.ViewGroup

import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter

import co.valmetro.tv.evlera.utility.dpToPixel

class PackageVideoListRowPresenter(context: Context, focusZoomFactor: Int) : ListRowPresenter(focusZoomFactor) {

    init {
        headerPresenter = MainRowHeaderPresenter(context)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        // The focused card's start edge (item offset 0%) is held 120 dp from the row's start, and
        // cards are spaced 16.5 dp apart. HIGH_EDGE alignment lets the row's end stop at the
        // window edge.
        return super.createRowViewHolder(parent).apply {
            (view as ListRowView).gridView.apply {
                windowAlignment = HorizontalGridView.WINDOW_ALIGN_HIGH_EDGE
                windowAlignmentOffsetPercent = 0f;
                windowAlignmentOffset = parent.context.dpToPixel(120f).toInt()
                itemAlignmentOffsetPercent = 0f
                setItemSpacing(parent.context.dpToPixel(16.5f).toInt())
            }
        }
    }
}
