/*
 * Connects a PrismPlayer and a shared PrismUiContext to every descendant of a root view, and turns
 * player, ad and cast events into state on that context. attachPlayer picks the root, loads the
 * player into uiContext and binds each descendant according to the interfaces it implements.
 * Subscriptions a view makes while it is being bound go into that view's CancelableGroup, found
 * through currentView. unbindView and detachPlayer undo the binding and cancel those
 * subscriptions. An optional layout listener keeps the set of bound views in step with the
 * hierarchy as it changes.
 */
package com.naver.prismplayer.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.LiveStatusModel
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.ui.component.viewgroup.OverlayLayout
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.render.VideoViewBinder
import com.naver.prismplayer.ui.utils.TimeFormatter
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.CancelableGroup
import com.naver.prismplayer.utils.VideoMeasureSpecs
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.utils.findParentGroup
import com.naver.prismplayer.utils.forEachDescendant
import com.naver.prismplayer.utils.isStereo
import com.naver.prismplayer.video.VideoView
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.NonLinearAdMeta
import playerevents.PlayerEventTracker
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class PrismPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), EventListener {

    /**
     * Holds one bound view's subscriptions so that unbindView can cancel all of them together.
     */
    class ViewCancelables(
        val cancelables: CancelableGroup = CancelableGroup()
    )

    companion object {
        const val TAG = "PrismPlayerView"

        /**
         * keepScreenOn is true only while the player is in one of these five states; any other
         * state clears it in attachPlayer and onStateChanged.
         */
        val keepScreenOnStates: List<PrismPlayer.State> = listOf(
            PrismPlayer.State.LOADING,
            PrismPlayer.State.INITIAL_BUFFERING,
            PrismPlayer.State.LOADED,
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.PLAYING
        )
    }

    /**
     * Replacing the context unbinds all descendant views first and rebinds them
     * to the new context when it is attached.
     */
    var uiContext: PrismUiContext = PrismUiContext()
        set(value) {
            // Unbinding runs before the field is replaced, so each view's onDetach and listener
            // removal still see the old context.
            rootView.forEachDescendant { unbindView(it) }
            field = value
            // A context without a player leaves the views unbound until attachPlayer binds them.
            if (value.hasPlayer) {
                rootView.forEachDescendant { bindView(it) }
            }
        }

    var scaleMode: Int = 0
        get() = uiContext.positionSeconds.value.toInt()
        set(value) {
            field = value
            uiContext.positionSeconds.set(value)
        }

    /**
     * Cover image handed to the UI context as a [WeakReference].
     * Setting `null` restores the default cover.
     */
    var initialCoverImage: Drawable? = null
        get() {
            // The context holds only a WeakReference, so this can return null once the drawable
            // has been collected, even after a non-null value was set.
            return uiContext.drawableRef.value.get()
        }
        set(value) {
            field = value
            if (value == null) {
                uiContext.drawableRef.set(WeakReference(PrismUiDefaults.defaultDrawable))
            } else {
                uiContext.drawableRef.set(WeakReference(value))
            }
        }

    var onPostTouchListener: OnTouchListener? = null

    /**
     * Replaced by attachPlayer with the nearest OverlayContainer ancestor; detachPlayer does not
     * reset it, so later detaches and context swaps act on that same root.
     */
    private var rootView: View = this

    private var videoViewBinder: VideoViewBinder? = null

    /**
     * A WeakHashMap, so a view that is garbage collected leaves the map without going through
     * unbindView; the key set is the set of views that are currently bound.
     */
    private val bindMap = WeakHashMap<View, ViewCancelables>()
    private var playerBinding: PlayerEventTracker? = null

    /**
     * These three sets are scratch space for the layout listener and are emptied at the end of
     * each pass.
     */
    private val visibleViews = mutableSetOf<View>()
    private val newViews = mutableSetOf<View>()
    private val staleViews = mutableSetOf<View>()

    /**
     * When enabled, views below [rootView] are rebound on every layout change of [rootView].
     */
    private var observeLayoutChanges: Boolean = false
    private val layoutChangeListener = object : OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Sorts descendants into already-bound and unbound. Example: bindMap {A, B} and
            // descendants {B, C} give visible {B} and new {C}; the sizes 2 and 1 differ, so A
            // becomes stale. C is bound and A is unbound.
            rootView.forEachDescendant { view ->
                if (bindMap.containsKey(view)) {
                    visibleViews.add(view)
                } else {
                    newViews.add(view)
                }
            }
            // When every bound view is still present the sizes match and the stale scan is
            // skipped.
            if (bindMap.size != visibleViews.size) {
                for (view in bindMap.keys) {
                    if (!visibleViews.contains(view)) {
                        staleViews.add(view)
                    }
                }
            }
            // New views are bound before stale views are unbound. The sets are iterated
            // separately, so bindMap is never changed while its keys are being walked.
            for (view in newViews) {
                bindView(view)
            }
            for (view in staleViews) {
                unbindView(view)
            }
            visibleViews.clear()
            newViews.clear()
            staleViews.clear()
        }
    }

    val currentFrame: Bitmap? get() = captureFrame()

    /**
     * The first [OverlayLayout] among the descendants, if any.
     */
    val overlayLayout: OverlayLayout? get() = findDescendant { it is OverlayLayout } as? OverlayLayout

    val videoView: VideoView?
        get() {
            // Prefers the view held by the current binder; if there is none, it searches the
            // descendants and returns the first VideoView found.
            return videoViewBinder?.videoView
                ?: findDescendant { it is VideoView } as? VideoView
        }

    @JvmOverloads
    fun captureFrame(
        width: Int = 0,
        height: Int = 0
    ): Bitmap? {
        // Width and height are passed through unchanged, including the default 0; returns null
        // when there is no VideoView.
        return videoView?.captureFrameSized(width, height)
    }

    fun processFrame(sourceBitmap: Bitmap): Bitmap? {
        return videoView?.processBitmap(sourceBitmap)
    }

    /**
     * With no VideoView this reads false and writes are dropped.
     */
    var surfaceViewEnabled: Boolean
        get() = videoView?.surfaceViewEnabled ?: false
        set(value) {
            videoView?.surfaceViewEnabled = value
        }

    /**
     * Created on first use with the context of whatever rootView is at that moment.
     */
    private val videoGestureDetector by lazy {
        VideoGestureDetector(rootView.context)
    }

    init {
        val array = this.context.obtainStyledAttributes(attrs, R.styleable.PrismPlayerView)
        // The observeLayoutChanges XML attribute turns on the layout listener; without it the
        // field stays false.
        observeLayoutChanges = array.getBoolean(
            R.styleable.PrismPlayerView_observeLayoutChanges, observeLayoutChanges
        )
        array.recycle()

        // Every touch on this view goes through handleTouchEvent, which is also where ad
        // TOUCH_EVENTs are sent.
        setOnTouchListener { _, event -> handleTouchEvent(event) }

        val nightModeFlags = resources.configuration.uiMode
    }

    /**
     * 전체화면 여부를 설정한다.
     */
    fun setFullScreenMode(fullScreen: Boolean) {
        // Full screen gives bias 1.0 and anything else 0.5; the value is then stored through
        // setScaleBias.
        val bias = if (fullScreen) 1.0f else 0.5f
        setScaleBias(bias)
    }

    /**
     * 크기 보정값을 설정한다.
     */
    fun setScaleBias(@FloatRange(from = 0.0, to = 1.0) bias: Float) {
        // Once attachPlayer has run, a subscription copies this value to
        // PlayerProperties.scaleBias of the current player.
        uiContext.playbackRate.set(bias)
    }

    /**
     * Invoked on configuration changed events.
     *
     * @param newConfig the new device configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val nightModeFlags: Int = newConfig.uiMode
    }

    /**
     * Publishes cast events to [uiContext] and its listeners.
     */
    private val remoteEventListener = object : CastProvider.CastEventListener {
        override fun onCastEvent(castEvent: CastEvent) {
            // The latest event is stored in the context before listeners are told, so listeners
            // that read castState see the new value.
            uiContext.castState.set(castEvent)
            uiContext.dispatch {
                this.onCastEvent(castEvent)
            }
            // Only errors and device selection or connection changes refresh the live display;
            // every other cast event leaves it alone.
            when (castEvent) {
                is CastEvent.Error,
                is CastEvent.DeviceSelected,
                is CastEvent.DeviceDeselected,
                is CastEvent.DeviceConnected,
                is CastEvent.DeviceDisconnected -> uiContext.updateLiveDisplay()
                else -> {}
            }
        }
    }

    /**
     * Registers [UiEventListener] instance to event dispatching chain.
     */
    fun addUiListener(listener: UiEventListener) {
        uiContext.addListener(listener)
    }

    /**
     * Attach [PrismPlayer] so the bound View hierarchy can react to this [PrismPlayer].
     *
     * To detach and cleanup registered instances, call [detachPlayer]
     */
    fun attachPlayer(player: PrismPlayer) {
        Logger.error(TAG, "attach player:")

        // Use the nearest OverlayContainer ancestor as root, else this view
        rootView = findParentGroup { it is OverlayContainer } ?: this

        // Sets the screen flag from the player's state at attach time, because onStateChanged
        // fires only on later changes.
        keepScreenOn = keepScreenOnStates.contains(player.state)

        // Imports the player's values into the context before it is set as the context's player
        // and before any view is bound, so views read imported values in onAttach.
        uiContext.import(player)
        uiContext.player = player
        updateStreamType()

        // Must run before the views are bound: each subscription made during binding is routed to
        // registerCancelable and tied to the view being bound.
        uiContext.uiProperties.forEach { (id, property) ->
            property.subscribeListener = { cancelable -> registerCancelable(id, property, cancelable) }
        }

        rootView.forEachDescendant { bindView(it) }

        CastManager.addEventListener(remoteEventListener)

        val playerEventTracker = PlayerEventTracker(player)
        playerBinding = playerEventTracker
        uiContext.addListener(playerEventTracker)

        // Subscribes to playbackRate, which setScaleBias also writes, and copies each value it
        // gets to PlayerProperties.scaleBias of the current player.
        uiContext.playbackRate.subscribe { scale ->
            PlayerProperties.fromPlayer(uiContext.player).scaleBias = scale
        }

        // The listener goes on rootView, so changes anywhere in the container's layout trigger a
        // rebind pass.
        if (observeLayoutChanges) {
            rootView.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    /**
     * Ties [cancelable] to the view currently being bound, so it is cancelled when that view is unbound.
     */
    private fun registerCancelable(
        id: String?,
        property: NotifyingObservableValue<*>,
        cancelable: Cancelable
    ) {
        // currentView is non-null only inside bindView, so a subscription made at any other time
        // is not tracked and is never cancelled here.
        val playerView = currentView ?: return
        bindMap[playerView]?.cancelables?.register(cancelable)
    }

    private var currentView: View? = null

    /**
     * Binds [view] to [uiContext], the player and the gesture detector, depending on what it implements.
     */
    internal fun bindView(view: View?) {
        // Null and already-bound views are ignored, which makes repeated calls from attachPlayer
        // and the layout listener harmless.
        if (view == null) return
        if (bindMap.containsKey(view)) return

        val cancelables = ViewCancelables()
        // The entry is stored before the callbacks run so registerCancelable can find this view's
        // group during onAttach.
        bindMap[view] = cancelables

        currentView = view
        if (view is UiContextListener) {
            view.onAttach(uiContext)
        }
        if (view is UiEventListener) {
            uiContext.addListener(view)
        }
        if (view is EventListener) {
            uiContext.player?.addEventListener(view)
        }
        if (view is VideoGestureDetector.VideoGestureListener) {
            videoGestureDetector.addListener(view)
        }
        // Each bound VideoView replaces videoViewBinder, so only the most recently bound one stays
        // reachable through it.
        if (view is VideoView) {
            val binder = VideoViewBinder(view).apply {
                bind(uiContext)
            }
            videoViewBinder = binder
        }
        // Cleared so that subscriptions made after binding are not charged to this view.
        currentView = null
    }

    /**
     * Cleanup [UiContextListener] implementations and resources
     *
     * Internally cancels registered [Cancelable]s, and clear UI event listeners
     */
    internal fun unbindView(view: View?) {
        if (view == null) return

        // Only views that are in bindMap are processed; unbinding a view twice does nothing the
        // second time.
        bindMap.remove(view)?.let { cancelables ->
            if (view is UiContextListener) {
                view.onDetach(uiContext)
            }
            if (view is UiEventListener) {
                uiContext.removeListener(view)
            }
            if (view is EventListener) {
                uiContext.player?.removeEventListener(view)
            }
            if (view is VideoGestureDetector.VideoGestureListener) {
                videoGestureDetector.removeListener(view)
            }
            if (view is VideoView) {
                // The binder is released only if it wraps this view, so unbinding an older
                // VideoView leaves the current binder alone.
                if (videoViewBinder?.videoView == view) {
                    videoViewBinder?.unbind()
                    videoViewBinder = null
                }
            }
            // Subscriptions are cancelled last, after every listener has been removed.
            cancelables.cancelables.cancelAll()
        }
    }

    /**
     * Unbinds all views, releases the player-bound listeners and detaches the current player.
     */
    fun detachPlayer() {
        Logger.error(TAG, "detach player:")

        // Removing the listener first stops a layout pass from rebinding views while they are
        // being unbound.
        rootView.removeOnLayoutChangeListener(layoutChangeListener)
        rootView.forEachDescendant { unbindView(it) }

        uiContext.uiProperties.forEach { (_, property) ->
            property.subscribeListener = null
        }
        playerBinding?.let {
            playerBinding = null
            uiContext.removeListener(it)
        }
        // The repeat mode is copied into the context and exported to the player before the context
        // lets go of it.
        uiContext.player?.let {
            uiContext.repeatMode = uiContext.repeatModeState.value
            uiContext.export(it)
        }
        CastManager.removeEventListener(remoteEventListener)
        uiContext.player = null
        // Always cleared here, whatever state the player is in.
        keepScreenOn = false
    }

    /**
     * Unregisters a UI event listener
     */
    fun removeUiListener(listener: UiEventListener) {
        uiContext.removeListener(listener)
    }

    var nextVideoMeta: NextVideoMeta? = PrismUiDefaults.defaultSettings
        get() = uiContext.qualityState.value
        set(value) {
            field = value
            uiContext.qualityState.set(value ?: PrismUiDefaults.defaultSettings)
        }

    var relatedList: RelatedItems? = PrismUiDefaults.defaultConfig
        get() = uiContext.displayMode.value
        set(value) {
            field = value
            uiContext.displayMode.set(value ?: PrismUiDefaults.defaultConfig)
        }

    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                val adInfo = adEvent.adInfo
                // When the ad info is missing, adActive becomes false.
                uiContext.adActive.set(adInfo?.disableAdComponents ?: false)
            }
            AdEvent.AdEventType.CLICKED,
            AdEvent.AdEventType.ICON_CLICKED,
            AdEvent.AdEventType.STREAM_AD_CLICKED -> {
                // With no URL in the extras the click falls through and nothing is dispatched.
                val adClickUrl = adEvent.extras["adClickUrl"] as String?

                if (adClickUrl != null) {
                    uiContext.uiEventDispatcher.dispatchClick(
                        this,
                        -9,
                        adClickUrl
                    )
                    return
                }
            }
            AdEvent.AdEventType.AD_META_LOADED -> {
                val adMeta = adEvent.payload
                // Only non-linear ad metadata is handled, and only while a player is attached.
                if (adMeta !is NonLinearAdMeta) return
                val player = uiContext.player ?: return
                uiContext.textAdContext.init(player, adMeta)
            }
            AdEvent.AdEventType.TOUCH_EVENT -> {
                val motionEvent = adEvent.payload
                if (motionEvent is MotionEvent) {
                    handleTouchEvent(motionEvent)
                }
            }
            else -> {}
        }
    }

    private fun handleTouchEvent(motionEvent: MotionEvent): Boolean {
        // The event goes to the video view, then to the gesture detector, and then to
        // onPostTouchListener, whose result is returned. Without that listener the event is
        // consumed (true).
        videoView?.handleTouchEvent(motionEvent)
        videoGestureDetector.onTouchEvent(motionEvent)
        return onPostTouchListener?.onTouch(rootView, motionEvent) ?: true
    }

    /**
     * The player may have started or finished an ad, so the stream type is worked out again.
     */
    override fun onTimelineChanged(timelineChanged: Boolean) {
        updateStreamType()
    }

    override fun onStateChanged(state: PrismPlayer.State) {
        Logger.error(TAG, "onStateChanged : state = $state")
        keepScreenOn = keepScreenOnStates.contains(state)
    }

    override fun onRenderedFirstFrame() {
        // Anything bound to isDrm or seekDisabled sees these values only after the first frame has
        // been rendered.
        uiContext.isDrm.set(uiContext.muted.value)

        // seekDisabled is true only when muted is true, a dimension has been reported and isStereo
        // holds for it.
        uiContext.seekDisabled.set(
            uiContext.muted.value && uiContext.dimension != null && isStereo(uiContext.dimension!!)
        )
    }

    private fun updateStreamType() {
        // A player playing an ad marks an ad before the media's out-stream flag is checked; all
        // other cases are content.
        val streamType = when {
            uiContext.player?.isPlayingAd == true -> StreamType.AD
            uiContext.player?.media?.mediaMeta?.isOutStreamAd == true -> {
                StreamType.OUT_STREAM_AD
            }
            // 일반적인 경우
            else -> {
                StreamType.CONTENT
            }
        }
        Logger.error(TAG, "invokeStreamType : streamType = $streamType")
        // Published on every call, even when the type has not changed.
        uiContext.streamType.set(streamType)
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        // Stored for onRenderedFirstFrame, which uses it to decide seekDisabled.
        uiContext.dimension = dimension
    }

    /**
     * Invoked on latency-affecting events..
     */
    override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {
        Logger.error(
            TAG,
            "onLiveLatencyChanged liveLatencyMode=$liveLatencyMode, hint=$hint"
        )
        // Every mode other than LOW_LATENCY clears the flag.
        uiContext.lowLatency = liveLatencyMode == LiveLatencyMode.LOW_LATENCY
        uiContext.updateLiveDisplay()
    }

    /**
     * Publishes the player's live status to [uiContext]
     */
    override fun onLiveStatusChanged(liveStatus: LiveStatus, oldLiveStatus: LiveStatus?) {
        // Without a player or media the event is ignored and liveStatus keeps its last value.
        val media = uiContext.player?.media ?: return
        uiContext.liveStatus.set(
            LiveStatusModel(
                liveId = media.mediaMeta.id ?: "",
                liveStatus = liveStatus,
                coverImageUrl = media.mediaResource.coverImage,
                startTimeMs = media.mediaMeta.startTime,
                startTime = TimeFormatter().formatDuration(media.mediaMeta.startTime)
            )
        )
        // Controls are hidden when the previous status was ENDED and they are currently shown.
        if (oldLiveStatus == LiveStatus.ENDED && uiContext.showControls.get()) {
            uiContext.showControls.value = false
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // When there is no VideoView, 0 × 0 is used as the video size, and VideoMeasureSpecs
        // derives the specs passed to the parent from it.
        val measureSpecs = VideoMeasureSpecs.makeVideoMeasureSpec(
            videoView?.videoWidth ?: 0,
            videoView?.videoHeight ?: 0,
            widthMeasureSpec,
            heightMeasureSpec
        )
        super.onMeasure(measureSpecs.first, measureSpecs.second)
    }

    fun pauseVideo() {
        Logger.error(TAG, "onPause:")
        // Forwards the pause to the video view; this does nothing when no VideoView exists.
        videoView?.onPauseView()
    }

    fun destroyVideo() {
        Logger.error(TAG, "onDestroy:")
        // Forwards the destroy to the video view; this does nothing when no VideoView exists.
        videoView?.onDestroyView()
    }

    fun resumeVideo() {
        Logger.error(TAG, "onResume:")
        // Forwards the resume to the video view; this does nothing when no VideoView exists.
        videoView?.onResumeView()
    }

}
