/*
 * Builds the player's option dialog. It has a main menu of rows (quality, playback speed, text
 * track, scale), and clicking a row swaps the panel for a list of sub-choices held in an
 * ItemAdapter. Each show or update method builds OptionItems, stores a matching onItemClick
 * handler and calls updateOptions. Tapping an entry runs that handler, which applies the choice to
 * the player or uiContext and dispatches a click event before the dialog is dismissed. bindView
 * must run first, because it registers this delegate as a player EventListener and loads
 * speedList; onDismiss removes the listener again.
 */
package com.naver.prismplayer.ui.option

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.findVideoGroup
import com.naver.prismplayer.player.getSelectedVideoId
import com.naver.prismplayer.player.setTextTrackId
import com.naver.prismplayer.player.selectVideoTrack
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.quality.toMediaText
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.utils.ObservableValue
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * [DefaultDialogDelegate]는 [OptionDialogDelegate]를 상속받아 미디어 플레이어를
 * 위한 옵션 메뉴를 표시하는 기본 구현체임. [PrismUiContext]와 [OptionMenuType] 목록, [OptionProvider]를
 * 인자로 받아 옵션 메뉴를 생성하고, 각 옵션 항목이 선택됐을 때
 * 수행될 동작을 정의함. `createView`, `bindView`와 같은 [OptionDialogDelegate]
 * 클래스의 주요 메소드가 포함됨
 */
