/*
 * Renders a "more" tile in a leanback row. onBindViewHolder casts each item to MoreViewVO, then
 * writes its video count and sizes layoutMore by the item's type. Sizes are computed with the
 * bound view's own context.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.MoreViewVO
import co.valmetro.tv.evlera.utility.dpToPixel

import kotlinx.android.synthetic.main.item_more_view.view.*

class MoreViewPresenter(val context: Context) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_view, null))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {

        val context = viewHolder.view.context
        val data = item as MoreViewVO
        val h: Int

        // Count text is written only when videoCount is present and not 0; otherwise it is cleared.
        if(data.videoCount != null && data.videoCount != 0) {
            // For a videoCount of 12 the text reads (12).
            viewHolder.view.textCount.setText("(" + data.videoCount + ")")
        } else {
            viewHolder.view.textCount.setText("")
        }

        // Types 2 and 3 get a 167 dp tall layout and every other type gets 161 dp. The dpToPixel
        // result is truncated by toInt.
        h = if (data.type == 2 || data.type == 3) {
            context.dpToPixel(167f).toInt()
        } else {
            context.dpToPixel(161f).toInt()
        }

        viewHolder.view.layoutMore.layoutParams.height = h

        // Assigning the params back makes the view request a new layout, so the height changed in
        // place above takes effect.
        viewHolder.view.layoutMore.layoutParams =  viewHolder.view.layoutMore.layoutParams
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {

    }
}
