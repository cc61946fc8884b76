/*
 * Shows a dialog that lists the cast devices from CastManager and makes the tapped device active.
 * The companion's show functions build a delegate and pass it to OptionDialogFragment.showIn, and
 * the fragment then calls attach, createView and bindView on it. bindView registers the delegate
 * as a player event listener and fills the inner adapter with one OptionItem per device, keeping
 * the device object as the item's tag. The dialog closes on a device tap, on the close button, on
 * an ad LOADED event, or when the player reaches FINISHED or ERROR. onDismiss then unregisters the
 * listener and runs the optional callback.
 */
package com.naver.prismplayer.ui.component.cast

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.option.OptionDialogDelegate
import com.naver.prismplayer.ui.option.OptionDialogFragment
import com.naver.prismplayer.ui.option.OptionDisplayName
import com.naver.prismplayer.ui.option.OptionItem
import com.naver.prismplayer.videoadvertise.AdEvent
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import app.ui.util.setTextAndFixWidth

/**
 * layoutId is inflated as the dialog body and itemLayoutId as each device row; onDismissCallback
 * runs on dismissal, after the player listener has been removed.
 */
open class CastDialogDelegate @JvmOverloads constructor(
    override val uiContext: PrismUiContext,
    @LayoutRes private val layoutId: Int = R.layout.cast_dialog,
    @LayoutRes private val itemLayoutId: Int = R.layout.cast_item,
    private val onDismissCallback: (() -> Unit)? = null
) : OptionDialogDelegate, EventListener {

    companion object {
        @JvmStatic
        fun createDialog(uiContext: PrismUiContext): CastDialogDelegate =
            createDialogWithStyle(uiContext)

        @JvmStatic
        fun createDialogWithCallback(
            uiContext: PrismUiContext,
            onDismissCallback: (() -> Unit)?
        ): CastDialogDelegate = createDialogWithStyle(uiContext, onDismissCallback)

        /**
         * The other factory and show functions all route through here; when no style is given,
         * CastDimens.PortraitDimens.INSTANCE is used.
         */
        @JvmStatic
        fun createDialogWithStyle(
            uiContext: PrismUiContext,
            onDismissCallback: (() -> Unit)? = null,
            style: CastDimens = CastDimens.PortraitDimens.INSTANCE
        ): CastDialogDelegate = CastDialogDelegate(
            uiContext,
            style.width,
            style.height,
            onDismissCallback
        )

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, uiContext: PrismUiContext) {
            showDialogWithStyle(fragmentManager, uiContext)
        }

        @JvmStatic
        fun showDialogWithCallback(
            fragmentManager: FragmentManager, uiContext: PrismUiContext,
            onDismissCallback: (() -> Unit)?
        ) {
            showDialogWithStyle(fragmentManager, uiContext, onDismissCallback)
        }

        /**
         * The delegate is built before any fragment exists and only receives its fragment later,
         * through attach.
         */
        @JvmStatic
        fun showDialogWithStyle(
            fragmentManager: FragmentManager,
            uiContext: PrismUiContext,
            onDismissCallback: (() -> Unit)? = null,
            style: CastDimens = CastDimens.PortraitDimens.INSTANCE
        ) {
            OptionDialogFragment.showIn(
                fragmentManager,
                createDialogWithStyle(uiContext, onDismissCallback, style)
            )
        }
    }

    private val tag: String = "CastDialogDelegate"

    private val adapter = OptionAdapter()

    /**
     * Set by attach and exposed through fragment; while it is null, dismiss and row taps do
     * nothing to close the dialog.
     */
    private var dialog: OptionDialogFragment? = null

    override val fragment get() = dialog

    override val fragmentTag get() = tag

    override fun attach(optionDialogFragment: OptionDialogFragment?) {
        this.dialog = optionDialogFragment
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun bindView(view: View, savedInstanceState: Bundle?) {
        // The listener is added here and removed in onDismiss, so ad and state callbacks reach
        // this dialog only while it is bound.
        uiContext.player?.addEventListener(this)
        view.findViewById<RecyclerView>(R.id.recyclerView)?.let {
            it.adapter = adapter
        }
        view.findViewById<TextView>(R.id.closeButton)?.apply {
            setOnClickListener { dismiss() }
        }

        // A null device list gives an empty dialog, and a device without a name gets an empty
        // label. The checked flag is read from selectedState once, at bind time, so later changes
        // show only after bindView runs again.
        adapter.items = CastManager.allDevices?.map {
            OptionItem(
                OptionDisplayName(it.name ?: ""),
                it.selectedState.get(),
                it
            )
        } ?: emptyList()
    }

    /**
     * Only LOADED closes the dialog; every other ad event type is ignored.
     */
    override fun onAdEvent(event: AdEvent) {
        if (event.type == AdEvent.AdEventType.LOADED) {
            dismiss()
        }
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        if (state == PrismPlayer.State.FINISHED || state == PrismPlayer.State.ERROR) {
            dismiss()
        }
    }

    /**
     * super.onDismiss runs first, then the listener added in bindView is removed, and only after
     * that does the caller's callback fire.
     */
    override fun onDismiss() {
        super.onDismiss()
        uiContext.player?.removeEventListener(this)
        onDismissCallback?.invoke()
    }

    private inner class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var selectedImage: ImageView = itemView.findViewById(R.id.selectedImage)
        var optionText: TextView = itemView.findViewById(R.id.optionText)
    }

    private inner class OptionAdapter : RecyclerView.Adapter<OptionViewHolder>() {
        /**
         * The setter refreshes rows starting at 0 for the new list's size; with three devices, for
         * example, rows 0, 1 and 2 are refreshed.
         */
        var items: List<OptionItem> = listOf()
            set(value) {
                field = value
                notifyItemRangeChanged(0, value.size)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
            LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false).let {
                OptionViewHolder(it).apply {
                    // The listener is set once per holder and looks up the row through
                    // adapterPosition at click time, so a recycled holder acts on the device it
                    // currently shows. A tag that is not a CastDevice2 is cast to null before it
                    // is passed to setActiveDevice.
                    itemView.setOnClickListener {
                        items[adapterPosition].tag.let { item ->
                            CastManager.setActiveDevice(item as? CastProvider.CastDevice2)
                        }
                        fragment?.dismissSafely()
                    }
                }
            }

        /**
         * A checked device is drawn bold with its marker visible. An unchecked device is drawn at
         * normal weight with the marker INVISIBLE, which keeps the marker's space so the text
         * stays aligned.
         */
        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.optionText.setTextAndFixWidth(items[position].displayName.text)
            holder.optionText.setTypeface(null, if (items[position].checked) Typeface.BOLD else Typeface.NORMAL)
            holder.selectedImage.visibility = if (items[position].checked) View.VISIBLE else View.INVISIBLE
        }

        override fun getItemCount() = items.size
    }

    /**
     * Public so that code outside the dialog can close it; it does nothing if no fragment is
     * attached.
     */
    fun dismiss() {
        fragment?.dismissSafely()
    }
}
