/*
 * Holds the shared UI state of the vlog viewer: observable properties, listener dispatchers, the
 * attached player and a clip strategy chosen from the data model. initClipStrategy should run
 * first, because indexTitle, getCurrentClipPosition, getIndexInfoList and makeIndexTimeline fall
 * back to empty or default results while no strategy exists. makeIndexTimeline fills
 * media.indexTimeline, which the position getters search and which the player reads back through
 * playerStateRetriever. Attaching subscribes to player state so media data refreshes on LOADED,
 * and detaching clears the VlogUiProperty fields by reflection.
 */
package com.navercorp.vlogviewer.ui

import android.net.Uri
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.vlogcommon.data.VlogUserInfo
import com.navercorp.vlogcommon.data.models.VlogDataModel
import com.navercorp.vlogcommon.extension.internalRangedSearch
import com.navercorp.vlogcommon.util.dpToPx
import com.navercorp.vlogviewer.VlogPrismPlayer
import com.navercorp.vlogviewer.VlogStateRetriever
import com.navercorp.vlogviewer.ui.clip.ClipStrategy
import com.navercorp.vlogviewer.ui.clip.MultiClipStrategy
import com.navercorp.vlogviewer.ui.clip.SingleClipStrategy
import com.navercorp.vlogviewer.ui.util.VlogUiProperty
import com.navercorp.vlogviewer.ui.util.isSingleClipModel

class VlogUiContext {
    companion object {
        private const val KEY_TEXT_TRACK_MAP = "TextTrackMap"
    }

    /**
     * Changed only through setAttached, which ignores calls that repeat the current value.
     */
    private var isAttachedState = false

    val attached
        get() = isAttachedState
    /**
     * Click timestamp in milliseconds, compared by isOtherActionDoing against a 500 ms window.
     */
    var clickTimeOtherBtn: Long = 0
    val media: MediaData = MediaData()
    var eventManager: VlogViewerStateManager = VlogViewerStateManager(this@VlogUiContext)
    val playerState = VlogUiProperty.create(PrismPlayer.State.IDLE)
    val viewState = VlogUiProperty.create(VlogUiState.STATE1)
    val renderViewSize = VlogUiProperty.create(0 to 0, false)
    val isBottomLayerOverLaid = VlogUiProperty.create(false)
    val dimmedViewAlphaStatus = VlogUiProperty.create(0f)
    val topGradientAlphaStatus = VlogUiProperty.create(1f)
    val topContainerAlphaStatus = VlogUiProperty.create(1f)
    val bottomGradientAlphaStatus = VlogUiProperty.create(1f)
    val indexViewScrollStatus = VlogUiProperty.create(0f)
    val startState1HideTimer = VlogUiProperty.create(true)
    val isErrorPageVisible = VlogUiProperty.create(false)
    val errorLayoutMessageString = VlogUiProperty.create("")
    val playLikeAnimation = VlogUiProperty.create(false)
    val userInfo = VlogUiProperty.create<VlogUserInfo?>(null)

    var progressBarTopByScreen = -1f
    val infoMoreScrollHeight = dpToPx(300.0f).toFloat()

    val uiEventDispatcher = VlogUiEventDispatcher()
    val lifecycleDispatcher = LifecycleDispatcher()

    /**
     * Each assigned player gets playerStateRetriever, so it can read media.indexTimeline;
     * assigning null skips that step.
     */
    var player: VlogPrismPlayer? = null
        get() {
            return field
        }
        set(value) {
            field = value
            field?.vlogStateRetriever = playerStateRetriever
        }
    private var clipStrategy: ClipStrategy<*>? = null
    var isLifecycleResumed = true

    /**
     * Clears each declared field whose type is exactly VlogUiProperty, then climbs to the
     * superclass until VlogUiContext itself is reached. Exceptions are swallowed per field, so one
     * failing field does not stop the rest.
     */
    private fun notifyDetachedClearProperty(context: VlogUiContext, c: Class<*>) {
        c.declaredFields.forEach { field ->
            try {
                if (field.type === VlogUiProperty::class.java) {
                    field.isAccessible = true
                    val uiProperty: VlogUiProperty<*>? = field.get(context) as VlogUiProperty<*>?
                    uiProperty?.clear()
                }
            } catch (ex: Exception) {

            }
        }
        if (c != VlogUiContext::class.java) {
            notifyDetachedClearProperty(context, c.superclass!!)
        }
    }

