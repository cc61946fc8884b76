/*
 * Shows a movie component, with a thumbnail, the title and a release date line, and recolors the
 * background and both text views on request.
 */
package com.navercorp.vlogviewer.ui.component

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.navercorp.vlogcommon.data.models.components.VlogMovieCustomData
import com.navercorp.vlogcommon.databinding.VlogcommonComponentMovieBinding
import com.navercorp.vlogcommon.util.VlogComponentUtil
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext

class VlogMovieComponentViewHolder(itemView: View) :
  VlogComponentLayerView.ComponentViewHolder<VlogMovieCustomData>(itemView) {

  // ***** 뷰 *****
  private val binding: VlogcommonComponentMovieBinding =
    VlogcommonComponentMovieBinding.bind(itemView)

  // ***** 오버라이드 메소드  *****

  override fun applyComponentColor(backgroundColor: Int, contentColor: Int) {
    binding.apply {
      // SRC_IN replaces the background drawable's color with backgroundColor within its existing
      // shape.
      backgroundView.background.colorFilter =
        PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
      tvMovieComponentTitle.setTextColor(contentColor)
      tvDate.setTextColor(contentColor)
    }
  }

  override fun bindToView(data: VlogMovieCustomData, dataContext: VlogUiContext?) {
    binding.apply {
      thumbnail.setImage(data.thumbnail)
      tvMovieComponentTitle.text = data.title
      // The release date text comes from VlogComponentUtil.getMovieReleaseDate, which receives the
      // item view's context and data.releaseDate, with its third argument fixed to false.
      tvDate.text = VlogComponentUtil.getMovieReleaseDate(itemView.context, data.releaseDate, false)
    }
  }
}
