/*
 * Shows a book component, with a thumbnail, a title and a joined author list, and recolors its
 * text on request.
 */
package com.navercorp.vlogviewer.ui.component

import android.text.TextUtils
import android.view.View
import com.navercorp.vlogcommon.data.models.components.VlogBookCustomData
import com.navercorp.vlogcommon.databinding.VlogcommonComponentBookBinding
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext

class VlogBookComponentViewHolder(itemView: View) :
        VlogComponentLayerView.ComponentViewHolder<VlogBookCustomData>(itemView) {

  // ***** 뷰 *****
  private val binding: VlogcommonComponentBookBinding =
      VlogcommonComponentBookBinding.bind(itemView)

  // ***** 오버라이드 메소드  *****

  override fun applyComponentColor(backgroundColor: Int, contentColor: Int) {
    binding.apply {
      // Both text views take backgroundColor; contentColor is not applied here.
      tvTitle.setTextColor(backgroundColor)
      tvAuthor.setTextColor(backgroundColor)
    }
  }

  override fun bindToView(data: VlogBookCustomData, dataContext: VlogUiContext?) {
    binding.apply {
      thumbnail.setImage(data.thumbnail)
      tvTitle.text = data.title

      data.author?.let {
        // Authors are joined with a comma and a tab, so a list of "A" and "B" becomes "A,\tB"; a
        // null author list skips the assignment entirely.
        val authors = TextUtils.join(",\t", it)
        tvAuthor.text = authors
      }
    }
  }
}
