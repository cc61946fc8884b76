/*
 * Shows a static home top tile. Each holder inflates item_home_top with the constructor's context,
 * and binding ignores the item, so every bound item looks the same.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R

class TopPresenter(val context: Context) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_top, null))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Nothing to do here
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Nothing to do here
    }
}
