/*
 * Binds VideoPackagePosterVO items into leanback poster cards. onCreateViewHolder inflates
 * item_package_poster for each new holder, and onBindViewHolder fills a possibly reused view by
 * calling setImage, showPurchased and enableUpdate in turn. Each helper looks up its views by id
 * on every bind and writes both of its cases, so nothing from an item bound earlier is left
 * behind. The presenter keeps no state besides the Context it uses for inflation, strings, colors
 * and Glide, and onUnbindViewHolder does nothing.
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
import co.valmetro.tv.evlera.data.vo.VideoPackagePosterVO
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

class VideoPackagePosterPresenter(val context: Context) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_package_poster, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The cast smart-casts item for the calls below and throws ClassCastException for any
        // other type, so this presenter must only be given VideoPackagePosterVO items.
        item as VideoPackagePosterVO
        setImage(item, viewHolder)
        showPurchased(item, viewHolder)
        enableUpdate(item, viewHolder)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }

    private fun showPurchased(item: VideoPackagePosterVO, viewHolder: ViewHolder) {
        // The badge is shown for every package, purchased or not; only its check icon, text and
        // background change.
        viewHolder.view.findViewById<ConstraintLayout>(R.id.layoutBuyComplete).makeVisible()
        // A null isPurchased fails the == true check and is shown as not purchased.
        if (item.isPurchased == true) {
            viewHolder.view.findViewById<ImageView>(R.id.imgCheck).makeVisible()
            viewHolder.view.findViewById<TextView>(R.id.textBuy).text =
                context.getString(R.string.home_row_fragment_text_purchased_complete)
            viewHolder.view.findViewById<ConstraintLayout>(R.id.layoutBuyComplete)
                .setBackgroundResource(R.drawable.bg_2b2f33_70_r_2)
        } else {
            viewHolder.view.findViewById<ImageView>(R.id.imgCheck).makeGone()
            viewHolder.view.findViewById<TextView>(R.id.textBuy).text =
                context.getString(R.string.home_row_fragment_text_purchased)
            viewHolder.view.findViewById<ConstraintLayout>(R.id.layoutBuyComplete)
                .setBackgroundResource(R.drawable.bg_3fa2f4_r_2)
        }
    }

    private fun enableUpdate(item: VideoPackagePosterVO, viewHolder: ViewHolder) {
        // A null isUpdate takes the else branch, which writes the plain title so that a reused
        // view drops any colored label it had.
        if (item.isUpdate == true) {
            // The span's end is exclusive, so indices 0 to 6 of the formatted string get the
            // color; setSpan throws IndexOutOfBoundsException if that string is shorter than 7
            // characters.
            val spannable = SpannableString(
                context.getString(R.string.artist_row_fragment_text_update, item.title)
            )
            // Colors the leading update label of the title
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_eb455a)),
                0,
                7,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewHolder.view.findViewById<TextView>(R.id.textTitle).text = spannable
        } else {
            viewHolder.view.findViewById<TextView>(R.id.textTitle).text = item.title
        }
    }

    fun setImage(item: VideoPackagePosterVO, viewHolder: ViewHolder) {
        Glide.with(context)
            .asBitmap()
            .load(item.videoImageUrl)
            .radius(4)
            .placeholder(R.drawable.bg_default_poster)
            .into(viewHolder.view.findViewById<ImageView>(R.id.imageThumb))
    }
}
