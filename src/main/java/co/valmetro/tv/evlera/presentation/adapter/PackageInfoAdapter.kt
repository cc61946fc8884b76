/*
 * Shows InfoVO entries as a title and body pair, one item_package_info row each. It has no click,
 * key or focus handling, and it relies on BaseAdapter's default diffing.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.InfoVO

class PackageInfoAdapter : BaseAdapter<InfoVO>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<InfoVO> {
        val view = createView(parent, R.layout.item_package_info)
        return PackageInfoViewHolder(view)
    }

    inner class PackageInfoViewHolder(private val view: View) : BaseViewHolder<InfoVO>(view) {

        /**
         * Both text views are written on every bind, so a reused holder never keeps text from its
         * previous item.
         */
        override fun bind(item: InfoVO) {
            view.apply {
                findViewById<TextView>(R.id.textTitle).text = item.title
                findViewById<TextView>(R.id.textBody).text = item.body
            }
        }
    }
}
