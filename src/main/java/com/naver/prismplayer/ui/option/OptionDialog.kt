/*
 * Shows a bottom-sheet option menu for a PrismPlayer, with up to four entries: video quality,
 * scale mode, text track and playback speed. The factory stores the ui context, dismiss callback,
 * style, menu list and name provider on a new instance and registers it as a player event
 * listener; showDialogWithOptions then shows it unless its view already exists. onViewCreated
 * fills the main group's labels and button visibility from player and uiContext state. A button
 * tap builds a list of OptionItem, installs a matching listener and swaps the main group for the
 * RecyclerView; a row tap applies the choice, dispatches a click event and dismisses. The dialog
 * closes itself when an ad loads, when the player is not ready, or on a configuration change, and
 * onDismiss unregisters, clears uiContext and runs the callback.
 */
package com.naver.prismplayer.ui.option

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.findVideoGroup
import com.naver.prismplayer.player.getSelectedVideoId
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.quality.toMediaText
import com.naver.prismplayer.player.selectVideoTrack
import com.naver.prismplayer.player.setTextTrackId
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.videoadvertise.AdEvent

/**
 * A BottomSheetDialogFragment extension to display
 * OptionDialog with options available on the UI
 */
class OptionDialog : BottomSheetDialogFragment(), EventListener {

    /**
     * TAG serves both as the fragment tag passed to show and as the logger tag.
     */
    companion object {
        const val TAG = "OptionDialog"

        /**
         * 기본 메뉴 아이템 목록
         */
        private val DEFAULT_MENU_ITEMS = listOf(
                OptionMenuType.VIDEO_QUALITY,
                OptionMenuType.SCALE_MODE,
                OptionMenuType.TEXT_TRACK,
                OptionMenuType.PLAYBACK_SPEED
        )
        
        /**
         * 기본 메뉴 아이템 목록을 반환합니다.
         */
        fun getDefaultMenuItems(): List<OptionMenuType> = DEFAULT_MENU_ITEMS

        /**
         * create a new instance of OptionDialog
         * @param uiContext PrismUiContext
         * @param callback Function that accepts no-param and return no value
         *        this callback event will be sent after OptionDialog dismissed
         * @param style Dialog style
         * @param menuItems 표시할 메뉴 아이템 목록
         * @param nameProvider 사용자 정의 이름 제공자
         */
        @JvmOverloads
        @JvmStatic
        fun newInstanceWithOptions(
                uiContext: PrismUiContext, 
                callback: (() -> Unit)? = null, 
                style: Style = Style.LIGHT,
                menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEMS,
                nameProvider: OptionProvider = OptionDisplayNames()
        ): OptionDialog = OptionDialog().apply {
            // These fields are read only later, in onViewCreated; an instance built with the bare
            // constructor has no uiContext, so its player is null and it dismisses itself as soon
            // as its view is created.
            this.uiContext = uiContext
            this.dismissCallback = callback
            this.style = style
            this.menuItems = menuItems
            this.nameProvider = nameProvider
            // Registration happens at creation, before the dialog is shown; onDestroyView and
            // onDismiss both remove it again. If the context has no player, no listener is added.
            uiContext.player?.addEventListener(this)
        }

        /**
         * Show DialogFragment
         */
        @JvmOverloads
        @JvmStatic
        fun showDialogWithOptions(fm: FragmentManager, uiContext: PrismUiContext, callback: (() -> Unit)? = null, style: Style = Style.LIGHT, menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEMS, nameProvider: OptionProvider = OptionDisplayNames()) {
            // The instance is created fresh on each call, so the view check in showIfNotShown only
            // guards repeated calls on one instance.
            newInstanceWithOptions(uiContext, callback, style, menuItems, nameProvider).showIfNotShown(fm)
        }

    }

