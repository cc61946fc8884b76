/*
 * Shows a list of TermsVO titles in item_terms rows with a plain RecyclerView adapter that holds
 * its own list. updateTermsList swaps that list, and getItemCount and onBindViewHolder both read
 * it. Clicks and CENTER report onSelectItem, and LEFT reports a position. Only key-down of those
 * two keys is consumed.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.TermsVO

class SettingTermsListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This starts empty, so the adapter reports zero rows until updateTermsList is called.
     */
    private var termsList: List<TermsVO> = emptyList()
    var onKeyListener: OnKeyListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SettingLanguageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_terms, parent, false)
        )
    }

    /**
     * The holder keeps no view references, so each bind looks up textTerms with findViewById.
     */
    class SettingLanguageViewHolder(v: View) : RecyclerView.ViewHolder(v)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        termsList[position].also { data ->
            holder.itemView.apply {
                findViewById<TextView>(R.id.textTerms).text = data.title
                setOnClickListener {
                    holder.itemView.requestFocusFromTouch()
                    onKeyListener?.onSelectItem(data)
                }
                setOnKeyListener { _, keyCode, event ->
                    if(event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
                    when(keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT-> {
                            // This passes the position given to onBindViewHolder, captured when
                            // the row was bound. The other adapters read absoluteAdapterPosition
                            // when the key is pressed.
                            onKeyListener?.onLeftKeyEvent(position)
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            onKeyListener?.onSelectItem(data)
                        }
                        else -> {
                            return@setOnKeyListener false
                        }
                    }
                    // Only LEFT and CENTER on key-down reach this line, and it consumes them.
                    return@setOnKeyListener true
                }
            }
        }
    }

    fun updateTermsList(list: List<TermsVO>) {
        // The list is held by reference, so getItemCount and later binds read whatever it contains
        // at that moment.
        this.termsList = list
    }

    interface OnKeyListener {
        fun onLeftKeyEvent(position: Int)
        fun onSelectItem(item: TermsVO)
    }

    /**
     * The row count comes straight from the current list's size.
     */
    override fun getItemCount() = termsList.size
}
