/*
 * Supplies row headers that show a ListRow's header name in a custom layout. Each bind sets a
 * fixed alpha on the header view.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter

import co.valmetro.tv.evlera.R

class MainRowHeaderPresenter(val context: Context) : RowHeaderPresenter() {
    class MainRowHeaderViewHolder(v: View) : RowHeaderPresenter.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        /**
         * Inflating with parent and false applies the parent's layout params without attaching the
         * view.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_row_header, parent, false)
        return MainRowHeaderViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        item as ListRow
        // If a row has no headerItem, the title is left untouched, so a reused header view keeps
        // its earlier text.
        if (item.headerItem != null) {
            viewHolder.view.findViewById<TextView>(R.id.textTitle).text = item.headerItem.name
        }

        // Alpha is set to 0.6 on every bind, whatever the row's state.
        viewHolder.view.alpha = 0.6f
    }
}
