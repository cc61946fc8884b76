/*
 * Polls the player on the main thread and loads metadata tracks over HTTP for each meta policy
 * whose component type is allowed. From those tracks it keeps, per component type, the events
 * active at the current playback position or at accumulated watch time. The observer is called
 * only when that set changes. `load` fills `requests` and starts the polling, which drives
 * `update` → `updateMetadata`/`requestUpdate`. `PlayerListener` starts and pauses the stopwatch,
 * and `stop` clears all of this state.
 */
package com.naver.prismplayer.metadata

import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.Media
import com.naver.prismplayer.api.HttpResponse
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.StopWatch
import com.naver.prismplayer.utils.flatMapOnMain
import com.naver.prismplayer.utils.plusAssign
import com.naver.prismplayer.utils.toLowerCaseUs
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * `tolerance` is the polling period in milliseconds. With `keepInactive` false, tracks of requests
 * whose time range does not cover the position are cleared on each update.
 */
class MetaPlatformProvider(
        private val componentTypes: List<String>,
        private val tolerance: Long = 250L,
        private val keepInactive: Boolean = true
): MetadataLoader {
    constructor(vararg componentTypes: String): this(componentTypes.toList())

    private var player: PrismPlayer? = null
    private var observer: ((List<MetaFrame>) -> Unit)? = null
    private val playerListener = PlayerListener()
    private val disposables = CompositeDisposable()
    /**
     * Accumulates the "watchtime" used by event criteria; `PlayerListener` runs it only while the
     * player is PLAYING and not live.
     */
    private val throttler = StopWatch()

    /**
     * Last list sent to the observer, kept to detect whether the next computed list differs.
     */
    private val metadata = ArrayList<MetaPlatformMetadata>()

    private val requests = ArrayList<MetaRequest>()
    /**
     * Non-null while a batch of fetches is running, so `requestUpdate` returns early and at most
     * one batch is in flight.
     */
    private var updateDisposable: Disposable? = null
    private var live = false

    override fun load(player: PrismPlayer, media: Media, observer: (List<MetaFrame>) -> Unit) {
        val s = "MetaPlatform"
        Logger.info(s, "start...")

        val b = StringBuilder()
        media.mediaApi.metaPolicies
                ?.forEach {
                    if (it is MetaPolicy && componentTypes.contains(it.componentType)) {
                        b.append('`').append(it.componentType).append("` ")
                        // Each request spans Long.MIN_VALUE until Long.MAX_VALUE, so its range
                        // checks pass for any position below Long.MAX_VALUE.
                        requests.add(MetaRequest(it.componentType, Long.MIN_VALUE until Long.MAX_VALUE, it.url))
                    }
                }
        // On this early return `player` stays null, so `isAttached` is false and `stop` does
        // nothing.
        if (requests.isEmpty()) {
            Logger.info(s, "start...fail: No such allowed MetaPolicy.")
            return
        }
        Logger.info(s, "start: $b")

        this.player = player
        this.observer = observer

        this.live = player.isActive
        player.addEventListener(playerListener)

        // The first tick is at 0 ms and later ones every `tolerance` ms; with the default 250 ms,
        // `update` runs about four times a second.
        disposables += Observable.interval(0L, tolerance, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { update() }
    }

    private fun requestUpdate(position: Long, onComplete: () -> Unit) {
        if (updateDisposable != null)
            return
        // Each Single pairs its request index with its tracks so results can be written back to
        // the right request after zipping.
        val reqs = ArrayList<Single<Pair<Int, List<MetaTrack>>>>()
        requests.forEachIndexed { index, metaRequest ->
            val s = metaRequest.time.first
            val e = metaRequest.time.last
            var req: Single<Pair<Int, List<MetaTrack>>>? = null
            // A request is fetched only while its tracks are empty and no fetch of it has failed,
            // so loaded tracks are reused until cleared.
            if (position <= e && s <= position && metaRequest.tracks.isEmpty() && !metaRequest.failed) {
                Logger.verbose(TAG, "should request metadata @$position #$index")
                // Parse errors thrown in `map`, like HTTP errors, reach `onErrorReturn`, which
                // marks the request failed so it is never fetched again.
                req = metaRequest.url.httpGet(logging = TAG).executeAsSingle().map {
                    parseTracks(it)
                }.onErrorReturn {
                    Logger.warn(TAG, "Failed to request metadata #$index: $it")
                    metaRequest.failed = true
                    emptyList<MetaTrack>()
                }.map {
                    index to it
                }
            }
            if (req != null) reqs.add(req)
        }
        if (reqs.isEmpty())
            return

        // Zip waits for every fetch; since each fetch already recovers to an empty list, the error
        // callback covers only failures outside them.
        updateDisposable = Single.zip(reqs) {
            it
        }.flatMapOnMain().subscribe({ pairs ->
            updateDisposable = null
            if (isAttached()) {
                pairs.filterIsInstance<Pair<Int, List<MetaTrack>>>().forEach { (index, tracks) ->
                    val request = requests.getOrNull(index) ?: return@forEach
                    request.tracks.clear()
                    request.tracks.addAll(tracks)
                    Logger.debug(TAG, "META updated: `${request.type}` ${request.url}, #$index tracks: ${request.tracks.size}")
                }
                onComplete()
            }
        }, {
            updateDisposable = null
            Logger.warn(TAG, "Failed to update META")
        })
    }

    override fun stop() {
        if (player == null)
            return
        val s = "MetaPlatform"
        Logger.info(s, "stop")

        metadata.clear()
        throttler.reset()
        disposables.clear()
        updateDisposable?.dispose()
        updateDisposable = null
        player?.removeEventListener(playerListener)

        observer = null
        requests.clear()
        player = null
        live = false
    }

    private fun update() {
        if (!isAttached())
            return
        val p = player ?: return

        if (p.isActive)
            return

        if (p.state !in ACTIVE_STATES)
            return

        val position = p.currentPosition
        // Emits from tracks already loaded before any fetch starts, so cached requests take effect
        // on this tick.
        updateMetadata(position)
        // The position is read again because playback may have moved while the fetch ran.
        requestUpdate(position) {
            updateMetadata(p.currentPosition)
        }
    }

    private fun updateMetadata(position: Long) {
        if (!keepInactive) {
            requests.filterNot {
                val s = it.time.first
                val e = it.time.last
                position <= e && s <= position
            }.forEach {
                it.tracks.clear()
            }
        }

        val elapsed = throttler.elapsedMillis
        // Example: position 5000 with two requests, one with tracks and one still empty, gives a
        // list of one entry.
        val metadata = requests.filter {
            val s = it.time.first
            val e = it.time.last
            position <= e && s <= position && it.tracks.isNotEmpty()
        }.map { req ->
            var component: MetaComponent? = null
            // The first track that holds a component of the request's type is used; later tracks
            // are ignored.
            for (track in req.tracks) {
                component = track.components.find { it.componentType == req.type }
                if (component != null) break
            }
            val activeEvents = component?.events?.filter {
                // Criteria match case-insensitively: "mediatime" uses the playback position,
                // "watchtime" the stopwatch's accumulated ms, and any other criterion gets
                // Long.MIN_VALUE.
                val metrics = when(it.criteria.toLowerCaseUs()) {
                    "mediatime" -> position
                    "watchtime" -> elapsed
                    else -> Long.MIN_VALUE
                }
                it.time.isActiveAt(metrics)
            }
            // With no matching component, the empty placeholder is used with the type filled in
            // and no events, so the request still yields one entry.
            MetaPlatformMetadata((component ?: EMPTY_METADATA).copy(componentType = req.type, events = (activeEvents ?: emptyList())))
        }

        // Changed when the count differs, a new type has no old entry, or its events differ.
        // Example: old [A:{e1}] and new [A:{e1,e2}] count as changed.
        val changed = (this.metadata.size != metadata.size)
                || metadata.any { new ->
            this.metadata.find { old -> old.type == new.type }?.let {
                it.getEvents() != new.getEvents()
            } ?: true
        }
        if (changed) {
            this.metadata.clear()
            this.metadata += metadata
            if (Logger.isEnabled) {
                for (meta in this.metadata) {
                    Logger.debug(TAG, "metadata changed: `${meta.getComponentType()}`: ${meta.getEvents().joinToString(", ") { it.eventId }}")
                }
            }
            // The observer receives this field's list itself, which is cleared and refilled on the
            // next change.
            observer?.invoke(this.metadata)
        }
    }

    private fun isAttached() = player != null

    private inner class PlayerListener : EventListener {
        override fun onStateChanged(state: PrismPlayer.State) {
            // Every state other than PLAYING on a non-live timeline pauses the stopwatch, so watch
            // time counts only non-live playback.
            if (state == PrismPlayer.State.PLAYING && !live) {
                throttler.start()
            } else {
                throttler.pause()
            }
        }

        override fun onTimelineChanged(isLive: Boolean) {
            live = isLive
            if (isLive) {
                throttler.pause()
            } else {
                // Leaving a live timeline resumes counting only if playback is already running.
                if (player?.state == PrismPlayer.State.PLAYING) {
                    throttler.start()
                }
            }
        }

        override fun onSeekStarted(position: Long, internal: Boolean) {
            // Runs an update at seek start instead of waiting for the next polling tick.
            update()
        }
    }

    private class MetaRequest(val type: String, val time: LongRange, val url: String) {
        val tracks: MutableList<MetaTrack> = ArrayList()
        /**
         * Set inside the request chain and read in `requestUpdate` to skip requests whose fetch
         * has failed.
         */
        @Volatile var failed = false
    }

    companion object {
        private const val TAG = "MetaPlatform"

        private val ACTIVE_STATES = setOf(
                PrismPlayer.State.LOADED, PrismPlayer.State.INITIAL_BUFFERING,
                PrismPlayer.State.PLAYING, PrismPlayer.State.PAUSED
        )

        /**
         * Placeholder copied when no component matches; its type and events are always replaced
         * before use.
         */
        private val EMPTY_METADATA = MetaComponent("", "", "", "",
                    false, null, emptyList())

        /**
         * Expects a JSON object body with a "tracks" array; a malformed body throws, and
         * `requestUpdate` turns that into a failed request.
         */
        private fun parseTracks(response: HttpResponse): List<MetaTrack> {
            val json = JSONObject(response.body)
            val tracks = json.getJSONArray("tracks")
            return com.naver.prismplayer.metadata.parseTracks(tracks)
        }
    }
}
