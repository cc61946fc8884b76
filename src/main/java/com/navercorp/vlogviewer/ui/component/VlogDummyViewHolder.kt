/*
 * Placeholder holder for component types that have no layout or holder. It reports a width of 0 dp
 * converted through dpToPx, and its color and bind overrides do nothing.
 */
package com.navercorp.vlogviewer.ui.component

import android.view.View
import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext

class VlogDummyViewHolder(itemView: View) :
  VlogComponentLayerView.ComponentViewHolder<VlogCustomData>(itemView) {

  override fun getWidthInPixels(): Int = 0f.dpToPx()

  // ***** 오버라이드 메소드  *****

  override fun applyComponentColor(backgroundColor: Int, contentColor: Int) {}
  override fun bindToView(data: VlogCustomData, dataContext: VlogUiContext?) {}
}
