/*
 * Sets up the row that holds clip video cards. It applies the caller's focus zoom factor and uses
 * MainRowHeaderPresenter for headers. Each new row grid keeps the selected card 120dp from its
 * left edge and puts 16.5dp between cards.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.view.ViewGroup

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter

import co.valmetro.tv.evlera.utility.dpToPixel

class ClipVideoListRowPresenter(context: Context, focusZoomFactor: Int) :
    ListRowPresenter(focusZoomFactor) {
    init {
        headerPresenter = MainRowHeaderPresenter(context)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val holder = super.createRowViewHolder(parent)
        val gridView: HorizontalGridView = (holder.view as ListRowView).gridView

        // 선택된 항목을 왼쪽에서 120dp 위치에 정렬
        gridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_HIGH_EDGE)
        // With percent 0, the alignment point is set only by the fixed pixel offset below,
        // measured from the high edge.
        gridView.windowAlignmentOffsetPercent = 0f
        gridView.windowAlignmentOffset = parent.context.dpToPixel(120f).toInt()

        // Item offset percent 0 lines up each card's own starting edge with that point, not its
        // centre.
        gridView.itemAlignmentOffsetPercent = 0f

        // 16.5dp is converted to pixels and then truncated by toInt, so fractional pixels are
        // dropped.
        gridView.setItemSpacing(parent.context.dpToPixel(16.5f).toInt())

        return holder
    }
}
