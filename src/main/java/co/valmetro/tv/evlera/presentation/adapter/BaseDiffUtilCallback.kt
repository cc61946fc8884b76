/*
 * Lets DiffUtil treat entries with equal itemId as the same row, and rebinds that row only when
 * the hash codes differ.
 */
package co.valmetro.tv.evlera.presentation.adapter

import androidx.recyclerview.widget.DiffUtil
import co.valmetro.tv.evlera.data.vo.BaseItemVO

open class BaseDiffUtilCallback<T : BaseItemVO> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {

        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {

        return oldItem.hashCode() == newItem.hashCode()
    }
}
