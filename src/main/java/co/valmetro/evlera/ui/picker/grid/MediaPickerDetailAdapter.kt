/*
 * Binds paged Media items into full-page detail rows, all built from the item_picker_detail
 * layout. Each bind picks the source and rotation (the edited URI and stored degrees for a Photo,
 * the plain URI and 0 otherwise) and hands them to MediaImageLoader with imageLoaderOptions. It
 * also sets the image's transition name to the unedited URI. Both listener properties are read
 * during binding, so set them before items are submitted.
 */
package co.valmetro.evlera.ui.picker.grid

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import co.valmetro.evlera.ui.picker.R
import co.valmetro.evlera.ui.picker.databinding.ItemPickerDetailBinding
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.Photo
import co.valmetro.evlera.ui.picker.grid.base.BindingViewHolder
import co.valmetro.evlera.ui.picker.grid.base.MediaDiffCallback
import co.valmetro.evlera.ui.picker.grid.util.GridPositionListener
import co.valmetro.evlera.ui.picker.grid.util.MediaImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.MediaStoreSignature as GlideMediaKey
import javax.inject.Inject
import media.edit.degrees
import media.edit.editedUri
import media.edit.isGif
import media.edit.isVideo

class MediaPickerDetailAdapter @Inject constructor(
    diffCallback: MediaDiffCallback
) : PagingDataAdapter<Media, BindingViewHolder<ItemPickerDetailBinding>>(diffCallback) {

    /**
     * Called with the bound item when its video icon is tapped; when null, taps do nothing.
     */
    var itemClickListener: ((Media) -> Unit)? = null

    /**
     * Read on every bind, so a new value only reaches rows bound after the change.
     */
    var imageLoaderOptions: GridPositionListener? = null

    fun loadThumbnail(imageView: ImageView, item: Media) {
        val gif = Glide.with(imageView)
            .let {
                // GIFs are requested with asGif so they decode as animations. The signature keys
                // the cache on MIME type, date added and orientation, so a changed entry under the
                // same URI is loaded again.
                if (item.isGif) {
                    it.asGif()
                        .load(item.uri)
                } else {
                    it.load(item.uri)
                }
            }
            .signature(GlideMediaKey(item.mimeType, item.dateAdded, item.orientation))
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        gif.into(imageView)
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemPickerDetailBinding>, position: Int) {
        // A null item leaves the row's views untouched, though pending bindings still run below.
        getItem(position)?.let { item ->
            val degrees = if (item is Photo) item.degrees else 0
            val imageUri = if (item is Photo) item.editedUri else item.uri
            MediaImageLoader.loadInto(holder.binding.image, imageUri, item, position, degrees, false, imageLoaderOptions)
            ViewCompat.setTransitionName(holder.binding.image, item.uri.toString())
            holder.binding.image.setZoomable(!item.isVideo)
            holder.binding.iconVideo.visibility = if (item.isVideo) View.VISIBLE else View.GONE
            holder.binding.iconVideo
                .setOnClickListener {
                    itemClickListener?.invoke(item)
                }
        }
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ItemPickerDetailBinding> {
        return BindingViewHolder(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_picker_detail
}
