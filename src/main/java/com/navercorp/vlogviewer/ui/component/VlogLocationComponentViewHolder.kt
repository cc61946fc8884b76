/*
 * Shows a place component: its title and a pin icon chosen from the layer type and the current
 * colors. bindToView stores the layer type in locationType, and applyComponentColor reads it to
 * choose between the place_naver pins and the global pins. Colors applied before the first bind
 * therefore treat the place as not place_naver.
 */
package com.navercorp.vlogviewer.ui.component

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.navercorp.vlogcommon.data.models.components.VlogPlaceCustomData
import com.navercorp.vlogcommon.databinding.VlogcommonComponentLocationBinding
import com.navercorp.vlogcommon.util.VlogColorUtils
import com.navercorp.vlogcommon.util.replaceSpaceToNoBreakSpaceChar
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext

class VlogLocationComponentViewHolder(itemView: View) :
  VlogComponentLayerView.ComponentViewHolder<VlogPlaceCustomData>(itemView) {

  // ***** 뷰 *****
  private val binding: VlogcommonComponentLocationBinding =
    VlogcommonComponentLocationBinding.bind(itemView)

  // ***** 변수 *****
  private var locationType: String? = null

  // ***** 오버라이드 메소드  *****

  override fun applyComponentColor(backgroundColor: Int, contentColor: Int) {
    binding.apply {
      backgroundView.background.colorFilter =
        PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
      locationComponentTitle.setTextColor(contentColor)
      val isNaverPlace = (locationType == "place_naver")

      // The first matching branch wins. A place_naver place whose background is white once alpha
      // is removed gets the gr pin even when contentColor is black. Colors other than exact black
      // or white fall to the else branch, so a place that is not place_naver and has gray text
      // also gets the place_naver gr pin.
      val iconResId = when {

        // 배경색이 white + 네이버플레이스인 경우
        isNaverPlace && VlogColorUtils.getAlphaRemovedColor(backgroundColor) == Color.WHITE ->
          R.drawable.ic_vlog_editor_sticker_naver_pin_gr


        // 글자색이 black + 네이버플레이스인 경우
        isNaverPlace && contentColor == Color.BLACK ->
          R.drawable.ic_vlog_editor_sticker_naver_pin_bk

        // 글자색이 black + 네이버플레이스가 아닌 경우
        !isNaverPlace && contentColor == Color.BLACK ->
          R.drawable.ic_vlog_editor_sticker_global_pin_bk

        // 글자색이 white + 네이버플레이스인 경우
        isNaverPlace && contentColor == Color.WHITE ->
          R.drawable.ic_vlog_editor_sticker_naver_pin_wh

        // 글자색이 white + 네이버플레이스가 아닌 경우
        !isNaverPlace && contentColor == Color.WHITE ->
          R.drawable.ic_vlog_editor_sticker_global_pin_wh

        // default
        else -> R.drawable.ic_vlog_editor_sticker_naver_pin_gr
      }

      locationImg.setImageResource(iconResId)
    }
  }

  override fun bindToView(data: VlogPlaceCustomData, dataContext: VlogUiContext?) {
    // A null title sets null text; otherwise the title passes through
    // replaceSpaceToNoBreakSpaceChar before it is shown.
    binding.locationComponentTitle.text = data.title?.replaceSpaceToNoBreakSpaceChar()
    locationType = data.layerViewHolderType
  }
}
