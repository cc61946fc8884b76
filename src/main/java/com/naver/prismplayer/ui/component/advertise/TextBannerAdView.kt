/*
 * Serves as the base for text banner ad views that show, fold or close the text ad held in a
 * PrismUiContext's shared TextAdContext. onAttach wires four sources. A loaded flag makes the view
 * claim or restore the ad. In ad streams the banner is hidden or closed, and outside them
 * takeOrYield runs. FINISHED or LOADING player states hide it, and app lifecycle pauses or
 * restores it. preempted marks that this view owns the ad; show then posts autoHideTask, which
 * closes or folds according to hidePolicy, and tracking URLs reach the player as SEND_AD_EVENT
 * messages.
 */
package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.combineProperties
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEventImpl

abstract class TextBannerAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiContextListener {

    /**
     * Picks what autoHideTask does when display time runs out: CLOSE ends the ad and sends its
     * close tracking events, while FOLD collapses it.
     */
    enum class HidePolicy {
        CLOSE,
        FOLD
    }

    var linkButtonDrawable: Drawable? = null
    var closeButtonDrawable: Drawable? = null

    /**
     * True while this view holds the text ad; onBackground and onForeground act only when it is
     * set, and takeOrYield checks it before restoring or yielding.
     */
    var preempted = false
    abstract val hidePolicy: HidePolicy
    var uiContext: PrismUiContext? = null
    /**
     * Reads the view state shared through the context and gives null while detached.
     */
    val state: TextAdState?
        get() = uiContext?.textAdContext?.viewState?.get()
    private var lifecycleTask: Runnable? = null

    /**
     * show posts this task; show, fold, hide and pauseClock first remove any pending copy, so an
     * older timer can't fire.
     */
    private val autoHideTask = Runnable {
        if (hidePolicy == HidePolicy.CLOSE) {
            close()
        } else {
            fold(true)
        }
    }

    abstract fun canShow(uiContext: PrismUiContext?): Boolean

    open fun hide() {
        preempted = false
        visibility = View.GONE
        removeCallbacks(autoHideTask)
    }

    /**
     * The tracking URL goes to the player as an ad log, and the click-through URL goes to the UI
     * event dispatcher; a missing or blank URL is skipped.
     */
    fun sendClickUrls() {
        uiContext?.textAdContext?.adData?.clickTrackingUrl
            ?.takeIf { it.isNotBlank() }?.run(::sendAdLog)

        uiContext?.textAdContext?.adData?.clickThroughUrl
            ?.takeIf { it.isNotBlank() }?.run {
                // -9: click type of the text ad link
                uiContext?.uiEventDispatcher?.dispatchClick(
                    this@TextBannerAdView,
                    -9,
                    this
                )
            }
    }

    open fun close() {
        uiContext?.textAdContext?.viewState?.set(TextAdState.CLOSED)
        sendTrackingEvents("close")
        hide()
    }

    /**
     * When the shared clock's remainingTime is non-null, it becomes the auto-hide delay; for
     * example, 2500 posts autoHideTask after 2500 ms, and with no clock the delay is 4000 ms. Each
     * call also sets OPENED and sends creativeView tracking again.
     */
    open fun show(immediate: Boolean = false) {
        preempted = true
        removeCallbacks(autoHideTask)

        var showDuration = TextAdContext.DEFAULT_SHOW_DURATION

        uiContext?.textAdContext?.apply {
            clock?.remainingTime?.let {
                showDuration = it
            }
        }
        uiContext?.textAdContext?.viewState?.set(TextAdState.OPENED)
        sendTrackingEvents("creativeView")
        Logger.error(TAG, "show : showDuration = $showDuration isOuter ${this is OuterTextBannerAdView}")

        postDelayed(autoHideTask, showDuration)
    }

    /**
     * Sets FOLDED and cancels auto-hide without sending tracking events or changing visibility
     * here.
     */
    open fun fold(immediate: Boolean = false) {
        preempted = true
        removeCallbacks(autoHideTask)
        uiContext?.textAdContext?.viewState?.set(TextAdState.FOLDED)
    }

    /**
     * Claims the ad without changing the state or visibility; loadedAction uses this when the ad
     * first loads in the NONE state.
     */
    open fun preempt() {
        preempted = true
    }

    /**
     * Only an opened banner owned by this view pauses its clock and pending auto-hide; folded or
     * closed banners are left alone.
     */
    open fun onBackground() {
        Logger.error(TAG, "onBackground : ")
        if (preempted && state == TextAdState.OPENED) {
            pauseClock()
        }
    }

    open fun onForeground() {
        Logger.error(TAG, "onForeground : ")
        if (preempted && state == TextAdState.OPENED) {
            onRestore()
        }
    }

