/*
 * Renders a date component in one of two layouts and recolors it. bindToView chooses the layout
 * from data.layout, binds the view binding for that layout and stores it together with the type.
 * applyComponentColor then reads the type and touches only the stored binding. If
 * applyComponentColor is called before the first bind, both bindings are null and nothing changes.
 */
package com.navercorp.vlogviewer.ui.component

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import com.navercorp.vlogcommon.data.models.components.DateLayoutType
import com.navercorp.vlogcommon.data.models.components.VlogDateCustomData
import com.navercorp.vlogcommon.util.formatter.VlogDateTimeFormatter
import com.navercorp.vlogviewer.databinding.VlogcommonComponentDateType1Binding
import com.navercorp.vlogviewer.databinding.VlogcommonComponentDateType2Binding
import com.navercorp.vlogviewer.ui.VlogComponentLayerView
import com.navercorp.vlogviewer.ui.VlogUiContext
import java.util.Locale

class VlogDateComponentViewHolder(itemView: View) :
  VlogComponentLayerView.ComponentViewHolder<VlogDateCustomData>(itemView) {

  // ***** 뷰 *****
  private var type1Binding: VlogcommonComponentDateType1Binding? = null
  private var type2Binding: VlogcommonComponentDateType2Binding? = null

  // ***** 변수 *****
  private var type: DateLayoutType = DateLayoutType.TYPE1

  // ***** 오버라이드 메소드  *****

  override fun applyComponentColor(backgroundColor: Int, contentColor: Int) {
    when (type) {
      DateLayoutType.TYPE1 -> {
        type1Binding?.apply {
          container.background.colorFilter =
            PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)
          tvDate.setTextColor(contentColor)
          divider.setBackgroundColor(contentColor)
          tvYearAndDay.setTextColor(contentColor)
        }
      }

      DateLayoutType.TYPE2 -> {
        type2Binding?.apply {
          // The second layout tints its text and divider with backgroundColor and has no container
          // to tint.
          tvDate.setTextColor(backgroundColor)
          divider.setBackgroundColor(backgroundColor)
          tvDay.setTextColor(backgroundColor)
        }
      }

      else -> {}
    }
  }

  @SuppressLint("SetTextI18n")
  override fun bindToView(data: VlogDateCustomData, dataContext: VlogUiContext?) {
    // Only a layout value of 1 yields TYPE1; every other value, including 0, falls to TYPE2.
    type = if (data.layout == 1) DateLayoutType.TYPE1 else DateLayoutType.TYPE2

    // Month and day are joined with a dot and no zero padding.
    val date = "${data.month}.${data.day}"
    // The formatter turns data.dayOfWeek into a name, which is then capitalized using the device's
    // default locale.
    val dayOfWeek = VlogDateTimeFormatter.convertDayOfWeek(data.dayOfWeek).capitalize(Locale.getDefault())

    when (type) {
      DateLayoutType.TYPE1 -> {
        // The binding is created again from itemView on every bind, so it follows the layout this
        // holder was inflated with.
        val binding = VlogcommonComponentDateType1Binding.bind(itemView)

        binding.apply {
          tvDate.text = date
          tvYearAndDay.text = "${data.year}\n$dayOfWeek"
        }

        type1Binding = binding
      }

      DateLayoutType.TYPE2 -> {
        val binding = VlogcommonComponentDateType2Binding.bind(itemView)

        binding.apply {
          tvDate.text = date
          tvDay.text = dayOfWeek
        }

        type2Binding = binding
      }

      else -> {}
    }
  }
}
