/*
 * Binds VideoNoDateVO items into item_video_no_date cards for a Leanback row. Unlike the general
 * presenter, it takes no listeners or play-list flag. Each bind looks up the artist by communityId
 * through ArtistManager, then fills the thumbnail, membership badge, title, date, artist name and
 * duration. Every view it touches is set on each bind, so recycled cards carry nothing over from
 * earlier items.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.VideoNoDateVO
import co.valmetro.tv.evlera.manager.ArtistManager
import co.valmetro.tv.evlera.utility.convertSecondsToHhMmSs
import co.valmetro.tv.evlera.utility.convertYyyyMmDd
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.item_video_no_date.view.*

class VideoNoDatePresenter(
        val context: Context
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_no_date, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The cast throws ClassCastException for any other item type.
        val mVideoNoDateVO = item as VideoNoDateVO
        // getArtist may return null; textArtistName is then cleared.
        val mArtVO = ArtistManager.getArtist(mVideoNoDateVO.communityId)

        setImage(mVideoNoDateVO, viewHolder)
        showFcOnly(mVideoNoDateVO, viewHolder)
        enableNew(mVideoNoDateVO, viewHolder)
        // Unlike VideoGeneralPresenter, the date is converted without a null or empty check.
        viewHolder.view.textDate.text = mVideoNoDateVO.yyyyMmDd.convertYyyyMmDd()

        viewHolder.view.textArtistName.text = mArtVO?.artistName ?: ""

        // totalPlayTime must be non-null or !! throws; the value is multiplied by 1000 before
        // formatting, so 45 becomes 45000.
        val videoTime = mVideoNoDateVO.totalPlayTime!!.toLong() * 1000
        viewHolder.view.textVideoTime.text = videoTime.convertSecondsToHhMmSs()
    }

    private fun showFcOnly(item: VideoNoDateVO, viewHolder: ViewHolder) {
        if (item.isFcOnly) {
            viewHolder.view.imgMembership.makeVisible()
        } else {
            viewHolder.view.imgMembership.makeGone()
        }
    }

    // Uses the same Glide chain as VideoGeneralPresenter.setImage: bitmap, radius(4) and the
    // bg_default_video placeholder.
    fun setImage(item: VideoNoDateVO, viewHolder: ViewHolder) {
        Glide.with(context)
                .asBitmap()
                .load(item.videoImageUrl)
                .radius(4)
                .placeholder(R.drawable.bg_default_video)
                .into(viewHolder.view.imageThumb)
    }

    fun enableNew(item: VideoNoDateVO, viewHolder: ViewHolder) {
        // Uses the same rule as the general presenter: only isNew == true formats the title
        // through artist_row_fragment_text_new and colors characters 0 to 2.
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