open class DefaultDialogDelegate @JvmOverloads constructor(
    override val uiContext: PrismUiContext,
    private val menuItems: List<OptionMenuType> = OptionDialog.getDefaultMenuItems(),
    val nameProvider: OptionProvider = OptionDisplayNames(),
    private val dismissCallback: (() -> Unit)? = null
) : OptionDialogDelegate, EventListener {

    override val fragmentTag: String = "DefaultDialogDelegate"
    /**
     * Set by attach and null until then; while it is null the show methods return early and
     * dismissDialog does nothing.
     */
    override var fragment: OptionDialogFragment? = null

    override fun attach(fragment: OptionDialogFragment?) {
        this.fragment = fragment
    }

    /**
     * Handler for the sub-list on screen. Each show method replaces it, and ItemAdapter reads it
     * only at click time, so it acts on whichever list was set up last.
     */
    var onItemClick: ((View, OptionItem, Int) -> Unit)? = null
    private val adapter = ItemAdapter()
    /**
     * Speeds in hundredths (100 is 1x), loaded in bindView. showPlaybackSpeedMenu reads it, so
     * calling that method before bindView throws because the lateinit is still unset.
     */
    private lateinit var speedList: IntArray

    /**
     * Lets a caller show its own entries with its own click handler instead of one of the built-in
     * sub-menus.
     */
    fun setOptions(optionItems: List<OptionItem>, onItemClick: (View, OptionItem, Int) -> Unit) {
        this.onItemClick = onItemClick
        updateOptions(optionItems)
    }

    /**
     * Hides the main menu (options_root) and reveals the sub-list (option_menu). If the fragment
     * has no view yet, only the adapter data changes.
     */
    fun updateOptions(optionItems: List<OptionItem>) {
        adapter.submitItems(optionItems)
        fragment?.view?.findViewById<View>(R.id.options_root)?.setVisibility(View.GONE)
        fragment?.view?.findViewById<View>(R.id.option_menu)?.setVisibility(View.VISIBLE)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a non-null container, inflate attaches the layout to it and returns the container
        // itself rather than the layout's root.
        return inflater.inflate(R.layout.prism_ui_options, container)
    }

    // Event codes passed to the dispatcher: -4 when a menu entry is clicked, -12 when a sub-menu item is chosen.
    override fun bindView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Registers for player events first. With no player the safe call yields null and the
        // dialog closes at once, since every row below reads the player.
        if (uiContext.player?.addEventListener(this) == null) {
            dismissDialog()
            return
        }
        val player = uiContext.player ?: return
        val optionRecyclerView: RecyclerView? =
            view.findViewById(R.id.option_menu)
        optionRecyclerView?.adapter = adapter
        // The sub-list starts hidden; updateOptions reveals it once a row is tapped.
        optionRecyclerView?.setVisibility(View.GONE)
        speedList = view.getResources().getIntArray(R.array.playback_speeds)
        val videoQualityText = view.findViewById<TextView>(R.id.video_quality_text)
        videoQualityText.text = nameProvider.createForQuality(view.context, player.videoQuality).text
        view.findViewById<TextView?>(R.id.text_track_text)?.let {
            it.text = nameProvider.createForTrack(view.context, player.textTrack?.toMediaText()).text
        }
        val playbackSpeedText = view.findViewById<TextView>(R.id.playback_speed_text)
        // Speed is keyed in hundredths, e.g. 1.5x becomes 150, the same key the speed sub-list
        // uses for its tags.
        playbackSpeedText.text = nameProvider.createByIndex(view.context, (player.speed * 100).toInt()).text
        view.findViewById<TextView?>(R.id.scale_mode_text)?.let {
            it.text = nameProvider.createDefault(view.context, uiContext.positionSeconds.value as Int).text
        }

        // Each bringToFront moves a container to the end of its parent's child list. Doing this in
        // menuItems order leaves the listed containers in that order, after any that are not
        // listed.
        for (menuItem in menuItems) {
            when (menuItem) {
                OptionMenuType.VIDEO_QUALITY -> view.findViewById<View?>(R.id.quality_container)
                OptionMenuType.PLAYBACK_SPEED -> view.findViewById<View?>(R.id.playback_speed_container)
                OptionMenuType.TEXT_TRACK -> view.findViewById<View?>(R.id.text_track_container)
                OptionMenuType.SCALE_MODE -> view.findViewById<View?>(R.id.scale_container)
                else -> null
            }?.bringToFront()
        }

        // Quality and scale rows are hidden while casting. The speed row needs a ready player and
        // the text-track row needs at least one renderer. Every row also needs its type in
        // menuItems.
        val isCastingPlayer = CastManager.isCastingPlayer(player)
        view.findViewById<View?>(R.id.quality_container)?.let { container ->
            container.visibility = if (!isCastingPlayer && menuItems.contains(OptionMenuType.VIDEO_QUALITY)) View.VISIBLE else View.GONE
            container.setOnClickListener {
                updateVideoQualityMenu()
                uiContext.uiEventDispatcher.dispatchClick(container, -4, OptionMenuType.VIDEO_QUALITY)
            }
        }
        view.findViewById<View?>(R.id.playback_speed_container)?.let { container ->
            container.visibility = if (player.isReady && menuItems.contains(OptionMenuType.PLAYBACK_SPEED)) View.VISIBLE else View.GONE
            container.setOnClickListener {
                showPlaybackSpeedMenu()
                uiContext.uiEventDispatcher.dispatchClick(container, -4, OptionMenuType.PLAYBACK_SPEED)
            }
        }
        view.findViewById<View?>(R.id.text_track_container)?.let { container ->
            container.visibility = if (player.renderers.isNotEmpty() && menuItems.contains(OptionMenuType.TEXT_TRACK)) View.VISIBLE else View.GONE
            container.setOnClickListener {
                showTextTrackMenu()
                uiContext.uiEventDispatcher.dispatchClick(container, -4, OptionMenuType.TEXT_TRACK)
            }
        }
        view.findViewById<View?>(R.id.scale_container)?.let {
            it.visibility = if (!isCastingPlayer && !uiContext.isLoop.get() && !uiContext.muted.get() && menuItems.contains(OptionMenuType.SCALE_MODE)) View.VISIBLE else View.GONE
            it.setOnClickListener { clicked ->
                showScaleMenu()
                uiContext.uiEventDispatcher.dispatchClick(clicked, -4, OptionMenuType.SCALE_MODE)
            }
        }
        // Cancel only reports the click and closes; it changes nothing on the player.
        view.findViewById<View?>(R.id.cancel)?.setOnClickListener {
            uiContext.uiEventDispatcher.dispatchClick(it, -4, OptionMenuType.CANCEL)
            dismissDialog()
        }
    }

    fun showPlaybackSpeedMenu() {
        // Returns quietly when the fragment has no activity or there is no player.
        val context = fragment?.activity ?: return
        val speed: Int = uiContext.player?.speed?.let { (it * 100).toInt() } ?: return
        // Each entry is tagged with its speed in hundredths and is checked when that equals the
        // current speed. For example, with entries 50, 100 and 150 at speed 1.0, only the 100
        // entry is checked.
        val items: List<OptionItem> = speedList.mapIndexed { i, it ->
            OptionItem(
                displayName = nameProvider.createByIndex(context.baseContext, it),
                checked = speedList[i] == speed,
                tag = it,
            )
        }
        // A tag of 150 sets speed to 150 / 100f = 1.5f. Tags that are not Int are ignored.
        onItemClick = { view, item, _ ->
            (item.tag as? Int)?.let {
                uiContext.player?.speed = it / 100f
                uiContext.uiEventDispatcher.dispatchClick(view, -12, OptionMenuType.PLAYBACK_SPEED to it)
            }
        }
        // An empty speed list leaves the main menu showing.
        if (items.isNotEmpty()) updateOptions(items)
    }

    fun showScaleMenu() {
        val context = fragment?.activity ?: return
        val scaleMode = uiContext.positionSeconds.value as Int
        // Offers two fixed choices tagged 0 and 2; each is checked when its tag equals the value
        // read above.
        val items = arrayListOf(
            OptionItem(
                displayName = nameProvider.createDefault(context.baseContext, 0),
                checked = scaleMode == 0,
                tag = 0,
            ),
            OptionItem(
                displayName = nameProvider.createDefault(context.baseContext, 2),
                checked = scaleMode == 2,
                tag = 2,
            ),
        )
        onItemClick = { view, item, _ ->
            (item.tag as? Int)?.let {
                @Suppress("UNCHECKED_CAST")
                (uiContext.positionSeconds as ObservableValue<Int>).set(it)
                uiContext.uiEventDispatcher.dispatchClick(view, -12, OptionMenuType.SCALE_MODE to item.tag)
            }
        }
        if (items.isNotEmpty()) updateOptions(items)
    }

    fun showTextTrackMenu() {
        val context = fragment?.activity ?: return
        // Without a player this logs a warning and returns, leaving the main menu in place.
        val mediaTexts = uiContext.player?.renderers
                ?: return Logger.warn(fragmentTag, "onClickSubtitle: media is null")
        val items = arrayListOf<OptionItem>()
        // The first entry stands for no text track: it has a null tag and is checked when the
        // player has no track selected.
        items.add(
            OptionItem(
                displayName = nameProvider.createForTrack(context.baseContext, null),
                checked = uiContext.player?.textTrack == null,
                tag = null,
            )
        )
        items.addAll(mediaTexts.map { mediaText ->
            OptionItem(
                displayName = nameProvider.createForTrack(context.baseContext, mediaText),
                checked = mediaText.id == uiContext.player?.textTrack?.id,
                tag = mediaText
            )
        })
        onItemClick = { view, item, _ ->
            val mediaText = item.tag
            if (mediaText is MediaText) {
                uiContext.player?.setTextTrackId(mediaText.id)
                uiContext.uiEventDispatcher.dispatchClick(view, -12, OptionMenuType.TEXT_TRACK to mediaText.id)
            } else {
                uiContext.player?.setTextTrackId(null)
                uiContext.uiEventDispatcher.dispatchClick(view, -12, OptionMenuType.TEXT_TRACK to null)
            }
        }
        if (items.isNotEmpty()) updateOptions(items)
    }

    /**
     * Open so subclasses can build the quality list differently; this version lists the tracks of
     * the player's video group.
     */
    open fun updateVideoQualityMenu() {
        val context = fragment?.activity ?: return
        // Tracks sharing a display name collapse to the first one, so duplicate variants appear as one row.
        val items = uiContext.player?.findVideoGroup()?.tracks?.distinctBy { it.displayName }?.map {
            OptionItem(
                displayName = nameProvider.createForQuality(context.baseContext, it),
                checked = it.id == uiContext.player?.getSelectedVideoId(),
                tag = it,
            )
        }
        // With no video group, no tracks or an empty list, onItemClick is left unchanged and the
        // main menu stays. The row click still dispatches its event.
        if (items.isNullOrEmpty()) return
        onItemClick = { view, item, _ ->
            val quality = item.tag as? VideoQuality2
            if (quality != null) {
                uiContext.player?.selectVideoTrack(quality.id)
                uiContext.uiEventDispatcher.dispatchClick(view, -12, OptionMenuType.VIDEO_QUALITY to quality.id)
            }
        }
        updateOptions(items)
    }

    /**
     * A loaded ad closes the dialog so it does not cover the ad.
     */
    override fun onAdEvent(event: AdEvent) {
        if (event.type == AdEvent.AdEventType.LOADED) {
            dismissDialog()
        }
    }

    /**
     * Undoes the listener registration made in bindView, then notifies the callback given at
     * construction.
     */
    override fun onDismiss() {
        super.onDismiss()
        uiContext.player?.removeEventListener(this)
        dismissCallback?.invoke()
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        // Any state change that leaves the player not ready closes the dialog; the != true check
        // treats a missing player the same way.
        if (uiContext.player?.isReady != true) {
            dismissDialog()
        }
    }

    private fun dismissDialog() {
        fragment?.dismissSafely()
    }

    inner class ItemAdapter : RecyclerView.Adapter<OptionViewHolder>() {

        var items: List<OptionItem> = emptyList()
            private set

        fun submitItems(value: List<OptionItem>) {
            items = value
            notifyItemRangeChanged(0, value.size)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                OptionViewHolder(
                    LayoutInflater.from(parent.context)
                            .inflate(R.layout.prism_ui_option_item, parent, false)
                )

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            val item = items[position]
            val optionDisplay = item.displayName
            holder.optionTextView.text = optionDisplay.text
            // The checked entry gets bold text and a visible check image (further down); the
            // others use normal text and an INVISIBLE image, so their layout does not shift.
            holder.optionTextView.setTypeface(null, if (item.checked) Typeface.BOLD else Typeface.NORMAL)

            holder.label1TextView.text = optionDisplay.label1
            holder.label2TextView.text = optionDisplay.label2
            holder.label3TextView.text = optionDisplay.label3
            // Only label2 collapses when it is empty; label1 and label3 keep their space.
            holder.label2TextView.visibility = if (optionDisplay.label2.isEmpty()) View.GONE else View.VISIBLE

            holder.selectedImageView.visibility = if (item.checked) View.VISIBLE else View.INVISIBLE
            // Disabled entries are dimmed to 30% opacity and ignore clicks.
            holder.itemView.alpha = if (item.enabled) 1f else 0.3f
            holder.itemView.isEnabled = item.enabled

            holder.itemView.setOnClickListener {
                // Looks up the item by the holder's current adapter position rather than the
                // position it was bound at. The dialog closes after the handler runs, so each
                // sub-menu choice takes one tap.
                onItemClick?.invoke(holder.itemView, items[holder.adapterPosition], holder.adapterPosition)
                dismissDialog()
            }
        }

        override fun getItemCount() = items.size
    }

    /**
     * Caches the entry layout's views once per holder so binding does not search for them again.
     */
    class OptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var label1TextView: TextView = itemView.findViewById(R.id.label1)
        var label2TextView: TextView = itemView.findViewById(R.id.label2)
        var label3TextView: TextView = itemView.findViewById(R.id.label3)
        var optionTextView: TextView = itemView.findViewById(R.id.optionText)
        var selectedImageView: ImageView = itemView.findViewById(R.id.selectedImage)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(uiContext: PrismUiContext,
                   menuItems: List<OptionMenuType> = OptionDialog.getDefaultMenuItems(),
                   nameProvider: OptionProvider = OptionDisplayNames(),
                   dismissCallback: (() -> Unit)? = null
        ): DefaultDialogDelegate {
            return DefaultDialogDelegate(uiContext, menuItems, nameProvider, dismissCallback)
        }

        @JvmStatic()
        @JvmOverloads
        fun show(fragmentManager: FragmentManager,
                 uiContext: PrismUiContext,
                 menuItems: List<OptionMenuType> = OptionDialog.getDefaultMenuItems(),
                 nameProvider: OptionProvider = OptionDisplayNames(),
                 dismissCallback: (() -> Unit)? = null
        ) {
            // Builds a delegate from the arguments and passes it to OptionDialogFragment.showIn
            // with the given manager.
            OptionDialogFragment.showIn(fragmentManager, create(uiContext, menuItems, nameProvider, dismissCallback))
        }
    }
}
