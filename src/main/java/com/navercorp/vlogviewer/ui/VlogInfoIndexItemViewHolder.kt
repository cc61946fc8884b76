/*
 * Binds one index entry to its row. Data binding fills the title and selection state, then Glide
 * loads the thumbnail center-cropped with 2dp rounded corners.
 */
package com.navercorp.vlogviewer.ui

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogviewer.databinding.VlogviewerInfoIndexItemBinding
import com.bumptech.glide.load.MultiTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class VlogInfoIndexItemViewHolder(val binding: VlogviewerInfoIndexItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(indexInfo: VlogIndexInfo) {
        binding.item = indexInfo
        // Bindings run at once, so the row shows this entry's values before it is drawn rather
        // than on the next frame.
        binding.executePendingBindings()

        // thumbnail(0.1f) first shows a tenth-size version of the same image while the full one
        // loads.
        Glide.with(itemView)
            .load(indexInfo.thumbnail)
            .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(dpToPx(2f), 0))))
            .thumbnail(0.1f)
            .into(binding.ivIndexThumbnail)
    }
}
