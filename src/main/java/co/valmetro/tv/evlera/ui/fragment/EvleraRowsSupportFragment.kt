/*
 * Gives Leanback row fragments a shared focus effect for item views. Each handler installs a
 * focus-change listener on the item's view that grows it to 1.06 scale when focused and returns it
 * to 1.0 when focus leaves, over 200 ms. The two-argument form also sets the row header to full
 * opacity on focus and dims it to 0.6 on blur. A view holds one focus-change listener, so a later
 * call on the same view replaces the earlier one.
 */
package co.valmetro.tv.evlera.ui.fragment

import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter
import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator

/**
 * Leanback의 RowsSupportFragment를 상속 받은 Base Fragment로 RowsSupportFragment의 Focus 효과를 공통 적용 할 수 있다.
 */
open class EvleraRowsSupportFragment : RowsSupportFragment() {

    /**
     * The header alpha is set by each item's listener, so focus moving into or out of the row's
     * items changes its header's opacity.
     */
    fun handlingFocusEventItemRow(rowViewHolder: RowPresenter.ViewHolder, itemViewHolder: Presenter.ViewHolder) {
        itemViewHolder.view.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                rowViewHolder.headerViewHolder.view.alpha = 1f
                // The X and Y scales use separate animators that start together and run in
                // parallel. At 1.06, a 200 px wide card is drawn at 212 px, and its layout size
                // does not change.
                ViewPropertyObjectAnimator.animate(itemViewHolder.view)
                    .setDuration(200)
                    .scaleX(1.06f)
                    .start()
                ViewPropertyObjectAnimator.animate(itemViewHolder.view)
                    .setDuration(200)
                    .scaleY(1.06f)
                    .start()

            } else {
                // This dims the header while the item is unfocused.
                rowViewHolder.headerViewHolder.view.alpha = 0.6f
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

    /**
     * This is the same scale effect without touching any row header.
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
