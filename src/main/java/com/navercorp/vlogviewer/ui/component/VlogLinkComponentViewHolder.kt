/*
 * Shows a link preview component, with a thumbnail, the page title and its domain, and recolors
 * the background and text on request.
 */
package com.navercorp.vlogviewer.ui.component

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.navercorp.vlogcommon.data.models.components.VlogOglinkCustomData
import com.navercorp.vlogcommon.databinding.VlogcommonComponentLinkBinding
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext

class VlogLinkComponentViewHolder(itemView: View) :
  VlogComponentLayerView.ComponentViewHolder<VlogOglinkCustomData>(itemView) {

  // ***** 뷰 *****
  private val binding: VlogcommonComponentLinkBinding =
    VlogcommonComponentLinkBinding.bind(itemView)

  // ***** 오버라이드 메소드  *****

  override fun applyComponentColor(backgroundColor: Int, contentColor: Int) {
    binding.apply {
      // SRC_IN recolors the background drawable with backgroundColor while keeping its shape; the
      // title and the domain text take contentColor.
      backgroundView.background.colorFilter =
        PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
      tvLinkComponentTitle.setTextColor(contentColor)
      tvLinkComponentUrl.setTextColor(contentColor)
    }
  }

  override fun bindToView(data: VlogOglinkCustomData, dataContext: VlogUiContext?) {
    binding.apply {
      // Loading the thumbnail is left to the thumbnail view's setImage; the URL text view is
      // filled from data.domain.
      thumbnail.setImage(data.thumbnail)
      tvLinkComponentTitle.text = data.title
      tvLinkComponentUrl.text = data.domain
    }
  }
}
