/*
 * Shows one news item in the component layer. The binding is resolved once from itemView.
 * bindToView fills the thumbnail, publisher and title from the data, and applyComponentColor
 * separately tints the background and both text views.
 */
package com.navercorp.vlogviewer.ui.component

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

import com.navercorp.vlogcommon.data.models.components.VlogNewsCustomData
import com.navercorp.vlogcommon.databinding.VlogcommonComponentNewsBinding
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext

class VlogNewsComponentViewHolder(
    itemView: View
) : VlogComponentLayerView.ComponentViewHolder<VlogNewsCustomData>(itemView) {
    private val binding = VlogcommonComponentNewsBinding.bind(itemView)

    override fun applyComponentColor(backgroundColor: Int, textColor: Int) {
        with(binding) {
            // SRC_IN keeps the drawable's shape and alpha but replaces its color with
            // backgroundColor, so any rounded or masked outline survives the tint.
            backgroundView.background.colorFilter = PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
            tvNewsTitle.setTextColor(textColor)
            tvNewsPublisher.setTextColor(textColor)
        }
    }

    override fun bindToView(data: VlogNewsCustomData, context: VlogUiContext?) {
        with(binding) {
            thumbnail.setImage(data.thumbnail)
            tvNewsPublisher.text = data.officeName
            tvNewsTitle.text = data.title
        }
    }
}
