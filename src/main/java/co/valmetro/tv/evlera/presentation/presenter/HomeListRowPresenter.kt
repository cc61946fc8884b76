/*
 * Sets up home screen rows with the default focus zoom and MainRowHeaderPresenter headers. Each
 * new row grid keeps the selected card 54dp from its left edge and puts 16dp between cards. This
 * is the same layout as the clip video rows, with different numbers.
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

class HomeListRowPresenter(context: Context) : ListRowPresenter() {

    init {
        headerPresenter = MainRowHeaderPresenter(context)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val holder = super.createRowViewHolder(parent)
        val gridView: HorizontalGridView = (holder.view as ListRowView).gridView

        // 선택된 항목을 왼쪽에서 54dp 위치에 정렬
        gridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_HIGH_EDGE)
        gridView.windowAlignmentOffsetPercent = 0f
        // dpToPixel returns a fractional value, and toInt truncates it to whole pixels.
        gridView.windowAlignmentOffset = parent.context.dpToPixel(54f).toInt()

        gridView.itemAlignmentOffsetPercent = 0f

        gridView.setItemSpacing(parent.context.dpToPixel(16f).toInt())

        return holder
    }

    /**
     * Only delegates to the base class, so binding works exactly as in ListRowPresenter.
     */
    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
    }

}
