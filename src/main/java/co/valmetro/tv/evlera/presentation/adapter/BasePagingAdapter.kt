/*
 * Paging counterpart of BaseAdapter. Items come from PagingDataAdapter's paged data instead of a
 * submitted list. Creating views, binding and the default diff callback work the same way.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.tv.evlera.data.vo.BaseItemVO

abstract class BasePagingAdapter<T : BaseItemVO>(
    diffUtilCallback: DiffUtil.ItemCallback<T> = BaseDiffUtilCallback()
) : PagingDataAdapter<T, BasePagingAdapter.BaseViewHolder<T>>(diffUtilCallback) {

    val TAG = javaClass.simpleName

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // In PagingDataAdapter, getItem can also trigger loading of pages near this position.
        val item = getItem(position)
        // Placeholders that are not loaded yet come back as null. Their holder is not bound, so it
        // keeps whatever it showed before.
        if (item != null) holder.bind(item)
    }

    open fun createView(parent: ViewGroup, layoutId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }

    open class BaseViewHolder<T : BaseItemVO>(view: View) : RecyclerView.ViewHolder(view) {

        open fun bind(item: T) {
            // nothing to do
        }
    }
}
