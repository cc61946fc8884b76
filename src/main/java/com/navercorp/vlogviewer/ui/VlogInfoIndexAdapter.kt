/*
 * Feeds a list of index entries to a RecyclerView, inflating data-bound rows and deciding for each
 * row whether its title shows. Setting indexList recomputes hasTitle but does not refresh rows, so
 * callers must also call a notify method.
 */
package com.navercorp.vlogviewer.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.vlogviewer.databinding.VlogviewerInfoIndexItemBinding

class VlogInfoIndexAdapter : RecyclerView.Adapter<VlogInfoIndexItemViewHolder>() {

    var indexList: List<VlogIndexInfo> = emptyList()
        set(value) {
            field = value
            // True when at least one entry has a non-blank title; an empty list gives false.
            hasTitle = value.any { !it.title.isNullOrBlank() }
        }

    var hasTitle: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VlogInfoIndexItemViewHolder {
        return VlogviewerInfoIndexItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                // Clipping to the outline makes the thumbnail take the shape of its background
                // outline.
                ivIndexThumbnail.clipToOutline = true
            }
            .let {
                VlogInfoIndexItemViewHolder(it)
            }
    }

    override fun getItemCount(): Int {
        return indexList.size
    }

    override fun onBindViewHolder(holder: VlogInfoIndexItemViewHolder, position: Int) {
        holder.bind(indexList[position])
        // Titles stay hidden when no entry in the list has a title, whatever this entry holds.
        holder.binding.tvIndexTitle.isVisible = hasTitle && !indexList[position].title.isNullOrEmpty()
    }
}
