/*
 * Shows one shopping item in the component layer, following the same pattern as the news holder.
 * applyComponentColor tints the background and the title and channel texts. bindToView fills the
 * thumbnail, the title and a channel line whose text depends on a flag.
 */
package com.navercorp.vlogviewer.ui.component

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

import com.navercorp.vlogcommon.data.models.components.VlogShoppingCustomData
import com.navercorp.vlogcommon.databinding.VlogcommonComponentShoppingBinding
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext

class VlogShoppingComponentViewHolder(
    itemView: View
) : VlogComponentLayerView.ComponentViewHolder<VlogShoppingCustomData>(itemView) {

    private val binding = VlogcommonComponentShoppingBinding.bind(itemView)

    override fun applyComponentColor(backgroundColor: Int, textColor: Int) {
        with(binding) {
            backgroundView.background.colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
            tvShoppingTitle.setTextColor(textColor)
            tvChannel.setTextColor(textColor)
        }
    }

    override fun bindToView(data: VlogShoppingCustomData, context: VlogUiContext?) {
        with(binding) {
            thumbnail.setImage(data.thumbnail)
            tvShoppingTitle.text = data.title
            // The flag is compared as a string. Only exactly "Y" shows the fixed compare-type
            // label from resources, while "N", lowercase "y" or any other value shows mallName.
            tvChannel.text = if (data.isCompareType == "Y") {
                itemView.context.getString(R.string.vlogcommon_material_shopping_list_compare_type)
            } else {
                data.mallName
            }
        }
    }
}
