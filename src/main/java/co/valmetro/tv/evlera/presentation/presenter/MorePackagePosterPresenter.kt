/*
 * Renders MorePackagePosterVO items as poster cards. On bind, the presenter loads the poster
 * image, sets the title, and shows the purchase badge, in that order. An item marked as updated
 * gets a formatted message whose first seven characters are coloured red. Otherwise the plain
 * title is shown. The purchase badge is always visible, and its icon, text and background depend
 * on isPurchased. Each branch sets every property it touches, so a reused card view does not keep
 * values from a previous item. Nothing is released on unbind.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.MorePackagePosterVO
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

class MorePackagePosterPresenter(val context: Context) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_more_package_poster, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The cast throws ClassCastException for any other item type.
        item as MorePackagePosterVO
        setImage(item, viewHolder)
        enableUpdate(item, viewHolder)
        showPurchased(item, viewHolder)
    }

    private fun enableUpdate(item: MorePackagePosterVO, viewHolder: ViewHolder) {
        // isUpdate is a nullable flag, and comparing with == true treats null the same as false.
        if (item.isUpdate == true) {
            val textMessage = context.getString(R.string.artist_row_fragment_text_update, item.title)
            val updateText = SpannableString(textMessage)
            val red = ContextCompat.getColor(context, R.color.red_eb455a)
            // The red span covers indices 0 to 7 of the formatted message, and setSpan throws if
            // the message is shorter than seven characters.
            updateText.setSpan(ForegroundColorSpan(red), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewHolder.view.findViewById<TextView>(R.id.textTitle).text = updateText
        } else {
            viewHolder.view.findViewById<TextView>(R.id.textTitle).text = item.title
        }
    }

    private fun showPurchased(item: MorePackagePosterVO, viewHolder: ViewHolder) {
        // The badge is shown before the branch runs, so it is visible for both purchased and
        // not-purchased items.
        viewHolder.view.findViewById<ConstraintLayout>(R.id.layoutBuyComplete).makeVisible()
        if (item.isPurchased == true) {
            viewHolder.view.findViewById<ImageView>(R.id.imgCheck).makeVisible()
            viewHolder.view.findViewById<TextView>(R.id.textBuy).text =
                context.getString(R.string.home_row_fragment_text_purchased_complete)
            viewHolder.view.findViewById<ConstraintLayout>(R.id.layoutBuyComplete)
                .setBackgroundResource(R.drawable.bg_2b2f33_70_r_2)
        } else {
            // Hiding the check icon here undoes the purchased state on a recycled view.
            viewHolder.view.findViewById<ImageView>(R.id.imgCheck).makeGone()
            viewHolder.view.findViewById<TextView>(R.id.textBuy).text =
                context.getString(R.string.home_row_fragment_text_purchased)

            viewHolder.view.findViewById<ConstraintLayout>(R.id.layoutBuyComplete)
                .setBackgroundResource(R.drawable.bg_3fa2f4_r_2)
        }
    }

    fun setImage(item: MorePackagePosterVO, viewHolder: ViewHolder) {
        // Loads the poster as a bitmap with 4-pixel rounded corners, showing
        // bg_default_more_poster until the image is ready.
        Glide.with(context)
            .asBitmap()
            .load(item.videoImageUrl)
            .radius(4)
            .placeholder(R.drawable.bg_default_more_poster)
            .into(viewHolder.view.findViewById<ImageView>(R.id.imageThumb))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {

    }

}