    /**
     * Each submenu replaces the single listener field with its own handler; the adapter invokes it
     * on a row tap and then dismisses the dialog.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, item: OptionItem, position: Int)
    }

    /**
     * One adapter is shared by all submenus; showMenuItems replaces its items each time.
     */
    private val adapter = OptionAdapter()
    private var style: Style = Style.LIGHT
    private var uiContext: PrismUiContext? = null
    /**
     * Assigned in onViewCreated before the speed button gets its click handler, so
     * showPlaybackSpeedMenu, reachable only from that handler, reads it after it is set.
     */
    private lateinit var speedList: IntArray
    private var listener: OnItemClickListener? = null
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Derived from uiContext on every access, so after onDismiss clears uiContext it returns null
     * and every later player?. call does nothing.
     */
    private val player: PrismPlayer?
        get() = uiContext?.player
    private var nameProvider: OptionProvider = OptionDisplayNames()
    private var menuItems: List<OptionMenuType> = DEFAULT_MENU_ITEMS

    enum class Style {
        LIGHT, DARK
    }

    /**
     * A non-null view means this instance has already created its view, so show is skipped.
     */
    fun showIfNotShown(fm: FragmentManager) {
        if (view != null) {
            return
        }
        show(fm, TAG)
    }

    /**
     * An ad being loaded closes the menu.
     */
    override fun onAdEvent(event: AdEvent) {
        if (event.type == AdEvent.AdEventType.LOADED) {
            dismissDialog()
        }

    }

