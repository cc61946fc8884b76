/*
 * Binds a list of ArtistVO items to two kinds of rows, chosen by each item's type: section titles
 * and artist entries. An artist row shows the name, a member badge and a rounded thumbnail, styled
 * by selection. It forwards focus changes, clicks and D-pad left/right presses to the two
 * listeners. Up and down presses are consumed at the list ends so focus stays inside the list.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.common.Config
import co.valmetro.tv.evlera.data.vo.ArtistVO
import co.valmetro.tv.evlera.ui.listener.OnArtistFocusListener
import co.valmetro.tv.evlera.ui.listener.OnArtistKeyListener
import co.valmetro.tv.evlera.utility.makeInvisible
import co.valmetro.tv.evlera.utility.makeVisible
import co.valmetro.tv.evlera.utility.radius
import com.bumptech.glide.Glide

class ArtistAdapter(
    val onArtistKeyListener: OnArtistKeyListener,
    val onFocusListener: OnArtistFocusListener
)
    : BaseAdapter<ArtistVO>() {
    /**
     * Returning the item's own type lets onCreateViewHolder pick the layout row by row.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ArtistVO> {
        return when(viewType) {
            // The three title types share one layout. Every other value, including unknown types,
            // gets the artist layout.
            Config.ArtistViewType.TYPE_TITLE_NO_LOGIN, Config.ArtistViewType.TYPE_TITLE_JOIN, Config.ArtistViewType.TYPE_TITLE_NO_JOIN -> TitleViewHolder(createView(parent, R.layout.item_artist_title))
            else -> ArtistViewHolder(createView(parent, R.layout.item_artist))
        }
    }

    inner class TitleViewHolder(private val view: View): BaseViewHolder<ArtistVO>(view) {
        override fun bind(item: ArtistVO) {
            view.run {
                // 타이틀 설정
                findViewById<TextView>(R.id.textTitle).let {
                    // A type outside the three title cases gets an empty title rather than a
                    // crash.
                    it.text = when (item.type) {
                        Config.ArtistViewType.TYPE_TITLE_NO_LOGIN -> context.getString(R.string.main_activity_text_service)
                        Config.ArtistViewType.TYPE_TITLE_JOIN -> context.getString(R.string.main_activity_text_join_service)
                        Config.ArtistViewType.TYPE_TITLE_NO_JOIN -> context.getString(R.string.main_activity_text_no_join_service)
                        else -> ""
                    }
                }
            }
        }
    }

    inner class ArtistViewHolder(private val view: View): BaseViewHolder<ArtistVO>(view) {
        override fun bind(item: ArtistVO) {
            view.run {
                // Copies the item's selection into the row view's selected state. The same flag
                // also picks the name style below.
                isSelected = item.isSelected

                itemView.findViewById<TextView>(R.id.textArtistName).let { textArtistName ->
                    textArtistName.text = item.artistName
                    // Styling runs after the text is set, so the appearance applies to the current
                    // name.
                    initTextArtistName(context, item, findViewById(R.id.textArtistName))
                }

                // FC Member 여부
                initImgFcMember(item, findViewById(R.id.imgFcMember))

                // artist 이미지
                setImageThumb(context,item, findViewById(R.id.imgArtistThumb))

                setOnFocusChangeListener { v, hasFocus ->
                    onFocusListener.onFocusItem(v, hasFocus)
                }

                // Listeners are replaced on every bind. A recycled row therefore reports the item
                // it currently shows, not a previous one.
                setOnClickListener {
                    onArtistKeyListener?.onSelectItem(item)
                }

                // Only ACTION_DOWN is examined, so each press is handled once and not again on
                // release.
                setOnKeyListener { _, keyCode, event ->
                    if(event.action == KeyEvent.ACTION_DOWN) {
                        when(keyCode) {
                            // Left/right only notify the listener and then fall through to return
                            // false, so default focus movement still happens.
                            KeyEvent.KEYCODE_DPAD_LEFT -> onArtistKeyListener.onLeftKeyEvent(position = adapterPosition)
                            KeyEvent.KEYCODE_DPAD_RIGHT -> onArtistKeyListener.onRightKeyEvent(position = adapterPosition)
                            KeyEvent.KEYCODE_DPAD_UP -> {
                                // Up is swallowed at positions 0 and 1, so focus cannot climb
                                // above the second row.
                                if(adapterPosition <= 1) return@setOnKeyListener true
                            }
                            KeyEvent.KEYCODE_DPAD_DOWN -> {
                                // Down is swallowed on the last row; with 5 items that is position
                                // 4.
                                if(adapterPosition == currentList.size.minus(1)) return@setOnKeyListener true
                            }
                        }
                    }
                    return@setOnKeyListener false
                }
            }
        }
    }

    private fun initImgFcMember(item: ArtistVO, imgFcMember: ImageView) {
        if(item.isFcMember) {
            imgFcMember.makeVisible()
        } else {
            imgFcMember.makeInvisible()
        }
    }

    private fun setImageThumb(context: Context,item: ArtistVO, imgArtistThumb: ImageView) {
        // Loaded as a bitmap with radius(20) applied before it is placed into the image view.
        Glide.with(context).asBitmap().load(item.iconImgPath).radius(20).into(imgArtistThumb)
    }

    private fun initTextArtistName(context:Context, item: ArtistVO, textArtistName: TextView) {
        // The text color is set after setTextAppearance, so the explicit color wins over any color
        // the style defines. Unselected rows use a color state list, so their color follows view
        // state.
        if(item.isSelected) {
            TextViewCompat.setTextAppearance(textArtistName, R.style.noto_sans_14_M)
            textArtistName.setTextColor(ContextCompat.getColor(context, R.color.light_gray_f9f9f9))
        } else {
            TextViewCompat.setTextAppearance(textArtistName, R.style.noto_sans_14_R)
            textArtistName.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_btn_text))
        }
    }
}
