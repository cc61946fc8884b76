/*
 * Menu item view that inflates its own layout and fills its image and title from a HeaderVO or
 * from an image path.
 */
package co.valmetro.tv.evlera.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.HeaderVO
import co.valmetro.tv.evlera.utility.makeInvisible
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

class MenuView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context) : super(context, null) {
        initLayout()
    }

    private fun initLayout() {
        // With attachToRoot set to true, the layout's views become children of this view, which
        // the findViewById calls below rely on; both constructors run this.
        LayoutInflater.from(context).inflate(R.layout.custom_layout_menu_view, this, true)
    }

    fun setMenu(headerVO: HeaderVO) {
        findViewById<ImageView>(R.id.imgMenu).isSelected = headerVO.isSelected
        // This sets the background, while setImage loads into the image content, so both layers
        // can show at once.
        findViewById<ImageView>(R.id.imgMenu).setBackgroundResource(headerVO.header.image)
        findViewById<TextView>(R.id.textMenu).text = headerVO.header.title
    }

    fun setImage(thumbPath: String) {
        // Loads the path as a bitmap through the project's radius extension with 20, into the same
        // ImageView that setMenu styles.
        Glide.with(context).asBitmap().load(thumbPath).radius(20).into(findViewById<ImageView>(R.id.imgMenu))
    }

    fun hideMenuTitle() {
        // Only the title changes; the image stays as it was set.
        findViewById<TextView>(R.id.textMenu).makeInvisible()
    }

    fun showMenuTitle() {
        findViewById<TextView>(R.id.textMenu).makeVisible()
    }


}
