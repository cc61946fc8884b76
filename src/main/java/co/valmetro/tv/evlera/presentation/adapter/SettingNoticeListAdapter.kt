/*
 * Binds paged Notice rows into item_notice views that show a title and the converted exposedAt
 * date. Focus changes go to OnFocusListener, and clicks and keys go to OnKeyListener. Only
 * key-down events are examined: LEFT and CENTER are consumed, and every other key falls through.
 * Unlike the language list, nothing stops focus at the first or last row.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.utility.convertYyyyMmDd

class SettingNoticeListAdapter : BasePagingAdapter<Notice>() {
    var onFocusListener: OnFocusListener? = null
    var onKeyListener: OnKeyListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Notice> {
        return SettingNoticeViewHolder(createView(parent, R.layout.item_notice))
    }

    inner class SettingNoticeViewHolder(private val view: View): BaseViewHolder<Notice>(view) {
        override fun bind(item: Notice) {
            view.apply {
                findViewById<TextView>(R.id.textTitle).text = item.title
                findViewById<TextView>(R.id.textDate).text = convertYyyyMmDd(item.exposedAt)
                // Both gaining and losing focus are forwarded with the row view, so the listener
                // sees each transition.
                setOnFocusChangeListener { v, hasFocus ->
                    onFocusListener?.onFocusItem(v, hasFocus)
                }
                setOnClickListener {
                    view.requestFocusFromTouch()
                    onKeyListener?.onSelectItem(item)
                }
                setOnKeyListener { _, keyCode, event ->
                    if(event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener false
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_LEFT-> {
                            // The adapter position is read at press time, so it follows rows that
                            // have shifted since binding.
                            onKeyListener?.onLeftKeyEvent(absoluteAdapterPosition)
                            return@setOnKeyListener true
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            onKeyListener?.onSelectItem(item)
                            return@setOnKeyListener true
                        }
                    }
                    // Any key other than LEFT or CENTER keeps its default focus behaviour.
                    false
                }
            }
        }
    }

    interface OnKeyListener {
        fun onLeftKeyEvent(position: Int)
        fun onSelectItem(item: Notice)
    }

    interface OnFocusListener {
        fun onFocusItem(view: View, hasFocus: Boolean)
    }
}
