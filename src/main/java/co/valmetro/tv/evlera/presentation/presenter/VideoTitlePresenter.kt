/*
 * Binds VideoTitleVO items into leanback video cards built from the item_video_title layout.
 * onBindViewHolder casts the item and runs a fixed series of helpers, each looking up views by id,
 * which set the thumbnail, the imgMembership icon, the progress bar's visibility, the title with
 * an optional colored label, the purchase badge, the package category, the duration text and the
 * date, and then it sets the progress bar's range last. Every helper writes both its shown and its
 * hidden case because leanback reuses holders, so a view may still carry a previous item's state.
 * Only the Context is held, and onUnbindViewHolder does nothing.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.VideoTitleVO
import co.valmetro.tv.evlera.utility.convertSecondsToHhMmSs
import co.valmetro.tv.evlera.utility.convertYyyyMmDd
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

class VideoTitlePresenter(val context: Context) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_title, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The cast throws ClassCastException for anything that is not a VideoTitleVO.
        item as VideoTitleVO
        setImage(item, viewHolder)
        showFcOnly(item, viewHolder)
        enableProgress(item, viewHolder)
        enableNew(item, viewHolder)
        showPurchased(item, viewHolder)
        initPackageCategory(item, viewHolder)
        initTextVideoTime(item, viewHolder)
        viewHolder.view.findViewById<TextView>(R.id.textDate).text = item.yyyyMmDd.convertYyyyMmDd()

        // Null playtimes become 0. max is set before progress because ProgressBar clamps progress
        // to the current max: on a reused view with max 100, binding last 1800 of total 3600 in
        // the other order would store 100.
        val currentProgress = item.lastPlaytime ?: 0
        val totalProgress = item.totalPlaytime ?: 0

        viewHolder.view.findViewById<ProgressBar>(R.id.progressBar).max = totalProgress
        viewHolder.view.findViewById<ProgressBar>(R.id.progressBar).progress = currentProgress
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }

    fun setImage(item: VideoTitleVO, viewHolder: ViewHolder) {
        // The placeholder bg_default_video shows while the bitmap loads.
        Glide.with(context)
            .asBitmap()
            .load(item.videoImageUrl)
            .radius(4)
            .placeholder(R.drawable.bg_default_video)
            .into(viewHolder.view.findViewById<ImageView>(R.id.imageThumb))
    }

    private fun initTextVideoTime(item: VideoTitleVO, viewHolder: ViewHolder) {
        item.totalPlaytime?.let {
            // Multiplying by 1000L makes the value a Long before scaling, so large playtimes
            // cannot overflow Int; e.g. 90 becomes 90000L. The text is cleared when totalPlaytime
            // is null.
            val timeString = (it * 1000L).convertSecondsToHhMmSs()
            viewHolder.view.findViewById<TextView>(R.id.textVideoTime).text = timeString
        } ?: run { viewHolder.view.findViewById<TextView>(R.id.textVideoTime).text = "" }
    }

    private fun initPackageCategory(item: VideoTitleVO, viewHolder: ViewHolder) {
        // A null or empty packageCategory hides both the dot separator and the text; the old text
        // is left in place, only hidden.
        if (item.packageCategory?.isNotEmpty() == true) {
            viewHolder.view.findViewById<View>(R.id.dot).makeVisible()
            viewHolder.view.findViewById<TextView>(R.id.textPackageCategory).makeVisible()
            viewHolder.view.findViewById<TextView>(R.id.textPackageCategory).text =
                item.packageCategory
        } else {
            viewHolder.view.findViewById<View>(R.id.dot).makeGone()
            viewHolder.view.findViewById<TextView>(R.id.textPackageCategory).makeGone()
        }
    }

    private fun enableProgress(item: VideoTitleVO, viewHolder: ViewHolder) {
        // Null is unequal to 0, so a null lastPlaytime shows the bar, which onBindViewHolder then
        // fills with progress 0.
        if (item.lastPlaytime != 0) {
            viewHolder.view.findViewById<ProgressBar>(R.id.progressBar).makeVisible()
        } else {
            viewHolder.view.findViewById<ProgressBar>(R.id.progressBar).makeGone()
        }
    }

    private fun showFcOnly(item: VideoTitleVO, viewHolder: ViewHolder) {
        // showPurchased reads the same flag and hides the purchase badge whenever this branch
        // shows the icon.
        if (item.isFcOnly) {
            viewHolder.view.findViewById<ImageView>(R.id.imgMembership).makeVisible()
        } else {
            viewHolder.view.findViewById<ImageView>(R.id.imgMembership).makeGone()
        }
    }

    private fun showPurchased(item: VideoTitleVO, viewHolder: ViewHolder) {
        // Outcome by flags: isFcOnly true hides the badge whatever isFree says; otherwise isFree
        // false shows it with purchased or buy styling, and isFree true or null hides it. For
        // example, isFcOnly false, isFree false and isPurchased false give the buy text on
        // bg_3fa2f4_r_2 with no check icon.
        if (item.isFcOnly) {
            viewHolder.view.findViewById<ConstraintLayout>(R.id.layoutBuyComplete).makeGone()
        } else {
            if (item.isFree == false) {
                viewHolder.view.findViewById<ConstraintLayout>(R.id.layoutBuyComplete).makeVisible()
                if (item.isPurchased) {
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
            } else {
                viewHolder.view.findViewById<ConstraintLayout>(R.id.layoutBuyComplete).makeGone()
            }
        }
    }

    private fun enableNew(item: VideoTitleVO, viewHolder: ViewHolder) {
        // A null isNew takes the else branch and writes the plain title, clearing any colored
        // label left on a reused view.
        if (item.isNew == true) {
            // With an exclusive end of 3, indices 0 to 2 of the formatted string are colored; a
            // formatted string under 3 characters would make setSpan throw
            // IndexOutOfBoundsException.
            val spannable = SpannableString(
                context.getString(R.string.artist_row_fragment_text_new, item.title)
            )
            // Colors the leading new label of the title
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_eb455a)),
                0,
                3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewHolder.view.findViewById<TextView>(R.id.textTitle).text = spannable
        } else {
            viewHolder.view.findViewById<TextView>(R.id.textTitle).text = item.title
        }
    }
}
