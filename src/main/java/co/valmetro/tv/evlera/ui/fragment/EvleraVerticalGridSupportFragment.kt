/*
 * Gives Leanback vertical grid fragments the same item focus effect. A focus-change listener
 * scales the item view to 1.06 on focus and back to 1.0 on blur, each axis animated separately
 * over 200 ms.
 */
package co.valmetro.tv.evlera.ui.fragment

import androidx.leanback.app.VerticalGridSupportFragment
import androidx.leanback.widget.Presenter
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator

/**
 * Leanback의 VerticalGridSupportFragment를 상속 받은 Base Fragment로 VerticalGridSupportFragment의 Focus 효과를 공통 적용 할 수 있다.
 */
open class EvleraVerticalGridSupportFragment : VerticalGridSupportFragment() {

    /**
     * Call this once per item view holder. A new call replaces any focus-change listener already
     * on that view.
     */
    fun handlingFocusEventItemRow(itemViewHolder: Presenter.ViewHolder) {
        itemViewHolder.view.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                ViewPropertyObjectAnimator.animate(itemViewHolder.view)
                    .setDuration(200)
                    .scaleX(1.06f)
                    .start()
                ViewPropertyObjectAnimator.animate(itemViewHolder.view)
                    .setDuration(200)
                    .scaleY(1.06f)
                    .start()

            } else {
                ViewPropertyObjectAnimator.animate(itemViewHolder.view)
                    .setDuration(200)
                    .scaleX(1.0f)
                    .start()
                ViewPropertyObjectAnimator.animate(itemViewHolder.view)
                    .setDuration(200)
                    .scaleY(1.0f)
                    .start()
            }
        }
    }
}
