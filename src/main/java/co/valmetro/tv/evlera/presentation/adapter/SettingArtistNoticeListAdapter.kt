/*
 * Shows a paged list of Notice entries as focusable TV rows, each with a title and a formatted
 * date. Clicks and key presses go to onKeyListener, and focus changes go to onFocusListener.
 * Listeners are reattached on every bind, so they act on the item now bound to the row. The
 * focused row's title is redrawn in a heavier font.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Notice
import co.valmetro.tv.evlera.utility.changeFont
import co.valmetro.tv.evlera.utility.convertYyyyMmDd
import kotlinx.android.synthetic.main.item_notice.view.*

class SettingArtistNoticeListAdapter(var onFocusListener: OnFocusListener? = null) :
    BasePagingAdapter<Notice>() {

    interface OnFocusListener {
        fun onFocusItem(view: View, hasFocus: Boolean)
    }

    // BACK and DPAD_LEFT both report onLeftKeyEvent. A click and DPAD_CENTER both report
    // onSelectItem.
    interface OnKeyListener {
        fun onSelectItem(item: Notice)
        fun onLeftKeyEvent(position: Int)
    }

    var onKeyListener: OnKeyListener? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<Notice> {
        val view = createView(parent, R.layout.item_notice)
        return SettingArtistNoticeViewHolder(view)
    }

    inner class SettingArtistNoticeViewHolder(val view: View) :
        BaseViewHolder<Notice>(view) {

        override fun bind(item: Notice) {
            view.apply {
                textTitle.text = item.title
                textDate.text = convertYyyyMmDd(item.exposedAt)

                setOnClickListener {
                    requestFocusFromTouch()
                    onKeyListener?.onSelectItem(item)
                }

                setOnKeyListener { _, keyCode, event ->
                    if (event.action != KeyEvent.ACTION_DOWN)
                        return@setOnKeyListener false

                    when (keyCode) {
                        // BACK is consumed here, so it goes no further while a row has focus.
                        KeyEvent.KEYCODE_BACK -> {
                            onKeyListener?.onLeftKeyEvent(absoluteAdapterPosition)
                            return@setOnKeyListener true
                        }

                        // Up/down are consumed only at the list edges
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            if (absoluteAdapterPosition != 0)
                                return@setOnKeyListener false
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // itemCount counts the rows the paging adapter holds now. With 20
                            // rows, only position 19 consumes DOWN.
                            if (absoluteAdapterPosition != itemCount - 1) {
                                return@setOnKeyListener false
                            }
                        }

                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            onKeyListener?.onLeftKeyEvent(absoluteAdapterPosition)
                        }
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            onKeyListener?.onSelectItem(item)
                        }

                        else -> return@setOnKeyListener false
                    }

                    // Reached for BACK, LEFT and CENTER, and for UP or DOWN at an edge. All of
                    // these are consumed.
                    true
                }

                setOnFocusChangeListener { _v, hasFocus ->
                    onFocusListener?.onFocusItem(_v, hasFocus)
                    // Focus swaps the title between the medium and regular font of the same text,
                    // without changing its content.
                    textTitle.text = if (hasFocus) {
                        changeFont(_v.context, item.title, R.font.noto_sans_medium)
                    } else {
                        changeFont(_v.context, item.title, R.font.noto_sans_regular)
                    }
                }
            }
        }
    }
}
