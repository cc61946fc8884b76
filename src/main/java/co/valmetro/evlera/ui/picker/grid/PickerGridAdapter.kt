/*
 * Shows paged media items in a grid of image cells, with selection state, GIF and video badges and
 * video duration, and routes taps to listeners the caller supplies. Every cell uses one layout,
 * and onCreateViewHolder sets each holder's check-icon style and moment-template aspect ratio from
 * pickerConfig once, so pickerConfig must be set before holders are created. onBindViewHolder
 * reads selectedPositions to draw borders, checks and count numbers, then loads the image through
 * MediaImageLoader. Click handlers choose a listener by pickerType.
 */
package co.valmetro.evlera.ui.picker.grid

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import co.valmetro.evlera.base.android.util.format.AppTimeUtil
import co.valmetro.evlera.base.model.picker.GridItemSelectType
import co.valmetro.evlera.base.model.picker.PickerConfig
import co.valmetro.evlera.base.model.picker.PickerType
import co.valmetro.evlera.ui.picker.R
import co.valmetro.evlera.ui.picker.databinding.ItemPickerGridBinding
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.Video
import co.valmetro.evlera.ui.picker.grid.base.BindingViewHolder
import co.valmetro.evlera.ui.picker.grid.base.MediaDiffCallback
import co.valmetro.evlera.ui.picker.grid.util.GridPositionListener
import co.valmetro.evlera.ui.picker.grid.util.MediaImageLoader
import javax.inject.Inject
import media.edit.isGif
import media.edit.isVideo

