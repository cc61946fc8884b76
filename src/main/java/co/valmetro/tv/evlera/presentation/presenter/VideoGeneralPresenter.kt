/*
 * Binds VideoGeneralVO items into item_video_general cards for a Leanback row. onBindViewHolder
 * casts the item, optionally attaches the key and focus listeners, and fills in the duration and
 * date. It then passes the same view holder to setImage, showPurchased, showFcOnly and enableNew,
 * each of which sets one part of the card. isPlayVideoList is read on every bind, so changing it
 * affects only cards bound afterward; it hides the purchase badge and decides whether the playing
 * marker can show.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.VideoGeneralVO
import co.valmetro.tv.evlera.utility.convertSecondsToHhMmSs
import co.valmetro.tv.evlera.utility.convertYyyyMmDd
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.item_video_general.view.*

class VideoGeneralPresenter(
        val context: Context,
        var isPlayVideoList: Boolean = false,
        private val onKeyListener: View.OnKeyListener? = null,
        private val onFocusListener: View.OnFocusChangeListener? = null
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The layout is inflated with no parent, so ViewHolder wraps a detached view that the row
        // attaches later.
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_general, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Any item that is not a VideoGeneralVO throws ClassCastException here, so this presenter
        // must only be given rows of that type.
        val mVideoGeneralVO = item as VideoGeneralVO
        val view = viewHolder.view

        // Listeners are attached only when both were supplied; if either is null, neither is set.
        if (onKeyListener != null && onFocusListener != null) {
            viewHolder.view.onFocusChangeListener = onFocusListener
            viewHolder.view.setOnKeyListener(onKeyListener)
        }

        // Outside a play list the playing marker is always hidden; inside one it follows isPlaying
        // on the item.
        if (isPlayVideoList) {
            view.textPlaying.visibility = if (mVideoGeneralVO.isPlaying) View.VISIBLE else View.GONE
        } else {
            view.textPlaying.makeGone()
        }

        // totalVideoTime must be non-null or !! throws; the value is multiplied by 1000 before
        // formatting, so 90 becomes 90000.
        val videoTime = mVideoGeneralVO.totalVideoTime!!.toLong() * 1000
        view.textVideoTime.text = videoTime.convertSecondsToHhMmSs()
        // A null or empty date clears textDate.
        if (mVideoGeneralVO.yyyyMmDd != null && mVideoGeneralVO.yyyyMmDd != "") {
            viewHolder.view.textDate.text = mVideoGeneralVO.yyyyMmDd.convertYyyyMmDd()
        } else {
            viewHolder.view.textDate.text = ""
        }
        setImage(mVideoGeneralVO, viewHolder)
        showPurchased(mVideoGeneralVO, viewHolder)
        showFcOnly(mVideoGeneralVO, viewHolder)
        enableNew(mVideoGeneralVO, viewHolder)
    }

    // Checks run in order and the first match wins: a play list or an isFcOnly item hides the
    // badge. Only an item whose isFree is exactly false shows it, with a check mark and the
    // purchased background when isPurchased is true. A null isFree falls to the last branch and
    // hides the badge, like a free item.
    private fun showPurchased(item: VideoGeneralVO, viewHolder: ViewHolder) {
        if (isPlayVideoList) {
            viewHolder.view.layoutBuyComplete.makeGone()
        } else if (item.isFcOnly) {
            viewHolder.view.layoutBuyComplete.makeGone()
        } else if (item.isFree == false) {
            viewHolder.view.layoutBuyComplete.makeVisible()
            if (item.isPurchased) {
                viewHolder.view.imgCheck.makeVisible()
                viewHolder.view.textBuy.text = context.getString(R.string.home_row_fragment_text_purchased_complete)
                viewHolder.view.layoutBuyComplete.setBackgroundResource(R.drawable.bg_2b2f33_70_r_2)
            } else {
                viewHolder.view.imgCheck.makeGone()
                viewHolder.view.textBuy.text = context.getString(R.string.home_row_fragment_text_purchased)
                viewHolder.view.layoutBuyComplete.setBackgroundResource(R.drawable.bg_3fa2f4_r_2)
            }
        } else {
            viewHolder.view.layoutBuyComplete.makeGone()
        }
    }

    fun setImage(item: VideoGeneralVO, viewHolder: ViewHolder) {
        // Loads the thumbnail as a bitmap with radius(4) applied, showing bg_default_video until
        // the load finishes.
        Glide.with(context)
                .asBitmap()
                .load(item.videoImageUrl)
                .radius(4)
                .placeholder(R.drawable.bg_default_video)
                .into(viewHolder.view.imageThumb)
    }

    private fun showFcOnly(item: VideoGeneralVO, viewHolder: ViewHolder) {
        // Both branches set visibility, so a recycled card never keeps the badge from a previous
        // item.
        if (item.isFcOnly) {
            viewHolder.view.imgMembership.makeVisible()
        } else {
            viewHolder.view.imgMembership.makeGone()
        }
    }

    private fun enableNew(item: VideoGeneralVO, viewHolder: ViewHolder) {
        // Only isNew == true counts, so null and false both show the bare title. When new, the
        // title is formatted into artist_row_fragment_text_new and characters 0 to 2 of the result
        // are colored red_eb455a; the span needs that string to be at least three characters long.
        if (item.isNew == true) {
            val text = SpannableString(context.getString(R.string.artist_row_fragment_text_new, item.title))
            text.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.red_eb455a)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewHolder.view.textTitle.text = text
        } else {
            viewHolder.view.textTitle.text = item.title
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
