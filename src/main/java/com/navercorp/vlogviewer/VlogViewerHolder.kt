/*
 * Drives one VlogViewerLayout page inside a RecyclerView through bind, activate, load and
 * deactivate steps. onBindView must run before onViewerActivated or onPlayInfoLoaded, because both
 * read the lateinit content. Activation stores the player, UI listener and lifecycle, wires up the
 * layout and registers its video view as a lifecycle observer; onViewerDeactivated undoes these
 * steps and clears the references. When statistics are enabled in the config, each play info
 * attaches a new analytics listener to the player, and onHostViewDestroyed flushes and disposes
 * it.
 */
package com.navercorp.vlogviewer

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.naver.prismplayer.utils.getChildren
import com.navercorp.vlogcommon.extension.findAllViewsByTag
import com.navercorp.vlogcommon.util.makeFitSystemWindowWithPadding
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.statistics.commom.VlogCommonStatisticsAnalytics
import com.navercorp.vlogviewer.ui.VlogUiContext
import com.navercorp.vlogviewer.ui.VlogUiEventListener
import com.navercorp.vlogviewer.ui.VlogViewerLayout

class VlogViewerHolder(view: View, private val requestFrom: String?, fullScreenTopPadding: Int) :
    RecyclerView.ViewHolder(view) {
    private lateinit var vlogConsumerContent: VlogConsumerContent

    private var lifecycle: Lifecycle? = null

    private var player: VlogPrismPlayer? = null
    private var commonAnalyticsListener: VlogCommonStatisticsAnalytics? = null
    private var uiEventListener: VlogUiEventListener? = null
    /**
     * Found on first use and then cached; throws if the item view contains no VlogViewerLayout.
     */
    private val vlogViewerLayout: VlogViewerLayout by lazy {
        itemView.findVlogPlayerLayout(true) ?: throw IllegalStateException("Could not find VlogViewerLayout.")
    }

    /**
     * Only the starting view checks itself, and only when isRoot is true. The search then goes
     * depth-first through the children in order and returns the first match.
     */
    private fun View.findVlogPlayerLayout(isRoot: Boolean = false): VlogViewerLayout? {
        if (isRoot && this is VlogViewerLayout) {
            return this
        }
        getChildren().forEach {
            if (it is VlogViewerLayout) {
                return it
            }
            if (it is ViewGroup) {
                it.findVlogPlayerLayout()?.let { found ->
                    return found
                }
            }
        }
        return null
    }


    init {
        val topPadding = fullScreenTopPadding
        // A padding of 0 skips the search; otherwise each view tagged fullScreenAutoPadding is
        // fitted to the system window with that padding.
        if (topPadding != 0) {
            view.findAllViewsByTag("fullScreenAutoPadding").forEach {
                it.makeFitSystemWindowWithPadding(topPadding)
            }
        }

    }


    fun onBindView(model: VlogConsumerContent) {
        vlogConsumerContent = model

        vlogViewerLayout.initializeViews(vlogViewerLayout, model)
    }


    /**
     * Sends all logs and then disposes, but keeps commonAnalyticsListener set.
     */
    fun onHostViewDestroyed(autoPrefetch: Boolean, prefetchTimeFromRec:Long) {
        commonAnalyticsListener?.apply {
            sendAllLog(autoPrefetch, prefetchTimeFromRec)
            disposeStaticsDisposable()
        }
        vlogViewerLayout.deactivate(uiEventListener)

    }

    fun onViewerActivated(
        player: VlogPrismPlayer,
        uiEventListener: VlogUiEventListener,
        lifecycle: Lifecycle
    ): VlogUiContext {
        this.player = player
        this.uiEventListener = uiEventListener
        this.lifecycle = lifecycle

        vlogViewerLayout.activate(
            VlogUiContext().also {
                it.media.vlogConsumerContent.value = vlogConsumerContent
            },
            player,
            uiEventListener
        )

        // Added on every activation and removed in onViewerDeactivated, so the two calls must stay
        // paired.
        lifecycle.addObserver(vlogViewerLayout.videoView)

        return vlogViewerLayout.uiContext
    }

    fun onPlayInfoLoaded(momentId: Long?) {
        // Any previous listener is disposed before it is replaced, so each play info has its own
        // statistics instance.
        if (VlogViewer.statisticsConfig.useStatistic) {
            commonAnalyticsListener?.apply {
                disposeStaticsDisposable()
            }
            commonAnalyticsListener = VlogCommonStatisticsAnalytics(itemView.context).also {

                it.init(
                    momentId,
                    vlogConsumerContent.writerId,
                    requestFrom
                )



                // If no player is active, the listener is still created but is not attached.
                player?.addAnalyticsListener(it)
            }
        }
    }

    fun onVideoSourceLoaded(source: VlogSource) {
        // The play request goes through the UI event manager after the source is loaded, and a
        // null player skips only the load.
        player?.load(source)
        vlogViewerLayout.uiContext.eventManager.play()
    }

    fun onViewerDeactivated() {
        commonAnalyticsListener?.let {
            player?.removeAnalyticsListener(it)
        }
        // Uses the lifecycle saved at activation; if it is null, nothing is removed.
        lifecycle?.removeObserver(vlogViewerLayout.videoView)

        vlogViewerLayout.apply {
            restoreViews(vlogViewerLayout)
            deactivate(uiEventListener)

            uiEventListener?.let {
                removeUiEventListener(it)
            }
        }


        // Once these are cleared, later onPlayInfoLoaded or onVideoSourceLoaded calls cannot reach
        // the old player through the null-safe calls.
        player = null
        uiEventListener = null
        lifecycle = null
    }
}
