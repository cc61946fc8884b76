/*
 * Binds each playList entry to a VlogViewerHolder, giving the RecyclerView one item per entry.
 * Each holder is built from the inflated layout, requestFrom, and the value fullScreenTopPadding
 * has when the holder is created.
 */
package com.navercorp.vlogviewer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.vlogviewer.model.VlogConsumerContent

internal class VlogPagerViewerAdapter(
    val playList: List<VlogConsumerContent>,
    private val layoutId: Int,
    private val requestFrom: String?,
) : RecyclerView.Adapter<VlogViewerHolder>() {
    /**
     * Read only in onCreateViewHolder, so setting it affects only holders created afterwards.
     */
    var fullScreenTopPadding: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VlogViewerHolder = VlogViewerHolder(
        LayoutInflater.from(parent.context)
            .inflate(if (layoutId < 0) R.layout.vlogviewer_viewer_layout else layoutId,
                parent,
                false),
        requestFrom,
        fullScreenTopPadding)

    override fun getItemCount(): Int = playList.size

    override fun onBindViewHolder(holder: VlogViewerHolder, position: Int) {
        holder.onBindView(playList[position])
    }
}
