/*
 * Wraps a data-binding object in a RecyclerView holder, built from an existing binding or by
 * inflating a layout. The second constructor treats viewType as a layout resource id, which
 * matches adapters whose getItemViewType returns layout ids.
 */
package co.valmetro.evlera.ui.picker.grid.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindingViewHolder<VDB : ViewDataBinding> : RecyclerView.ViewHolder {

    /* ----------------------------------------------- Constructor begin -----------------------------------------------*/

    constructor(binding: VDB) : super(binding.root) {
        // The binding property has no initializer. Every construction path reaches this line,
        // including the second constructor through its delegation.
        this.binding = binding
    }

    /**
     * Inflates without attaching, because RecyclerView adds the item view to the parent itself.
     */
    constructor(parent: ViewGroup, viewType: Int) : this(
        binding = DataBindingUtil.inflate<VDB>(
            /* inflation     = */ LayoutInflater.from(parent.context),
            /* layoutId      = */ viewType,
            /* container     = */ parent,
            /* attachToRoot  = */ false
        )
    )
    
    /* ------------------------------------------------ Constructor end ------------------------------------------------*/

    
    /* -------------------------------------------- View component begin -----------------------------------------------*/

    val binding: VDB

    /* --------------------------------------------- View component end ------------------------------------------------*/
}
