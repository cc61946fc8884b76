/*
 * Inflates the buy-package card layout for a leanback row, and its bind and unbind steps do
 * nothing, so every card shows the layout's static content whatever item it is given.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R

class BuyPackagePresenter(val context: Context) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_buy_package, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {

    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {

    }

}
