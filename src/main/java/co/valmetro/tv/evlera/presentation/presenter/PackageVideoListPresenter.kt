/*
 * Binds PackageVideoVO items into package video cards. The play time and the vodIndex go into text
 * views, and setImage loads the thumbnail through Glide into imageThumb.
 */
package co.valmetro.tv.evlera.presentation.presenter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.PackageVideoVO
import co.valmetro.tv.evlera.utility.convertSecondsToHhMmSs
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.item_package_video.view.*

class PackageVideoListPresenter(val context: Context) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_package_video, null))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val data = item as PackageVideoVO

        // The time text is set only when playTime is present, so a null playTime leaves it
        // untouched. The value is multiplied by 1000 as a Long before formatting.
        if(data.playTime != null) viewHolder.view.textVideoTime.text = (data.playTime!! * 1000L).convertSecondsToHhMmSs()

        viewHolder.view.textIndex.text = data.vodIndex.toString()
        setImage(data, viewHolder)
    }

    fun setImage(item: PackageVideoVO, viewHolder: ViewHolder) {
        // Loads the thumbnail as a bitmap with the radius extension applied at 4, showing
        // bg_default_video until the image arrives. The request is tied to the presenter's
        // context, not the view's.
        Glide.with(this.context)
            .asBitmap()
            .load(item.thumbnailPath)
            .radius(4)
            .placeholder(R.drawable.bg_default_video)
            .into(viewHolder.view.imageThumb)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Nothing to do here
    }
}
