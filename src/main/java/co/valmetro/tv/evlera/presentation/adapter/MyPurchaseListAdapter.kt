/*
 * Turns purchase records into rows for a D-pad driven purchase list. Each PurchaseVO's type and
 * state pick a view type, which picks the layout and view holder. The item holders fill the
 * thumbnail, title and dates from purchasedItem, scale the thumbnail on focus and pass every focus
 * change to onFocusListener. onClickEvent wires clicks and D-pad keys on each item row: selection
 * and left presses go to onKeyListener, and the down key is consumed on the last row.
 * onKeyListener is read when the event fires, so it can be set after rows are bound.
 */
package co.valmetro.tv.evlera.presentation.adapter

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

import co.valmetro.tv.evlera.R
import co.valmetro.tv.evlera.data.vo.PurchaseState
import co.valmetro.tv.evlera.data.vo.PurchaseType
import co.valmetro.tv.evlera.data.vo.PurchaseVO
import co.valmetro.tv.evlera.utility.convertYyyyMmDd
import co.valmetro.tv.evlera.utility.convertYyyyMmDdHhMm_YyyyMmDdHhMm
import co.valmetro.tv.evlera.utility.getLeftDate
import co.valmetro.tv.evlera.utility.radius

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.item_purchase_cancel.view.*
import kotlinx.android.synthetic.main.item_purchase_expired.view.*
import kotlinx.android.synthetic.main.item_purchase_purchased.view.*
import kotlinx.android.synthetic.main.item_purchase_title.view.*
import kotlinx.android.synthetic.main.item_purchase_used.view.*