class PickerGridAdapter @Inject constructor(
    diffCallback: MediaDiffCallback
) : PagingDataAdapter<Media, BindingViewHolder<ItemPickerGridBinding>>(diffCallback) {

    var itemClickListener: ((view: View, position: Int, mediaItem: Media) -> Unit)? = null
    var itemLongClickListener: ((view: View, position: Int, mediaItem: Media) -> Unit)? = null
    var momentTemplateClickListener: ((position: Int, mediaItem: Media) -> Unit)? = null
    var fanLetterClickListener: ((position: Int, mediaItem: Media) -> Unit)? = null
    var imageLoader: GridPositionListener? = null

    var pickerConfig: PickerConfig? = null

    /**
     * Keys are media ids and values are zero-based selection order, so an id mapped to 2 shows "3"
     * as its count index. Having a key at all is what marks an item as selected. Assigning a new
     * map does not refresh visible cells; they pick it up on their next bind.
     */
    var selectedPositions: Map<Long, Int> = hashMapOf()

    /**
     * A single constant view type lets any holder be recycled for any item.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_picker_grid
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ItemPickerGridBinding> {
        val holder =
            BindingViewHolder<ItemPickerGridBinding>(parent, viewType)
        // With a null config the icons keep their layout defaults. This runs only at creation, so
        // a later change to gridItemCheckType does not reach holders that already exist.
        pickerConfig?.let { config ->
            when (config.gridItemCheckType) {
                GridItemSelectType.COUNT -> {
                    holder.binding.singleCheckIcon.visibility = View.GONE
                    holder.binding.countCheckIcon.visibility = View.VISIBLE
                }

                GridItemSelectType.CHECK -> {
                    holder.binding.singleCheckIcon.visibility = View.VISIBLE
                    holder.binding.countCheckIcon.visibility = View.GONE
                }

                GridItemSelectType.NONE -> {
                    holder.binding.singleCheckIcon.visibility = View.GONE
                    holder.binding.countCheckIcon.visibility = View.GONE
                }
            }
        }

        if (pickerConfig?.pickerType == PickerType.MOMENT_TEMPLATE) {
            val constraintLayoutParams = holder.binding.image.layoutParams as ConstraintLayout.LayoutParams
            // The "H," prefix makes ConstraintLayout derive height from width at width:height
            // 119:211, so a 119 px wide cell becomes 211 px tall.
            constraintLayoutParams.dimensionRatio = "H,119:211"
            holder.binding.image.layoutParams = constraintLayoutParams
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemPickerGridBinding>,
        position: Int
    ) {
        holder.binding.position = position

        // Paging can return null for a placeholder; such a position is not bound and keeps
        // whatever the holder last showed.
        getItem(position)?.also { item ->
            val id = item.id
            val isSelected = selectedPositions[id] != null
            holder.binding.takeIf { null != it }
                ?.let { binding ->
                    binding.media = item

                    // Listeners capture the position at bind time. The default click path instead
                    // asks the holder for its current adapter position.
                    binding.image.setOnClickListener {
                        handleItemClick(position, item, holder, it)
                    }

                    binding.image.setOnLongClickListener {
                        handleItemLongClick(holder, item, it)
                    }

                    binding.countCheckIcon.setOnClickListener {
                        notifyMomentTemplateCountClick(position, item, it)
                    }

                    binding.singleCheckIcon.setOnClickListener {
                        notifyMomentTemplateSingleClick(position, item, it)
                    }

                    binding.selectedBorderView.visibility =
                        if (isSelected) View.VISIBLE else View.GONE
                    // Under CHECK only the single icon reflects selection. COUNT and NONE both
                    // update the count icon and index, even when NONE hid them at creation.
                    if (pickerConfig?.gridItemCheckType == GridItemSelectType.CHECK) {
                        binding.singleCheckIcon.isSelected = isSelected
                    } else {
                        binding.countCheckIcon.isSelected = isSelected
                        binding.checkCountIndex.visibility =
                            if (isSelected) View.VISIBLE else View.GONE

                        if (isSelected) {
                            selectedPositions[item.id]?.let { position ->
                                binding.checkCountIndex.text = (position + 1).toString()
                            }
                        }
                    }
                    binding.iconGif.visibility = if (item.isGif) View.VISIBLE else View.GONE
                    binding.videoDuration.visibility = if (item.isVideo) View.VISIBLE else View.GONE
                    binding.videoGradationView.visibility = if (item.isVideo) View.VISIBLE else View.GONE

                    // Only a Video instance supplies a duration to format.
                    if (item is Video) {
                        binding.videoDuration.text = AppTimeUtil.formatDuration2(item.duration)
                    }

                    MediaImageLoader
                        .loadInto(
                            binding.image,
                            item.uri,
                            item,
                            position,
                            centerCrop = true,
                            positionListener = imageLoader
                        )
                    // The uri string is unique per item, so a shared-element transition can match
                    // this image by it.
                    ViewCompat.setTransitionName(
                        binding.image,
                        item.uri.toString()
                    )
                }

            // Applies the data-binding updates now rather than on the next frame, so a recycled
            // cell never draws its old item.
            holder.binding.executePendingBindings()
        }
    }

    private fun handleItemClick(
        position: Int,
        item: Media,
        holder: BindingViewHolder<ItemPickerGridBinding>,
        it: View
    ) {
        // Checks run in order: MOMENT_TEMPLATE first, then FAN_LETTER. A null config or any other
        // type falls through to the general listener.
        if (pickerConfig?.pickerType == PickerType.MOMENT_TEMPLATE) {
            momentTemplateClickListener?.invoke(position, item)
        } else if (pickerConfig?.pickerType == PickerType.FAN_LETTER) {
            fanLetterClickListener?.invoke(position, item)
        } else {
            itemClickListener?.invoke(it, holder.getBindingAdapterPosition(), item)
        }
    }

    private fun handleItemLongClick(
        holder: BindingViewHolder<ItemPickerGridBinding>,
        item: Media,
        it: View
    ): Boolean {
        itemLongClickListener?.invoke(it, holder.getBindingAdapterPosition(), item)
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true
    }

    /**
     * Both check icons report to momentTemplateClickListener whatever the picker type, passing the
     * position captured at bind time.
     */
    private fun notifyMomentTemplateCountClick(position: Int, item: Media, it: View) {
        momentTemplateClickListener?.invoke(position, item)
    }

    private fun notifyMomentTemplateSingleClick(position: Int, item: Media, it: View) {
        momentTemplateClickListener?.invoke(position, item)
    }
}