    /**
     * Any configuration change closes the dialog; the state-loss variant does not throw if the
     * host state has already been saved.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissAllowingStateLoss()
    }

    /**
     * LIGHT uses the light layout, DARK uses the other one; OptionAdapter picks its row layout by
     * the same rule.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.error(TAG, "onCreateView :")
        return inflater.inflate(if (style == Style.LIGHT) R.layout.nvp_layout_option_menu_light else R.layout.nvp_layout_option_menu, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        uiContext?.player?.removeEventListener(this)
    }

    /**
     * Order matters: the listener is removed while player still resolves, then uiContext is
     * cleared, which makes player null, and only then is the callback run.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        player?.removeEventListener(this)
        uiContext = null
        dismissCallback?.invoke()
    }

    /**
     * The check on != true also dismisses when the player is null, on any state change.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        if (player?.isReady != true) {
            dismissDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Local copies let the click closures below use a non-null player and uiContext without
        // further null checks.
        val player = player
        if (player == null) {
            dismissDialog()
            return
        }
        val uiContext = uiContext ?: return
        // The selection list starts hidden; showMenuItems reveals it later and hides the main
        // group.
        view.findViewById<RecyclerView>(R.id.nvp_option_select_list)?.apply {
            adapter = this@OptionDialog.adapter
            visibility = View.GONE
        }

        // Entries are in percent: an entry 150 is later applied as speed 1.5f.
        speedList = resources.getIntArray(R.array.prismplayer_feature_option_playback_speed)
        view.findViewById<TextView>(R.id.nvp_option_title_quality_txt).apply {
            text = nameProvider.createForQuality(view.context, player.videoQuality).text
        }
        view.findViewById<TextView>(R.id.nvp_option_title_text_txt)?.apply {
            text = nameProvider.createForTrack(view.context, player.textTrack?.toMediaText()).text
        }
        view.findViewById<TextView>(R.id.nvp_option_title_speed_txt).apply {
            // The current speed is converted to percent, e.g. 1.25f gives 125, the form
            // createByIndex receives for the list entries too.
            text = nameProvider.createByIndex(view.context, (player.speed * 100).toInt()).text
        }

        view.findViewById<TextView>(R.id.nvp_option_title_scale_txt)?.apply {
            // The scale label is derived from positionSeconds.value, the same value
            // showScaleModeMenu compares against 0 and 2.
            text = nameProvider.createDefault(view.context, uiContext.positionSeconds.value).text
        }

        // 메뉴 아이템 순서에 따라 위치 조정
        menuItems.forEach { menuType ->
            when (menuType) {
                // bringToFront moves a button to the end of its parent's child order, so after the
                // loop the buttons follow the order of menuItems, the last listed ending up last;
                // types absent from menuItems keep their place but are hidden further down.
                OptionMenuType.VIDEO_QUALITY -> {
                    val qualityButton = view.findViewById<View>(R.id.nvp_quality_btn)
                    qualityButton?.bringToFront()
                }
                OptionMenuType.SCALE_MODE -> {
                    val scaleModeBtn = view.findViewById<View>(R.id.nvp_scale_mode_btn)
                    scaleModeBtn?.bringToFront()
                }
                OptionMenuType.TEXT_TRACK -> {
                    val textButton = view.findViewById<View>(R.id.nvp_text_btn)
                    textButton?.bringToFront()
                }
                OptionMenuType.PLAYBACK_SPEED -> {
                    val speedButton = view.findViewById<View>(R.id.nvp_speed_btn)
                    speedButton?.bringToFront()
                }
                else -> { /* 기타 메뉴 타입은 처리 없음 */ }
            }
        }

        // While casting, the quality and scale mode buttons are hidden.
        val isCastingPlayer = CastManager.isCastingPlayer(player)
        view.findViewById<View>(R.id.nvp_quality_btn)?.apply {
            // A button is visible only if its type is in menuItems and its own condition holds;
            // each click opens the submenu and then dispatches the click.
            visibility = if (!isCastingPlayer && menuItems.contains(OptionMenuType.VIDEO_QUALITY)) View.VISIBLE else View.GONE
            setOnClickListener {
                showVideoQualityMenu()
                uiContext.uiEventDispatcher.dispatchClick(this, -4, OptionMenuType.VIDEO_QUALITY)
            }
        }

        view.findViewById<View>(R.id.nvp_speed_btn)?.apply {
            // Speed is offered only once the player reports ready.
            visibility = if (player.isReady && menuItems.contains(OptionMenuType.PLAYBACK_SPEED)) View.VISIBLE else View.GONE
            setOnClickListener {
                showPlaybackSpeedMenu()
                uiContext.uiEventDispatcher.dispatchClick(this, -4, OptionMenuType.PLAYBACK_SPEED)
            }
        }


        view.findViewById<View>(R.id.nvp_text_btn)?.apply {
            // Text tracks are offered only when the player has at least one renderer, which
            // showTextTrackMenu lists.
            visibility = if (player.renderers.isNotEmpty() && menuItems.contains(OptionMenuType.TEXT_TRACK)) View.VISIBLE else View.GONE
            setOnClickListener {
                showTextTrackMenu()
                uiContext.uiEventDispatcher.dispatchClick(this, -4, OptionMenuType.TEXT_TRACK)
            }
        }

        view.findViewById<View>(R.id.nvp_scale_mode_btn)?.apply {
            // Scale mode is hidden while casting, looping or muted.
            visibility = if (!isCastingPlayer && !uiContext.isLoop.get() && !uiContext.muted.get() && menuItems.contains(OptionMenuType.SCALE_MODE)) View.VISIBLE else View.GONE
            setOnClickListener {
                showScaleModeMenu()
                uiContext.uiEventDispatcher.dispatchClick(it, -4, OptionMenuType.SCALE_MODE)
            }
        }

        // Cancel dispatches its click before closing the dialog.
        view.findViewById<View>(R.id.nvp_option_cancel_btn)?.setOnClickListener {
            uiContext.uiEventDispatcher.dispatchClick(it, -4, OptionMenuType.CANCEL)
            dismissDialog()
        }

        // Once shown, the sheet frame is stretched to full width with a transparent background,
        // its peek height set to its current height and its state set to expanded; if the frame
        // cannot be found the dialog is dismissed instead.
        this.dialog?.setOnShowListener {
            this.dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.apply {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                setBackgroundColor(Color.TRANSPARENT)
                BottomSheetBehavior.from(this).apply {
                    isHideable = true
                    peekHeight = height
                    state = BottomSheetBehavior.STATE_EXPANDED
                }
            } ?: run {
                dismissDialog()
            }
        }
    }

    /**
     * Holds the check mark image and label of one row, looked up once per inflated row.
     */
    internal class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var selectedImage: ImageView
        var optionText: TextView

        init {
            selectedImage = view.findViewById(R.id.selectedImage)
            optionText = view.findViewById(R.id.optionText)
        }
    }

    /**
     * Shared by every auto-dismiss path; an IllegalStateException from the dismiss call is logged
     * rather than rethrown.
     */
    private fun dismissDialog() {
        try {
            dismissAllowingStateLoss()
        } catch (ise: IllegalStateException) {
            Logger.warn(TAG, "hide : OptionDialog dismissAllowingStateLoss Exception", ise)
        }

    }

    private fun showPlaybackSpeedMenu() {
        if (activity == null) {
            Logger.warn(TAG, "activity is null")
            return
        }
        // The current value is the player's speed in percent. Without a player, no menu is shown.
        val speed = player?.speed?.let { (it * 100).toInt() } ?: return
        // Each resource entry becomes one row whose tag is its percent value; a row is selected
        // when it equals the current percent, e.g. speed 1.0f gives 100 and marks the entry 100.
        val optionItemList = speedList.mapIndexed { index, value ->
            val optionName = nameProvider.createByIndex(activity!!.baseContext, value)
            val isSelected = speedList[index] == speed
            OptionItem(optionName, isSelected, value)
        }

        listener = object : OnItemClickListener {
            override fun onItemClick(view: View, item: OptionItem, position: Int) {
                if (item.tag is Int) {
                    // The tag is turned back into a speed factor, e.g. 75 gives 0.75f.
                    player?.speed = item.tag / 100f
                    uiContext?.uiEventDispatcher?.dispatchClick(view, -12, OptionMenuType.PLAYBACK_SPEED to item.tag)
                }
            }
        }

        if (optionItemList.isNotEmpty()) {
            showMenuItems(optionItemList)
        }
    }

    private fun showScaleModeMenu() {
        if (isAdded && activity == null) {
            Logger.warn(TAG, "activity is null")
            return
        }

        val scaleModeList = ArrayList<OptionItem>()

        // Exactly two rows, tagged 0 and 2; the one equal to positionSeconds.value is shown as
        // selected.
        scaleModeList.add(OptionItem(nameProvider.createDefault(activity!!.baseContext, 0), uiContext?.positionSeconds?.value == 0, 0))
        scaleModeList.add(OptionItem(nameProvider.createDefault(activity!!.baseContext, 2), uiContext?.positionSeconds?.value == 2, 2))

        listener = object : OnItemClickListener {
            override fun onItemClick(view: View, item: OptionItem, position: Int) {
                if (item.tag is Int) {
                    // Writing positionSeconds is the whole effect of this choice here; no player
                    // call is made.
                    uiContext?.positionSeconds?.set(item.tag)
                    uiContext?.uiEventDispatcher?.dispatchClick(view, -12, OptionMenuType.SCALE_MODE to item.tag)
                }
            }

        }

        if (scaleModeList.isNotEmpty()) {
            showMenuItems(scaleModeList)
        }
    }

    private fun showTextTrackMenu() {
        if (activity == null) {
            Logger.warn(TAG, "activity is null")
            return
        }
        val player = player
        val trackList = player?.renderers
        if (player == null || trackList == null) {
            Logger.warn(TAG, "onTextClicked: media is null")
            return
        }
        val textList = ArrayList<OptionItem>()
        // The first row is the "none" entry built from a null track; its tag is not a MediaText,
        // so tapping it takes the branch that clears the text track, and it is selected when no
        // track is set.
        val trackNone = nameProvider.createForTrack(activity!!.baseContext, null)
        textList.add(OptionItem(trackNone, this.player?.textTrack == null))

        // Each renderer becomes a row tagged with itself, selected when its id equals the current
        // text track id.
        trackList.mapTo(textList) {
            val optionName = nameProvider.createForTrack(activity!!.baseContext, it)
            OptionItem(optionName, (it.id == this@OptionDialog.player?.textTrack?.id), it)
        }
        listener = object : OnItemClickListener {
            override fun onItemClick(view: View, item: OptionItem, position: Int) {
                if (item.tag is MediaText) {
                    this@OptionDialog.player?.setTextTrackId((item.tag as MediaText).id)
                    uiContext?.uiEventDispatcher?.dispatchClick(view, -12, OptionMenuType.TEXT_TRACK to item.tag.id)
                } else {
                    // The "none" row clears the track by passing a null id.
                    this@OptionDialog.player!!.setTextTrackId(null)
                    uiContext?.uiEventDispatcher?.dispatchClick(view, -12, OptionMenuType.TEXT_TRACK to null)
                }
            }
        }

        if (textList.isNotEmpty()) {
            showMenuItems(textList)
        }
    }

    private fun showVideoQualityMenu() {
        if (activity == null) {
            Logger.warn(TAG, "activity is null")
            return
        }
        // Tracks of the video group are deduplicated by displayName, keeping the first track of
        // each name, so two tracks with the same name show as one row; a row is selected when its
        // id equals the selected video id.
        val qualityList = player
                ?.findVideoGroup()
                ?.tracks
                ?.asSequence()
                ?.distinctBy { it.displayName }
                ?.map {
                    OptionItem(
                            nameProvider.createForQuality(activity!!.baseContext, it),
                            it.id == player?.getSelectedVideoId(), it)
                }
                ?.asIterable()
                ?.toList()

        // With no video group or no tracks, nothing is shown and the previous listener stays in
        // place.
        if (qualityList != null && qualityList.isNotEmpty()) {
            listener = object : OnItemClickListener {
                override fun onItemClick(view: View, item: OptionItem, position: Int) {
                    if (item.tag is VideoQuality2) {
                        player?.selectVideoTrack((item.tag).id)
                        uiContext?.uiEventDispatcher?.dispatchClick(view, -12, OptionMenuType.VIDEO_QUALITY to item.tag.id)
                    }
                }
            }

            showMenuItems(qualityList)
        }
    }

    /**
     * Replaces the rows and swaps the main button group for the list in the same view.
     */
    private fun showMenuItems(list: List<OptionItem>) {
        adapter.items = list
        view?.findViewById<View>(R.id.nvp_option_main_grp)?.visibility = View.GONE
        view?.findViewById<View>(R.id.nvp_option_select_list)?.visibility = View.VISIBLE
    }

    private inner class OptionAdapter : RecyclerView.Adapter<OptionViewHolder>() {
        var items: List<OptionItem> = listOf()
            set(value) {
                field = value
                // Only the range of the new list's size is notified.
                notifyItemRangeChanged(0, value.size)
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            val view = LayoutInflater.from(parent.context)
                    .inflate(if (style == Style.LIGHT) R.layout.nvp_opton_item_list_light else R.layout.nvp_opton_item_list, parent, false)
            return OptionViewHolder(view)
        }

        override fun onBindViewHolder(optionViewHolder: OptionViewHolder, position: Int) {
            // The fourth component, isAvailable, controls whether the row can be tapped and dims
            // it to 30 percent alpha when false.
            val (optionName, selected, _, isAvailable) = items[position]
            with(optionViewHolder.itemView) {
                this.isEnabled = isAvailable
                alpha = if (isAvailable) 1.0f else 0.3f
                setOnClickListener {
                    // The position is read when tapped rather than when bound, and the dialog is
                    // dismissed after the listener has applied the choice.
                    listener?.onItemClick(optionViewHolder.itemView, items[optionViewHolder.adapterPosition], optionViewHolder.adapterPosition)
                    dismissDialog()
                }
            }
            with(optionViewHolder.optionText) {
                text = optionName.text
                // A selected row is drawn bold and shows its check mark image; other rows keep the
                // image's space but hide it.
                setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
            }
            optionViewHolder.selectedImage.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }

        override fun getItemCount(): Int = items.size
    }
}
