/*
 * Extends the vertical grid presenter so the grid gets fixed spacing. After the base class sets up
 * the grid view, this class adds 52dp of top and bottom padding, 16dp between columns and 40dp
 * between rows.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context

import androidx.leanback.widget.VerticalGridPresenter

import co.valmetro.tv.evlera.utility.dpToPixel

// VerticalGridView 커스텀 확장 Presenter
class MoreViewGridPresenter(focusZoomFactor: Int, useFocusDimmer: Boolean) :
    VerticalGridPresenter(focusZoomFactor, useFocusDimmer) {

    /**
     * The base setup runs first, so the spacing and padding set here override its values.
     */
    override fun initializeGridViewHolder(vh: ViewHolder) {
        super.initializeGridViewHolder(vh)

        vh.gridView.let { gridView ->
            val context: Context = vh.view.context
            // Left and right padding keep their current values, and only top and bottom are
            // changed.
            gridView.setPadding(
                gridView.paddingLeft,
                context.dpToPixel(52f).toInt(),
                gridView.paddingRight,
                context.dpToPixel(52f).toInt()
            )
            gridView.horizontalSpacing = context.dpToPixel(16f).toInt()
            gridView.verticalSpacing = context.dpToPixel(40f).toInt()
        }
    }

}