    fun initClipStrategy(dataModel: VlogDataModel) {
        // An equal model with an existing strategy is kept as is, so its indexInfoList is not
        // rebuilt.
        if (media.vlogDataModel.value != dataModel || this.clipStrategy == null) {
            this.clipStrategy = if (dataModel.isSingleClipModel()) {
                SingleClipStrategy(dataModel)
            } else {
                MultiClipStrategy(dataModel)
            }
            // Stored after the strategy is built, so the next call compares against this model.
            media.vlogDataModel.value = dataModel
        }
    }

    private val playerStateRetriever = object : VlogStateRetriever {
        override fun retrieveTimeline(): List<Long>? {
            return media.indexTimeline
        }
    }

    private fun updateMediaData() {
        player?.media?.let { media ->
            this.media.apply {
                // Falls back to Uri.EMPTY so the cover image property is never set to null.
                coverImageUri.set(media.mediaResource.coverImage ?: Uri.EMPTY)
                val concatenated = media.concatenatedMedia
                // For concatenated media, one sprite is taken per part that has one; if no part
                // has a sprite, a single empty sprite is added so the list is never empty.
                if (concatenated?.isNotEmpty() == true) {
                    sprites.set(concatenated.mapNotNull { it.mediaResource.sprite }.toMutableList().apply {
                        if (isEmpty()) {
                            add(createEmptyMediaSprite())
                        }
                    })
                } else {
                    media.mediaResource.sprite?.let {
                        sprites.set(listOf(it))
                    } ?: run {
                        sprites.set(listOf(createEmptyMediaSprite()))
                    }
                }
                isSeekable.set(media.canPlay())
            }
        }
    }

    /**
     * Out-of-range positions, a missing strategy or a missing title all give an empty string, e.g.
     * position 5 with 3 entries returns "".
     */
    public val indexTitle: (Int) -> String = { position ->
        clipStrategy?.indexInfoList?.let { indexInfoList ->
            val inRange = position in indexInfoList.indices
            val indexInfo = if(inRange) indexInfoList[position] else null
            indexInfo?.title ?: ""
        } ?: ""
    }

    fun addLifecycleEventListener(lifecycleListener: VlogLifecycleListener) {
        // Guards against registering the same listener twice.
        if (!lifecycleDispatcher.contains(lifecycleListener)) {
            lifecycleDispatcher.add(lifecycleListener)
        }
    }

    fun addUiEventListener(uiEventListener: VlogUiEventListener) {
        if (!uiEventDispatcher.contains(uiEventListener)) {
            uiEventDispatcher.add(uiEventListener)
        }
    }

    /**
     * Saves the current caption track in the player's opaque map, keyed by consumer content id, so
     * captionImport can restore it later. A null track removes the stored entry, and if there is
     * nothing to remove it returns without writing.
     */
    fun captionExport() {
        val consumerContentId = (media.vlogConsumerContent.value)?.consumerContentId ?: return
        var map: HashMap<String, MediaText>? = player?.opaque?.get(KEY_TEXT_TRACK_MAP) as? HashMap<String, MediaText>
        if (map == null) {
            map = hashMapOf()
        }

        if (media.textTrack != null) {
            map[consumerContentId] = media.textTrack!!
        } else {
            if (map[consumerContentId] != null) {
                map.remove(consumerContentId)
            } else {
                return
            }
        }
        // Written back so a newly created map is stored too.
        player?.opaque?.put(KEY_TEXT_TRACK_MAP, map)
    }

    /**
     * Restores the track saved by captionExport into both media and the player, returning silently
     * if the map, the id or the entry is missing.
     */
    fun captionImport() {
        val map = player?.opaque?.get(KEY_TEXT_TRACK_MAP) ?: return
        val consumerContentId = (media.vlogConsumerContent.value)?.consumerContentId ?: return
        val textTrack = (map as? HashMap<String, MediaText>)?.get(consumerContentId) ?: return
        media.textTrack = textTrack
        player?.let {
            it.textTrack = textTrack
        }
    }

