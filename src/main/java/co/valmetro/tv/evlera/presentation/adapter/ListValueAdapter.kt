/*
 * Shows ValueVO entries as rows, one item_value layout each. Each item's isSelected decides the
 * row's selected flag, text style and colour, and whether the row asks for focus. Clicks go to
 * onValueListener. That listener must be assigned before any row is clicked, or reading the
 * lateinit property throws.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.ValueVO
import co.valmetro.tv.evlera.ui.listener.OnValueListener

class ListValueAdapter : BaseAdapter<ValueVO>() {

    lateinit var onValueListener: OnValueListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ValueVO> {
        val view = createView(parent, R.layout.item_value)
        return ValueViewHolder(view)
    }

    inner class ValueViewHolder(private val view: View) : BaseViewHolder<ValueVO>(view) {

        override fun bind(item: ValueVO) {
            view.apply {
                // Holders are reused, so the selected flag is set on every bind, not only when it
                // is true.
                isSelected = item.isSelected
                setOnClickListener {
                    onValueListener.onClick(item)
                }

                initTextValue(context, item, findViewById<TextView>(R.id.textValue))

                // Focus is requested while binding, so the selected value gets focus when the list
                // appears. If several items are selected, the one bound last keeps focus.
                if (item.isSelected) {
                    requestFocus()
                }
            }
        }
    }

    private fun initTextValue(context: Context, item: ValueVO, textValue: TextView) {
        with(textValue) {
            // For example, valueName "A" with subValueName "B" shows "A (B)". An empty
            // subValueName shows just "A".
            text = if (item.subValueName.isEmpty()) {
                "${item.valueName}"
            } else {
                "${item.valueName} (${item.subValueName})"
            }

            // The text appearance is applied before the colour so that the explicit colour set
            // next takes precedence. Unselected rows use a colour state list, so their text colour
            // can change with the view's state.
            if (item.isSelected) {
                TextViewCompat.setTextAppearance(this, R.style.noto_sans_14_M)
                setTextColor(ContextCompat.getColor(context, R.color.light_gray_f9f9f9))
            } else {
                TextViewCompat.setTextAppearance(this, R.style.noto_sans_14_R)
                setTextColor(ContextCompat.getColorStateList(context, R.color.selector_btn_text))
            }
        }
    }
}