    /**
     * Sends every tracking URL whose event name matches, such as close or creativeView, and sends
     * a URL as many times as it is listed.
     */
    fun sendTrackingEvents(eventName : String) {
        uiContext?.textAdContext?.adData?.trackingList
            ?.filter { it.eventName == eventName }
            ?.forEach {
                sendAdLog(it.trackingUrl)
            }
    }

    /**
     * Does nothing while detached, because uiContext is null then.
     */
    fun sendAdLog(url: String) {
        uiContext?.player?.run {
            sendMessage(
                "SEND_AD_EVENT", AdEventImpl(
                    AdEvent.AdEventType.LOG, extras = mapOf("adLogUrl" to url)
                )
            )
        }
    }

    /**
     * The base does nothing; subclasses decide how a banner reappears when it is restored after
     * loading, in the foreground or in takeOrYield.
     */
    open fun onRestore() {

    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext

        // Subscribing the stored loadedAction lambda lets onDetach unsubscribe that same instance.
        uiContext.textAdContext.loaded.subscribe(onChange = loadedAction)
        // Runs again when either playback rate or stream type changes, but only the stream type
        // decides what happens.
        combineProperties(
            uiContext.playbackRate,
            uiContext.streamType
        ) { (_, streamType: StreamType) ->
            if (streamType == StreamType.AD) {
                if (preempted && (state == TextAdState.OPENED ||
                            state == TextAdState.FOLDED)
                ) {
                    // 광고 도중 VOD의 광고가 재생되면 그냥 광고를 닫는다.
                    close()
                } else {
                    hide()
                }
            } else {
                // Outside ad streams, an ad that has loaded and was not closed is offered to this
                // view again.
                if (uiContext.textAdContext.loaded.get() &&
                    uiContext.textAdContext.viewState.get() != TextAdState.CLOSED
                ) {
                    takeOrYield()
                }
            }
        }

        uiContext.playerState.subscribe { state ->
            when (state) {
                PrismPlayer.State.FINISHED, PrismPlayer.State.LOADING -> hide()
                else -> {
                }
            }
        }

        // onDetach runs the returned Runnable to end this observation.
        lifecycleTask = Lifecycle.observe { lifecycle: Lifecycle ->
            var stream = uiContext.streamType.get()
            // During an ad stream the banner is hidden whatever the lifecycle event is.
            if (stream === StreamType.AD) {
                hide()
            } else if (lifecycle.isStoppedNotRetained()) {
                onBackground()
            } else if (lifecycle.isCreatedOrStarted()) {
                onForeground()
            }
        }
    }

    /**
     * Kept in a field so subscribe and unsubscribe receive the same function object. A load seen
     * in the NONE state only claims the ad, while any other state means it was shown before, so
     * the subclass restores it.
     */
    private val loadedAction: (Boolean) -> Unit = { loaded ->
        uiContext?.let { uiContext ->
            if (loaded && canShow(uiContext)) {
                if (uiContext?.textAdContext?.viewState?.get() == TextAdState.NONE) {
                    preempt()
                } else {

                    Logger.error(TAG, "loadedAction = restore call")
                    onRestore()

                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        uiContext.textAdContext.loaded.unsubscribe(loadedAction)
        // Runs the task that Lifecycle.observe returned, which ends the observation set up in
        // onAttach.
        lifecycleTask?.run()
        this.uiContext = null
    }

    /**
     * Stops both the shared clock and this view's pending auto-hide.
     */
    open fun pauseClock() {
        uiContext?.textAdContext?.clock?.pause()
        removeCallbacks(autoHideTask)
    }

    /**
     * If this view may show the ad and doesn't already own it, onRestore is asked to show it. If
     * it may not, it gives up ownership, pausing the clock first, and hides itself without
     * touching the shared view state.
     */
    fun takeOrYield() {
        val uiContext = this.uiContext ?: return
        Logger.error(TAG, "takeOrYield : preempted = $preempted")
        if (canShow(uiContext)) {
            if (!preempted) {
                onRestore()
            }
        } else {
            if (preempted) {
                pauseClock()
                preempted = false
            }
            visibility = View.GONE
        }
    }

    init {
        // Reads the optional link and close button drawables from the TextBannerAdView styleable,
        // and recycle frees the TypedArray once both are read.
        val rs = context.obtainStyledAttributes(attrs, UiResources.Styleable.TextBannerAdView)
        linkButtonDrawable = rs.getDrawable(UiResources.Styleable.TextBannerAdView_linkButtonDrawable)
        closeButtonDrawable = rs.getDrawable(UiResources.Styleable.TextBannerAdView_closeButtonDrawable)
        rs.recycle()

    }

    companion object {
        private const val TAG = "TextBannerAdView"
    }
}