class MyPurchaseListAdapter(
    val onFocusListener: OnFocusListener
) : BaseAdapter<PurchaseVO>() {

    // View type ids: title rows use 0 and 1, item rows use 10 to 13, and 20 marks a type and state
    // pair with no layout of its own. onCreateViewHolder matches on these exact values.
    object ViewType {
        val TYPE_TITLE_OWN = 0
        val TYPE_TITLE_SUBSCRIBE = 1
        val TYPE_ITEM_PURCHASED = 10
        val TYPE_ITEM_USED = 11
        val TYPE_ITEM_EXPIRED = 12
        val TYPE_ITEM_CANCELED = 13
        /**
         * An error row gets the title holder. That holder shows a header from item.type, so an
         * own-type record in the used state is drawn as the own title.
         */
        val TYPE_ERROR = 20
    }

    // Both callbacks come only from the listeners that onClickEvent attaches to item rows. Title
    // rows never trigger them.
    interface OnKeyListener {
        fun onSelectItem(item: PurchaseVO)
        fun onLeftKeyEvent(position: Int)
    }

    // While this is null, clicks and left presses do nothing. The left key is still consumed, so
    // focus does not move left either.
    var onKeyListener: OnKeyListener? = null

    // This is a getter, so it reads itemCount each time a key arrives, not when the row was bound.
    // On an empty list it is -1.
    private val POSITION_BOTTOM get() = itemCount - 1

    interface OnFocusListener {
        fun onFocusItem(view: View, hasFocus: Boolean)
    }

    // The type picks the branch and the state picks the row. For example, TYPE_SUBSCRIBE with
    // STATE_PURCHASED gives TYPE_ERROR, because purchased rows are only mapped for TYPE_OWN.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            PurchaseType.TYPE_OWN -> {
                when (getItem(position).state) {
                    PurchaseState.STATE_TITLE -> ViewType.TYPE_TITLE_OWN
                    PurchaseState.STATE_PURCHASED -> ViewType.TYPE_ITEM_PURCHASED
                    PurchaseState.STATE_CANCELED -> ViewType.TYPE_ITEM_CANCELED
                    else -> ViewType.TYPE_ERROR
                }
            }
            PurchaseType.TYPE_SUBSCRIBE -> {
                when (getItem(position).state) {
                    PurchaseState.STATE_TITLE -> ViewType.TYPE_TITLE_SUBSCRIBE
                    PurchaseState.STATE_USED -> ViewType.TYPE_ITEM_USED
                    PurchaseState.STATE_EXPIRED -> ViewType.TYPE_ITEM_EXPIRED
                    else -> ViewType.TYPE_ERROR
                }
            }
            else -> ViewType.TYPE_ERROR
        }
    }

    // Any id not listed falls back to the title layout. That includes TYPE_ERROR.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PurchaseVO> =
        when (viewType) {
            ViewType.TYPE_TITLE_OWN, ViewType.TYPE_TITLE_SUBSCRIBE -> MyPurchaseTitleViewHolder(createView(parent, R.layout.item_purchase_title))
            ViewType.TYPE_ITEM_PURCHASED -> MyPurchasedViewHolder(createView(parent, R.layout.item_purchase_purchased))
            ViewType.TYPE_ITEM_USED -> MyPurchaseUsedViewHolder(createView(parent, R.layout.item_purchase_used))
            ViewType.TYPE_ITEM_EXPIRED -> MyPurchaseExpiredViewHolder(createView(parent, R.layout.item_purchase_expired))
            ViewType.TYPE_ITEM_CANCELED -> MyPurchaseCancelViewHolder(createView(parent, R.layout.item_purchase_cancel))
            else -> MyPurchaseTitleViewHolder(createView(parent, R.layout.item_purchase_title))
        }


    // This holder sets no click, key or focus listeners. Title rows therefore get none of the
    // scaling or key handling that item rows have.
    inner class MyPurchaseTitleViewHolder(private val view: View) : BaseViewHolder<PurchaseVO>(view) {

        override fun bind(item: PurchaseVO) {
            with(view) {
                textItemTitle.text =
                    when (item.type) {
                        PurchaseType.TYPE_OWN -> {
                            context.getString(R.string.my_purchase_title_own)
                        }
                        PurchaseType.TYPE_SUBSCRIBE -> {
                            context.getString(R.string.my_purchase_title_subscribe)
                        }
                        else -> {
                            ""
                        }
                    }
            }
        }
    }


    inner class MyPurchasedViewHolder(private val view: View) : BaseViewHolder<PurchaseVO>(view) {

        override fun bind(item: PurchaseVO) {
            with(view) {
                // When purchasedItem is null nothing in this block runs, so the recycled row keeps
                // the image, texts and focus listener from its last bind. Click and key handling
                // below is attached either way.
                item.purchasedItem?.let { purchasedItem ->
                    Glide.with(context)
                        .asBitmap()
                        .load(purchasedItem.verticalThumbnailImgUrl)
                        .radius(4)
                        .placeholder(R.drawable.bg_default_purchase)
                        .into(imgPurchasedThumb)
                    // The listener is set on the row's root view, so the root is what must take
                    // focus. Only the inner thumbnail layout is scaled.
                    setOnFocusChangeListener { view, hasFocus ->
                        changeScaleThumb(
                            hasFocus, layoutPurchasedThumb
                        )
                        onFocusListener.onFocusItem(view, hasFocus)
                    }
                    textPurchasedTitle.text = purchasedItem.tvodTitle
                    // This holder dates the purchase by statusUpdatedAt. The canceled, used and
                    // expired holders use startedAt instead.
                    textPurchasedDate.text =
                        context.getString(
                            R.string.my_purchase_item_text_purchase_date,
                            purchasedItem.statusUpdatedAt.convertYyyyMmDd()
                        )
                }
                // adapterPosition is captured here as the bind-time position, which only the
                // down-key check uses. The holder itself is passed so the left key can read a
                // fresh position.
                onClickEvent(view, item, this@MyPurchasedViewHolder, adapterPosition)
            }
        }
    }

    inner class MyPurchaseCancelViewHolder(private val view: View) : BaseViewHolder<PurchaseVO>(view) {

        override fun bind(item: PurchaseVO) {
            with(view) {
                item.purchasedItem?.let { purchasedItem ->
                    Glide.with(context)
                        .asBitmap()
                        .load(purchasedItem.verticalThumbnailImgUrl)
                        .radius(4)
                        .placeholder(R.drawable.bg_default_purchase)
                        .into(imgCanceledThumb)
                    setOnFocusChangeListener { view, hasFocus ->
                        changeScaleThumb(
                            hasFocus, layoutCanceledThumb
                        )
                        onFocusListener.onFocusItem(view, hasFocus)
                    }
                    textCanceledTitle.text = purchasedItem.tvodTitle
                    // The term shown is the span from startedAt to endedAt, built by one helper
                    // call.
                    textCanceledTerm.text = purchasedItem.startedAt.convertYyyyMmDdHhMm_YyyyMmDdHhMm(
                            purchasedItem.endedAt)
                    textCanceledDate.text = context.getString(R.string.my_purchase_item_text_purchase_date, purchasedItem.startedAt.convertYyyyMmDd())
                }
                onClickEvent(view, item, this@MyPurchaseCancelViewHolder, adapterPosition)
            }
        }
    }

    inner class MyPurchaseUsedViewHolder(private val view: View) : BaseViewHolder<PurchaseVO>(view) {

        override fun bind(item: PurchaseVO) {
            with(view) {
                item.purchasedItem?.let { purchasedItem ->
                    Glide.with(context)
                        .asBitmap()
                        .load(purchasedItem.verticalThumbnailImgUrl)
                        .radius(4)
                        .placeholder(R.drawable.bg_default_purchase)
                        .into(imgUsedThumb)
                    setOnFocusChangeListener { view, hasFocus ->
                        changeScaleThumb(
                            hasFocus, layoutUsedThumb
                        )
                        onFocusListener.onFocusItem(view, hasFocus)
                    }
                    // Uses paidItemResponse's name when present, otherwise title. The purchased
                    // and canceled holders show tvodTitle instead.
                    textUsedTitle.text = purchasedItem.paidItemResponse?.name ?: purchasedItem.title
                    textUsedTerm.text = purchasedItem.startedAt.convertYyyyMmDdHhMm_YyyyMmDdHhMm(
                            purchasedItem.endedAt)
                    textUsedDate.text = context.getString(R.string.my_purchase_item_text_purchase_date, purchasedItem.startedAt.convertYyyyMmDd())
                    // The days left come from endedAt at bind time. The text only changes when the
                    // row is bound again.
                    textExpiredDay.text = context.getString(R.string.my_purchase_item_limited, purchasedItem.endedAt.getLeftDate())
                }
                onClickEvent(view, item, this@MyPurchaseUsedViewHolder, adapterPosition)
            }
        }
    }

    inner class MyPurchaseExpiredViewHolder(private val view: View) : BaseViewHolder<PurchaseVO>(view) {

        override fun bind(item: PurchaseVO) {
            with(view) {
                item.purchasedItem?.let { purchasedItem ->
                    Glide.with(context)
                        .asBitmap()
                        .load(purchasedItem.verticalThumbnailImgUrl)
                        .radius(4)
                        .placeholder(R.drawable.bg_default_purchase)
                        .into(imgExpiredThumb)
                    setOnFocusChangeListener { view, hasFocus ->
                        changeScaleThumb(
                            hasFocus, layoutExpiredThumb
                        )
                        onFocusListener.onFocusItem(view, hasFocus)
                    }
                    // Same name-then-title fallback as the used row.
                    textExpiredTitle.text =
                        purchasedItem.paidItemResponse?.name ?: purchasedItem.title
                    textExpiredTerm.text = purchasedItem.startedAt.convertYyyyMmDdHhMm_YyyyMmDdHhMm(
                            purchasedItem.endedAt)
                    textExpiredDate.text =
                        context.getString(
                            R.string.my_purchase_item_text_purchase_date,
                            purchasedItem.startedAt.convertYyyyMmDd()
                        )
                }
                onClickEvent(view, item, this@MyPurchaseExpiredViewHolder, adapterPosition)
            }
        }
    }

    // Animates over 100 ms from the current scale to 1.1 on focus and back to 1 on blur. A quick
    // focus change therefore reverses from wherever the scale has reached.
    private fun changeScaleThumb(hasFocus: Boolean, layoutThumb: View) {
        if (hasFocus) {
            layoutThumb.animate().setDuration(100).scaleX(1.1f).start()
            layoutThumb.animate().setDuration(100).scaleY(1.1f).start()
        } else {
            layoutThumb.animate().setDuration(100).scaleX(1f).start()
            layoutThumb.animate().setDuration(100).scaleY(1f).start()
        }
    }

    // The click and key listeners are set again on every bind. Each bind replaces the previous
    // ones and picks up the new item and position.
    private fun onClickEvent(
        view: View,
        item: PurchaseVO,
        baseViewHolder: BaseViewHolder<PurchaseVO>,
        position: Int
    ) {
        view.setOnClickListener {
            // Asking for focus first makes a touched row take focus the way a D-pad row would.
            // That also fires the focus listener and its scaling before selection is reported.
            it.requestFocusFromTouch()
            onKeyListener?.onSelectItem(item)
        }
        // This runs on both key down and key up, but the left callback fires only on key down.
        // Returning true consumes the key and stops the default focus search.
        view.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        // The position is read at key time from the holder, not from the bind-time
                        // value. It therefore follows moves made after binding.
                        onKeyListener?.onLeftKeyEvent(baseViewHolder.adapterPosition)
                    }
                    true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // On the last row this returns true, so the key is eaten and focus stays put.
                    // For example, with 5 items the row bound at 4 blocks down, while the row
                    // bound at 3 returns false and lets focus move.
                    position == POSITION_BOTTOM
                }

                else -> false
            }
        }
    }
}
