/*
 * Binds LanguageVO rows into item_language views, marking the checked language as selected and
 * sending touch clicks and D-pad keys to an OnKeyListener that the host sets. A click and CENTER
 * both report onSelectItem, and LEFT reports the row position. UP on the first row and DOWN on the
 * last row are consumed, so focus stops at both ends of the list. The listener is read when each
 * event fires, so it can be set after rows are bound.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.LanguageVO

class SettingLanguageListAdapter : BaseAdapter<LanguageVO>() {
    var onKeyListener: OnKeyListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<LanguageVO> {
        return SettingLanguageViewHolder(createView(parent, R.layout.item_language))
    }

    inner class SettingLanguageViewHolder(private val view: View) :
        BaseViewHolder<LanguageVO>(view) {
        override fun bind(item: LanguageVO) {
            view.apply {
                // isSelected follows item.isChecked only when the row is bound, so a change of
                // checked language shows after a rebind.
                isSelected = item.isChecked
                setOnClickListener {
                    // Focus moves to the tapped row first, so touch and D-pad input then act on
                    // the same item.
                    view.requestFocusFromTouch()
                    onKeyListener?.onSelectItem(item)
                }
                setOnKeyListener { _, keyCode, event ->
                    when(keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            // This is consumed on key-down and key-up. On a five-row list, UP at
                            // position 0 and DOWN at position 4 are swallowed, while other rows
                            // fall through to false and keep normal focus movement.
                            if(absoluteAdapterPosition == 0) return@setOnKeyListener true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            if(absoluteAdapterPosition == itemCount - 1) return@setOnKeyListener true
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            // The event is consumed in both directions, but the callback fires
                            // only on ACTION_DOWN, so a single press gives one call.
                            if(event.action == KeyEvent.ACTION_DOWN) onKeyListener?.onLeftKeyEvent(absoluteAdapterPosition)
                            return@setOnKeyListener true
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            // CENTER tells the listener once on key-down and consumes the event,
                            // so the view's default click handling does not also run.
                            if(event.action == KeyEvent.ACTION_DOWN) onKeyListener?.onSelectItem(item)
                            return@setOnKeyListener true
                        }
                    }
                    // All other keys, and UP or DOWN away from the ends, are left to default
                    // handling.
                    false
                }
                findViewById<TextView>(R.id.textLanguage).text = item.language
            }
        }
    }

    interface OnKeyListener {
        fun onLeftKeyEvent(position: Int)
        fun onSelectItem(item: LanguageVO)
    }
}
