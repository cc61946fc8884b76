/*
 * Shows Community entries as focusable TV rows and turns clicks, D-pad presses and focus changes
 * on each row into callbacks. onCreateViewHolder inflates item_evlera for each row. bind sets the
 * text and image and attaches new listeners every time a row is bound, so each listener acts on
 * the item now shown. Focus events go to listener, and clicks and keys go to onKeyListener; while
 * either is null, its events are dropped.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Community
import co.valmetro.tv.evlera.utility.circleCropImage
import co.valmetro.tv.evlera.utility.makeGone
import kotlinx.android.synthetic.main.item_evlera.view.*

class SettingArtistListAdapter(var listener: ISettingArtistListener? = null) :
    BaseAdapter<Community>() {
    // Receives the community id, the row view and the focus state. Position is the adapter
    // position on a focus change but 0 when sent from a click.
    interface ISettingArtistListener {
        fun onFocusItem(communityId: Int?, view: View, hasFocus: Boolean, position: Int)
    }

    interface OnKeyListener {
        fun onUpDownKeyEvent(position: Int, communityId: Int?)
        fun onLeftKeyEvent(position: Int)
        fun onRightKeyEvent(position: Int)
        fun onClickEvent(position: Int)
    }

    var onKeyListener: OnKeyListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Community> {
        val view = createView(parent, R.layout.item_evlera)
        return SettingArtistViewHolder(view)
    }

    inner class SettingArtistViewHolder(private val view: View) : BaseViewHolder<Community>(view) {
        override fun bind(item: Community) {
            view.apply {
                // The member image is hidden on every row of this list.
                makeGone(imgMember)
                textArtist.text = item.name
                // Loads iconImgPath into imgArtist cropped to a circle, passing
                // icon_60_ic_60_symbol as the fallback drawable.
                circleCropImage(context,
                    imgArtist,
                    item.iconImgPath,
                    R.drawable.icon_60_ic_60_symbol
                )
                // A click moves focus onto the row first, then reports the click and a focus of
                // true.
                setOnClickListener {
                    requestFocusFromTouch()
                    onKeyListener?.onClickEvent(absoluteAdapterPosition)
                    listener?.onFocusItem(item.id, it, true, 0)
                }
                setOnKeyListener { v, keyCode, event ->
                    // Up/down are reported on key release and consumed at the list edges
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            if (event.action == KeyEvent.ACTION_UP) {
                                onKeyListener?.onUpDownKeyEvent(absoluteAdapterPosition, item.id)
                            }
                            // Returning true for both down and up stops focus from leaving above
                            // the first row. Other rows fall through to false, so the list moves
                            // focus normally.
                            if (absoluteAdapterPosition == 0)
                                return@setOnKeyListener true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            if (event.action == KeyEvent.ACTION_UP) {
                                onKeyListener?.onUpDownKeyEvent(absoluteAdapterPosition, item.id)
                            }
                            // lastIndex is size minus one, so with 5 items only position 4 holds
                            // DOWN.
                            if (absoluteAdapterPosition == currentList.lastIndex)
                                return@setOnKeyListener true
                        }
                        // Left and right fire once per press, on ACTION_DOWN, and are consumed.
                        // Their ACTION_UP falls through to false.
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            if (event.action == KeyEvent.ACTION_DOWN) {
                                onKeyListener?.onLeftKeyEvent(absoluteAdapterPosition)
                                return@setOnKeyListener true
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            if (event.action == KeyEvent.ACTION_DOWN) {
                                onKeyListener?.onRightKeyEvent(absoluteAdapterPosition)
                                return@setOnKeyListener true
                            }
                        }
                    }
                    return@setOnKeyListener false
                }

                setOnFocusChangeListener { view, hasFocus ->
                    listener?.onFocusItem(item.id, view, hasFocus, absoluteAdapterPosition)
                }
            }
        }
    }
}