    /**
     * Gives 0 for a single clip, -1 with no strategy, otherwise the current index position.
     */
    fun getCurrentClipPosition(): Int {
        clipStrategy?.let {
            if (it.clipSize == 1) {
                return 0
            }
            return currentIndexPosition
        } ?: run {
            return -1
        }
    }

    val currentClipStartTimeOffset: Long get() {
        return media.indexTimeline?.getOrNull(getCurrentClipPosition()) ?: -1
    }
    fun getCurrentIndexEndTimeOffset(): Long {
        // The end of an index is the next timeline boundary; -1 when there is none.
        return media.indexTimeline?.getOrNull(currentIndexPosition + 1) ?: -1
    }

    /**
     * The timeline holds boundaries, so n entries make n-1 indices and the search is limited to
     * 0..lastIndex-1. When finished, the last index is returned, e.g. 4 entries give 2.
     */
    val currentIndexPosition: Int get() {
        player?.let {
            val contentPosition = it.currentPosition
            // A position of -1 is treated as unknown unless playback has finished.
            if (contentPosition == -1L && playerState.value != PrismPlayer.State.FINISHED) {
                return -1
            }
            val indexTimeline = media.indexTimeline ?: return -1
            val lastIndex = indexTimeline.lastIndex

            return if (playerState.value == PrismPlayer.State.FINISHED) {
                lastIndex - 1
            } else {
                indexTimeline.internalRangedSearch(contentPosition, 0, lastIndex - 1)
            }
        } ?: run {
            return -1
        }
    }

    val currentIndexStartTimeOffset: Long get() {
        return media.indexTimeline?.getOrNull(currentIndexPosition) ?: -1
    }
    fun getCurrentSpritePosition(positionMs: Long): Int {
        return clipStrategy?.getCurrentSpritePosition(player?.media, positionMs) ?: 0
    }

    fun getIndexInfoList(): List<VlogIndexInfo>? {
        return clipStrategy?.indexInfoList
    }

    /**
     * With 4 timeline entries this is 2; with no timeline it is -1.
     */
    fun getLastIndexPosition(): Int {
        return (media.indexTimeline?.lastIndex ?: 0) - 1
    }

    fun getSeekingIndex(position: Long): Int {
        val indexTimeline = media.indexTimeline ?: return 0
        // A position of -1 maps to lastIndex, the final boundary, rather than to an index.
        return if (position == -1L) {
            indexTimeline.lastIndex
        } else {
            indexTimeline.internalRangedSearch(position, 0, indexTimeline.lastIndex - 1)
        }
    }

    /**
     * True for 500 ms after the click: a click at t ms keeps it true until t+500.
     */
    val isOtherActionDoing: Boolean get() =
        (System.currentTimeMillis() - clickTimeOtherBtn <= 500)
    fun makeIndexTimeline(playInfo: List<PlayInfo>) {
        media.indexTimeline = clipStrategy?.makeIndexTimeLine(playInfo)
    }

    fun removeLifecycleEventListener(lifecycleListener: VlogLifecycleListener) {
        lifecycleDispatcher.remove(lifecycleListener)
    }

    fun removeUiEventListener(uiEventListener: VlogUiEventListener) {
        uiEventDispatcher.remove(uiEventListener)
    }

    /**
     * The early return keeps notifyAttached from subscribing again when it is called repeatedly
     * with true.
     */
    internal fun setAttached(attached: Boolean) {
        if (isAttachedState == attached) return
        isAttachedState = attached
        if (attached) {
            notifyAttached()
        } else {
            notifyDetached()
        }
    }

    private fun notifyAttached() {
        // player attach purpose ui data setting
        playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.LOADED -> {
                    updateMediaData()
                }
                else -> {
                }
            }
        }
    }

    private fun notifyDetached() {
        // Starting from VlogUiContext means the recursion ends after this class's own fields.
        notifyDetachedClearProperty(context = this, c = VlogUiContext::class.java)
    }
}
