/*
 * Collects per-playback options for one source and one player, then installs them by loading the
 * source through a forwarding session. applyToPlayer picks a session, swaps in a ForwardingSession
 * only for the load call, and can then start playback. The forwarding session relays each callback
 * to the picked session first and then to the builder's own block. On start it attaches the
 * collected listeners and interceptors to the player, and on stop it removes them. Loading goes
 * through FeatureFilterLoader, which runs the optional filter on each loaded Media and then edits
 * its feature set.
 */
package com.naver.prismplayer

import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.ErrorInterceptor
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlayerSwitcher
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.toDataInterceptor
import io.reactivex.Single
import java.lang.ref.WeakReference

class PrismPlaybackBuilder internal constructor(
    private val source: MediaSource3,
    player: PrismPlayer
) {
    /**
     * Held weakly, so the builder alone does not keep the player reachable. getPlayer returns null
     * once the player is collected or after apply has run.
     */
    private val playerRef = WeakReference(player)
    /**
     * These sets drop duplicate features. The lists below keep order and duplicates, so a listener
     * added twice is passed to the player twice on start.
     */
    private val features = mutableSetOf<Feature>()
    private val removedFeatures = mutableSetOf<Feature>()
    private val eventListeners = mutableListOf<EventListener>()
    private val analyticsListeners = mutableListOf<AnalyticsListener>()
    private val playerInterceptors = mutableListOf<ErrorInterceptor>()
    private val interceptors = mutableListOf<DataInterceptor>()

    private var loader: MediaLoader? = null
    private var filter: ((Media) -> Media)? = null
    private var onMediaReady: ((Media, PlaybackParams) -> Unit)? = null
    private var resetQueue = false
    private var resetPosition = false
    private var resetState = false
    private var detachOnStart = false
    private var onStart: ((PrismPlayer, Media) -> Unit)? = null
    private var onLoadPlayerState: ((PrismPlayer, Media) -> Unit)? = null
    private var onSavePlayerState: ((PrismPlayer, Media) -> Unit)? = null
    private var onStop: ((PrismPlayer) -> Unit)? = null
    private var onFocusChanged: ((PrismPlayer, oldFocus: Int, newFocus: Int) -> Unit)? = null
    private var onError: ((PrismPlayer, PrismPlayerException) -> Unit)? = null
    private var onLoadError: ((PrismPlayer, PrismPlayerException) -> Unit)? = null
    private var transition: PlayerSwitcher? = null

    fun getPlayer(): PrismPlayer? = playerRef.get()

    fun addInterceptor(interceptor: DataInterceptor): PrismPlaybackBuilder {
        interceptors.add(interceptor)
        return this
    }

    /**
     * Adapts a plain function into a DataInterceptor via toDataInterceptor. The function receives
     * the request and a callback mapping a request to a response, and it returns the response.
     */
    fun addInterceptorBlock(interceptor: (DataInterceptor.Request, (DataInterceptor.Request) -> DataInterceptor.Response) -> DataInterceptor.Response): PrismPlaybackBuilder {
        interceptors.add(interceptor.toDataInterceptor())
        return this
    }

    fun addPlayerInterceptor(interceptor: ErrorInterceptor): PrismPlaybackBuilder {
        playerInterceptors.add(interceptor)
        return this
    }

    fun addEventListener(listener: EventListener): PrismPlaybackBuilder {
        eventListeners.add(listener)
        return this
    }

    fun setLoader(loader: MediaLoader): PrismPlaybackBuilder {
        this.loader = loader
        return this
    }

    fun setFilter(filter: (Media) -> Media): PrismPlaybackBuilder {
        this.filter = filter
        return this
    }

    fun setOnError(block: (PrismPlayer, PrismPlayerException) -> Unit): PrismPlaybackBuilder {
        onError = block
        return this
    }

    fun setOnLoadError(block: (PrismPlayer, PrismPlayerException) -> Unit): PrismPlaybackBuilder {
        onLoadError = block
        return this
    }

    fun setOnLoadPlayerState(block: (PrismPlayer, Media) -> Unit): PrismPlaybackBuilder {
        onLoadPlayerState = block
        return this
    }

    fun setOnFocusChanged(block: (PrismPlayer, oldFocus: Int, newFocus: Int) -> Unit): PrismPlaybackBuilder {
        onFocusChanged = block
        return this
    }

    fun setOnSavePlayerState(block: (PrismPlayer, Media) -> Unit): PrismPlaybackBuilder {
        onSavePlayerState = block
        return this
    }

    fun setOnStart(block: (PrismPlayer, Media) -> Unit): PrismPlaybackBuilder {
        onStart = block
        return this
    }

    fun setOnStop(block: (PrismPlayer) -> Unit): PrismPlaybackBuilder {
        onStop = block
        return this
    }

    fun wrapSession(session: PrismPlayerListener): PrismPlayerListener =
        ForwardingSession(session)

    fun setOnMediaReady(block: (media: Media, playerConfig: PlaybackParams) -> Unit): PrismPlaybackBuilder {
        onMediaReady = block
        return this
    }

    fun addFeature(feature: Feature): PrismPlaybackBuilder {
        features.add(feature)
        return this
    }

    fun addRemovedFeature(feature: Feature): PrismPlaybackBuilder {
        removedFeatures.add(feature)
        return this
    }

    fun addAnalyticsListener(listener: AnalyticsListener): PrismPlaybackBuilder {
        analyticsListeners.add(listener)
        return this
    }

    /**
     * Sets all three reset flags together. onStart clears the player's ad loader only when all
     * three are true, and in this class only this call sets them.
     */
    fun enableResets(): PrismPlaybackBuilder {
        resetQueue = true
        resetPosition = true
        resetState = true
        return this
    }

    /**
     * Makes onStart clear the player's text renderer.
     */
    fun setDetachOnStart(): PrismPlaybackBuilder {
        detachOnStart = true
        return this
    }

    fun setTransition(transition: PlayerSwitcher): PrismPlaybackBuilder {
        this.transition = transition
        return this
    }

    /**
     * Loads without playing. Like applyAndStart, it has an effect only once per builder, because
     * applyToPlayer clears the player reference at the end.
     */
    fun apply() {
        applyToPlayer(false)
    }

    fun applyAndStart() {
        applyToPlayer(true)
    }

    private fun applyToPlayer(start: Boolean) {
        // Returns silently if the player has been collected or the builder was already applied.
        val player = playerRef.get() ?: return
        // Session precedence is the player's current progress listener, then one from the
        // configured session factory, then a DefaultPlaybackSession. The current listener is kept
        // so it can be put back after loading.
        val listener = player.progressListener
        val session = listener
            ?: PrismPlayer.requireInstance().let { config -> config.sessionFactory?.create(source) }
            ?: DefaultPlaybackSession()

        // A transition, when set, replaces the player's player listener and is not restored
        // afterwards.
        transition?.also {
            player.playerListener = it
        }

        // The wrapped session is only installed while the source is set, then the previous one is restored.
        player.progressListener = wrapSession(session)
        player.load(source)
        player.progressListener = listener

        if (start) {
            player.play()
        }

        // Clearing the reference makes any later apply or applyAndStart a no-op and makes
        // getPlayer return null.
        playerRef.clear()
    }

    private fun trace(str: String) {
    }

    inner class ForwardingSession(val session: PrismPlayerListener) : PrismPlayerListener {

        /**
         * Each callback in this class calls the wrapped session first and the builder's block
         * second.
         */
        override fun onError(player: PrismPlayer, error: PrismPlayerException) {
            trace("onError")
            session.onError(player, error)
            onError?.invoke(player, error)
        }

        override fun onLoad(player: PrismPlayer, source: MediaSource3): MediaLoader? {
            trace("onLoad")
            // Loader precedence is the builder's loader, then the session's, then the global media
            // loader. Whichever one wins is wrapped, so the filter and the feature edits apply in
            // every case.
            val loader = loader ?: session.onLoad(player, source)
            ?: PrismPlayer.requireInstance().mediaLoader
            return FeatureFilterLoader(loader, filter, features, removedFeatures)
        }

        override fun onLoadError(player: PrismPlayer, error: PrismPlayerException) {
            trace("onLoadError")
            session.onLoadError(player, error)
            onLoadError?.invoke(player, error)
        }

        override fun onLoadPlayerState(player: PrismPlayer, media: Media) {
            trace("onLoadPlayerState")
            session.onLoadPlayerState(player, media)
            onLoadPlayerState?.invoke(player, media)
        }

        override fun onPlayerFocusChanged(player: PrismPlayer, oldFocus: Int, newFocus: Int) {
            trace("onPlayerFocusChanged")
            session.onPlayerFocusChanged(player, oldFocus, newFocus)
            onFocusChanged?.invoke(player, oldFocus, newFocus)
        }

        override fun onSavePlayerState(player: PrismPlayer, media: Media) {
            trace("onSavePlayerState")
            session.onSavePlayerState(player, media)
            onSavePlayerState?.invoke(player, media)
        }

        override fun onStart(player: PrismPlayer, media: Media) {
            trace("onStart")
            session.onStart(player, media)
            onStart?.invoke(player, media)

            // Registration happens on start and onStop removes the same objects, so these
            // listeners and interceptors are tied to this one playback.
            eventListeners.forEach { player.addEventListener(it) }
            analyticsListeners.forEach { player.addAnalyticsListener(it) }
            playerInterceptors.forEach { player.addErrorInterceptor(it) }
            interceptors.forEach { player.addDataInterceptor(it) }

            // The ready block runs only when the player has playback params at this point.
            onMediaReady?.also { block -> player.playbackParams?.also { config -> block(media, config) } }

            // All three flags are set only through enableResets, so this branch runs only after
            // that call.
            if (resetQueue && resetPosition && resetState) {
                player.adLoader = null
            }

            if (detachOnStart) {
                player.textRenderer = null
            }
        }

        override fun onStop(player: PrismPlayer) {
            trace("onStop")
            session.onStop(player)
            onStop?.invoke(player)

            eventListeners.forEach { player.removeEventListener(it) }
            analyticsListeners.forEach { player.removeAnalyticsListener(it) }
            playerInterceptors.forEach { player.removeErrorInterceptor(it) }
            interceptors.forEach { player.removeDataInterceptor(it) }
        }
    }

    /**
     * MediaLoader decorator that maps each Media emitted by the inner loader through filterMedia.
     * Errors from the inner loader pass through the map unchanged.
     */
    class FeatureFilterLoader(
        val loader: MediaLoader,
        val filter: ((Media) -> Media)?,
        val addedFeatures: Set<Feature>,
        val removedFeatures: Set<Feature>) : MediaLoader {
        override fun load(
            source: MediaSource3,
            param: MediaLoader.Parameter
        ): Single<Media> {
            return loader.load(source, param).map {
                filterMedia(it)
            }
        }

        private fun filterMedia(media: Media): Media {
            val filteredMedia = filter?.invoke(media) ?: media
            // With no feature edits, the filter result is returned as it is and no media is
            // rebuilt.
            if (addedFeatures.isEmpty() && removedFeatures.isEmpty()) {
                return filteredMedia
            }
            val concatenatedMedia = filteredMedia.concatenatedMedia
            // For concatenated media, each part gets the same feature edits. The parent is rebuilt
            // with the edited parts and then has its own features edited.
            return if (!concatenatedMedia.isNullOrEmpty()) {
                applyFeatureChanges(
                    filteredMedia.toBuilder().setConcatenatedMedia(concatenatedMedia.map {
                        applyFeatureChanges(it)
                    }).build()
                )
            } else {
                applyFeatureChanges(filteredMedia)
            }
        }

        /**
         * Removal runs before addition, so a feature found in both sets ends up present. For
         * example, features {A, B} with removed {B} and added {B, C} gives {A, B, C}.
         */
        private fun applyFeatureChanges(filteredMedia: Media): Media =
            filteredMedia.toBuilder().setFeatures(
                filteredMedia.features.filter { it !in removedFeatures }.toMutableSet().apply {
                    addAll(addedFeatures)
                }
            )
                .build()
    }
}
