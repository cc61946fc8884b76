/*
 * DiffUtil callback that matches Media items by id. It always reports their contents as changed,
 * so every matched item is rebound on each list update.
 */
package co.valmetro.evlera.ui.picker.grid.base

import androidx.recyclerview.widget.DiffUtil
import co.valmetro.evlera.ui.picker.entity.Media

class MediaDiffCallback @javax.inject.Inject constructor() : DiffUtil.ItemCallback<Media>() {

    /* ----------------------------------------------- Override begin --------------------------------------------------*/

    override fun areItemsTheSame(oldItem: Media, newItem: Media): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: Media, newItem: Media): Boolean {
        return false
    }

    /* ------------------------------------------------ Override end ---------------------------------------------------*/
}
