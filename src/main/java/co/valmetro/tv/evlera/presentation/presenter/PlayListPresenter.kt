/*
 * Binds VideoInfo items into thumbnail cards for a play list row. Each bind attaches the same key
 * and focus listeners from the constructor, so the caller handles navigation and focus for all
 * cards in one place. A card shows a playing badge, time, date, title and a Glide-loaded
 * thumbnail. Its views are looked up by id on each bind rather than held in the view holder.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.VideoInfo
import co.valmetro.tv.evlera.utility.convertMmSs
import co.valmetro.tv.evlera.utility.convertYyyyMmDd

import com.bumptech.glide.Glide

class PlayListPresenter(
    private val context: Context,
    private val onKeyListener: View.OnKeyListener,
    private val focusListener: View.OnFocusChangeListener
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_video_thumbnail, null))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val playListItem = item as VideoInfo

        viewHolder.apply {
            view.apply {
                setOnFocusChangeListener(focusListener)
                setOnKeyListener(onKeyListener)

                findViewById<TextView>(R.id.textPlaying).apply {
                    // Items that are not playing use GONE, so the badge takes no space in the card
                    // layout.
                    if (playListItem.isPlaying) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
                findViewById<TextView>(R.id.textVideoTime).apply {
                    // Both the time and the date text come from the same videoTime value,
                    // formatted by convertMmSs and convertYyyyMmDd.
                    text = playListItem.videoTime.convertMmSs()
                }
                findViewById<TextView>(R.id.textVideoDate).apply {
                    text = playListItem.videoTime.convertYyyyMmDd()
                }
                findViewById<TextView>(R.id.textVideoTitle).apply {
                    text = playListItem.title
                }

                findViewById<AppCompatImageView>(R.id.imgThumb).apply {
                    // Inside this apply, this is the image view, so Glide follows the view's
                    // context.
                    Glide.with(this.context).load(playListItem.videoImageUrl)
                        .placeholder(R.drawable.bg_default_video).into(this)
                }
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }

}
