/*
 * Camera tile model for ItemAdapter: columnCount returns the data-binding variable id and spacing
 * returns the tile's layout id. darkTheme chooses the background color.
 */
package co.valmetro.evlera.ui.picker.grid.base

import android.graphics.Color
import co.valmetro.evlera.base.model.BR
import co.valmetro.evlera.ui.picker.R

class CameraItem(
    val darkTheme: Boolean,
    val listener: CameraItemListener
) : GridLayoutConfig {

    interface CameraItemListener {
        fun onClick()
    }

    override val columnCount: Int
        get() = BR.item

    override val spacing: Int
        get() = R.layout.item_picker_camera

    val backgroundColor: Int
        get() = when (darkTheme) {
            true -> Color.parseColor("#ff282828")
            false -> Color.parseColor("#ffc8c8c8")
        }
}
