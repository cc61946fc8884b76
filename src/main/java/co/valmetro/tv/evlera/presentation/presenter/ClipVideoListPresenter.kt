/*
 * Renders ClipVideoVO items as leanback cards. Each card view is inflated from item_clip_video. On
 * bind, the item's play time is written as formatted text and its thumbnail is loaded with Glide.
 * Nothing is released on unbind.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.ClipVideoVO
import co.valmetro.tv.evlera.utility.convertSecondsToHhMmSs
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

class ClipVideoListPresenter(val context: Context) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_clip_video, null)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The cast throws ClassCastException if the adapter supplies anything other than a
        // ClipVideoVO.
        item as ClipVideoVO
        // With a null playTime the time text is cleared, so a reused view does not keep its last
        // value.
        viewHolder.view.findViewById<TextView>(R.id.textVideoTime).text = ""
        item.playTime?.let {
            // playTime becomes Int seconds and is multiplied by 1000L, so the product is a Long in
            // milliseconds; for example, 90 becomes 90000.
            val millisecond = it.toInt() * 1000L
            viewHolder.view.findViewById<TextView>(R.id.textVideoTime).text =
                millisecond.convertSecondsToHhMmSs()
        }
        setImage(item, viewHolder)
    }

    fun setImage(item: ClipVideoVO, viewHolder: ViewHolder) {
        // Loads the thumbnail as a bitmap with 4-pixel rounded corners, showing bg_default_video
        // until the image is ready.
        Glide.with(context)
            .asBitmap()
            .load(item.thumbnailPath)
            .radius(4)
            .placeholder(R.drawable.bg_default_video)
            .into(viewHolder.view.findViewById<ImageView>(R.id.imageThumb))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {

    }

}
