/*
 * Base for the app's list adapters over ListAdapter. Subclasses only supply onCreateViewHolder,
 * usually inflating through createView. Binding runs from position to item to the holder's bind.
 * Diffing defaults to BaseDiffUtilCallback, which matches items by itemId and contents by hash
 * code.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.valmetro.tv.evlera.data.vo.BaseItemVO

abstract class BaseAdapter<T : BaseItemVO>(
    diffUtilCallback: DiffUtil.ItemCallback<T> = BaseDiffUtilCallback()
) : ListAdapter<T, BaseAdapter.BaseViewHolder<T>>(diffUtilCallback) {

    val TAG = javaClass.simpleName

    /**
     * getItem reads from the list last submitted. The base bind does nothing, so rows stay blank
     * unless the holder overrides it.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Passing parent with attachToRoot false applies the layout's own params, while RecyclerView
     * attaches the view itself.
     */
    open fun createView(parent: ViewGroup, layoutId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }

    open class BaseViewHolder<T : BaseItemVO>(view: View) : RecyclerView.ViewHolder(view) {

        open fun bind(item: T) {
        //nothing to do
        }
    }
}
