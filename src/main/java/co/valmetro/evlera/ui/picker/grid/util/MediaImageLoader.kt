package co.valmetro.evlera.ui.picker.grid.util

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import co.valmetro.evlera.ui.picker.entity.Media
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.MediaStoreSignature

/**
 * Loads a picker item's image (rotated by its edit, centre-cropped in the grid) and tells the
 * position listener when the image of that position is in place, loaded or not (the grid waits
 * for it before it starts the shared-element transition).
 */
object MediaImageLoader {

    fun loadInto(
        imageView: ImageView,
        uri: Uri,
        media: Media,
        position: Int,
        degrees: Int = 0,
        centerCrop: Boolean = false,
        positionListener: GridPositionListener? = null
    ) {
        var request = Glide.with(imageView).load(uri)
            .signature(MediaStoreSignature(media.mimeType, media.dateAdded, media.orientation))
        if (degrees != 0) request = request.transform(Rotate(degrees))
        if (centerCrop) request = request.centerCrop()
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                positionListener?.onPositionChanged(position)
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                positionListener?.onPositionChanged(position)
                return false
            }
        }).into(imageView)
    }
}
