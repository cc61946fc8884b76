/*
 * Generic RecyclerView adapter over a mutable items list, binding each item to a data-binding
 * layout. Each item supplies two ints. spacing is the view type and is the layout id inflated in
 * onCreateViewHolder. columnCount is the binding variable id the item is assigned to in
 * onBindViewHolder. Edits to items need a matching notify call, because the list does not notify
 * by itself.
 */
package co.valmetro.evlera.ui.picker.grid.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class ItemAdapter<DBA : GridLayoutConfig, VDB : ViewDataBinding> : RecyclerView.Adapter<BindingViewHolder<VDB>>() {

    /* --------------------------------------------- Field variable begin ----------------------------------------------*/

    val items: ArrayList<DBA> = ArrayList()

    /* --------------------------------------------- Field variable end ------------------------------------------------*/


    /* ----------------------------------------------- Override begin --------------------------------------------------*/

    override fun onBindViewHolder(holder: BindingViewHolder<VDB>, position: Int) {
        val current = items[position]

        holder.binding.setVariable(current.columnCount, current)
        // Applies the variable immediately, not at the next scheduled rebind.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<VDB> {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        val binding: ViewDataBinding = DataBindingUtil.inflate(inflater, viewType, parent, false)
        val castBinding: VDB = binding as VDB

        return BindingViewHolder(castBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].spacing
    }

    /* ------------------------------------------------ Override end ---------------------------------------------------*/
}
