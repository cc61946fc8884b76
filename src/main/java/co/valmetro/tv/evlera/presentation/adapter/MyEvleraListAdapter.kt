package co.valmetro.tv.evlera.presentation.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.datasource.remote.model.Community
import co.valmetro.tv.evlera.utility.circleCropImage
import co.valmetro.tv.evlera.utility.makeGone
import co.valmetro.tv.evlera.utility.makeVisible

class MyEvleraListAdapter(
    val onFocusListener: OnFocusListener
) : BaseAdapter<Community>() {

    /**
     * Optional. When null, clicks and keys do nothing, but left, center and last-row down keys are
     * still consumed.
     */
    var onKeyListener: OnKeyListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Community> {
        val view = createView(parent, R.layout.item_evlera)
        return MyEvleraViewHolder(view)
    }

    inner class MyEvleraViewHolder(private val view: View) : BaseViewHolder<Community>(view) {

        override fun bind(item: Community) {
            view.apply {
                findViewById<TextView>(R.id.textArtist).text = item.name

                circleCropImage(context,
                    findViewById(R.id.imgArtist),
                    item.iconImgPath,
                    R.drawable.icon_60_ic_60_symbol
                )

                if (item.fcMember) findViewById<ImageView>(R.id.imgMember).makeVisible()
                else findViewById<ImageView>(R.id.imgMember).makeGone()

                // Listeners are set again on every bind, so a recycled view reports its current
                // item and position.
                setOnFocusChangeListener { view, hasFocus ->
                    onFocusListener.onFocusItem(view, hasFocus)
                }

                setOnClickListener {
                    onKeyListener?.onSelectItem(item)
                }

                // The listener is called on press only; release is consumed without a call.
                // Returning true consumes the key and stops focus from moving.
                setOnKeyListener { _, keyCode, event ->
                    val isDown = event.action == KeyEvent.ACTION_DOWN
                    when (keyCode) {
                        // LEFT is always consumed, so focus never leaves the list leftward by
                        // itself.
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            if (isDown) onKeyListener?.onLeftKeyEvent(adapterPosition)
                            return@setOnKeyListener true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // 마지막 아이템에 포커스가 있을 때는 다운키 작동 안하게
                            if (adapterPosition == (itemCount - 1))
                                return@setOnKeyListener true
                        }
                        // CENTER notifies on press and consumes the key, so the view's own click
                        // on release does not run as well.
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            if (isDown) onKeyListener?.onSelectItem(item)
                            return@setOnKeyListener true
                        }
                    }
                    return@setOnKeyListener false
                }
            }
        }
    }

    interface OnKeyListener {

        /**
         * 좌측 이동키 클릭
         * @param position 현재 포지션
         */
        fun onLeftKeyEvent(position: Int)

        /**
         * 아이템 선택
         * @param item 선택된 아이템
         */
        fun onSelectItem(item: Community)
    }

    interface OnFocusListener {

        /**
         *
         * @param view 포커스된 View
         * @param hasFocus 포커스 상태
         */
        fun onFocusItem(view: View, hasFocus: Boolean)
    }
}
