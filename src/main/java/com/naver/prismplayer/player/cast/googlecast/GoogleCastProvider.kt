/*
 * Discovers Google Cast receivers through MediaRouter and follows the Cast session lifecycle to
 * keep a device map and a selected device in step. start() builds a route selector from the shared
 * applicationId, registers RouteCallback for active scanning, and attaches sessionListener to the
 * shared CastContext session manager; release() detaches both. RouteCallback turns each added or
 * changed route into a CastDevice2 entry. Session callbacks mark the selected device connected or
 * disconnected and report start or resume failures as errors. The builder writes applicationId
 * into companion state before constructing the provider, so its value is in place when start()
 * runs.
 */
package com.naver.prismplayer.player.cast.googlecast

import android.content.Context
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import androidx.mediarouter.media.MediaRouter.RouteInfo
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.RemotePlayerError
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.cast.CastProvider.CastDevice2
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Google Cast implementation of [CastProvider].
 */
class GoogleCastProvider @JvmOverloads internal constructor(
    private val context: Context,
    private val player: Player.PlayerBuilder? = CastPlayerProvider(context),
    private val allowResume: Boolean = false,
    private val keepSession : Boolean = false
) : CastProvider {

    override val type: String = TYPE

    override val extra: Any? = null

    override var eventListener: CastProvider.CastEventListener? = null

    /**
     * Keyed by MediaRouter route id; entries are written by RouteCallback.updateDevice and handed
     * to removeDevice when a route is removed.
     */
    override val devices = ConcurrentHashMap<String, CastDevice2>()

    override val scanning = AtomicBoolean(false)

    /**
     * lazyOf wraps an already computed value, so MediaRouter.getInstance runs when the provider is
     * constructed, not on first use.
     */
    private val mediaRouter: MediaRouter by lazyOf(
        MediaRouter.getInstance(context)
    )

    /**
     * Built on the first successful start() and reused afterwards; stays null if building fails,
     * so the next start() retries.
     */
    private var mediaRouteSelector: MediaRouteSelector? = null

    /**
     * A single callback instance, so release() removes exactly the object that start() registered.
     */
    private val routeCallback: MediaRouter.Callback by lazyOf(RouteCallback())

    private val sessionListener = object : SessionManagerListener<CastSession> {
        // Only the currently selected device is affected, and nothing happens when none is
        // selected; unless keepSession is set, the device is also passed to deselectDevice.
        override fun onSessionEnded(session: CastSession, errorCode: Int) {
            Logger.info(TAG, "onSessionEnded: error = ${CastStatusCodes.getStatusCodeString(errorCode)} ($errorCode)")
            selectedDevice?.let {
                markDisconnected(it)
                if(!keepSession) {
                    deselectDevice(it)
                }
            }
        }

        override fun onSessionEnding(session: CastSession) {
            Logger.info(TAG, "onSessionEnding:")
        }

        // Resume and start failures are both reported as DISCONNECTED errors carrying the
        // status-code name; the selection is left as it is.
        override fun onSessionResumeFailed(session: CastSession, errorCode: Int) {
            Logger.info(TAG, "onSessionResumeFailed: error = ${CastStatusCodes.getStatusCodeString(errorCode)} ($errorCode)")
            eventListener?.onCastEvent(
                CastEvent.Error(
                    RemotePlayerError(RemotePlayerError.ErrorReason.DISCONNECTED,
                        CastStatusCodes.getStatusCodeString(errorCode)))
            )
        }

        // A resumed session and a newly started one both mark the selected device connected.
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
            Logger.info(TAG, "onSessionResumed: wasSuspended = $wasSuspended")
            selectedDevice?.let(::markConnected)
        }

        override fun onSessionResuming(session: CastSession, sessionId: String) {
            Logger.info(TAG, "onSessionResuming: sessionId=$sessionId")
        }

        override fun onSessionStartFailed(session: CastSession, errorCode: Int) {
            Logger.info(TAG, "onSessionStartFailed: error=${CastStatusCodes.getStatusCodeString(errorCode)} ($errorCode)")
            eventListener?.onCastEvent(CastEvent.Error(
                RemotePlayerError(RemotePlayerError.ErrorReason.DISCONNECTED,
                    CastStatusCodes.getStatusCodeString(errorCode))))
        }

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Logger.info(TAG, "onSessionStarted: sessionId = $sessionId")
            selectedDevice?.let { markConnected(it) }
        }

        override fun onSessionStarting(session: CastSession) {
            Logger.info(TAG, "onSessionStarting:")
        }

        // Suspension is handled the same way as a session end.
        override fun onSessionSuspended(session: CastSession, reason: Int) {
            Logger.info(TAG, "onSessionSuspended: reason = $reason")
            selectedDevice?.let {
                markDisconnected(it)
                if(!keepSession) {
                    deselectDevice(it)
                }
            }
        }
    }

    private inner class RouteCallback : MediaRouter.Callback() {

        /**
         * A known route counts as updated only when the Cast device name differs from the stored
         * modelName; its RouteInfo is refreshed either way. Example: the first sighting creates an
         * entry and calls addDevice; a later change with the same name only refreshes extra and
         * lastSeen, so addDevice is not called.
         */
        private fun updateDevice(route: RouteInfo) {
            val from = CastDevice.getFromBundle(route.extras)
            val id = route.id
            val (castDevice, isUpdate) = devices[id]?.let {
                // a known device only counts as updated when its name changed
                val changed = if (it.modelName != from?.friendlyName) {
                    it.modelName = from?.friendlyName
                    true
                } else {
                    false
                }
                it.extra = route
                it to changed
            }
                ?: CastDevice2(id, type).apply {
                    friendlyName = from?.inetAddress?.hostAddress
                    modelName = from?.friendlyName
                    extra = route
                    name = route.name
                    player = playbackState
                    userData = from
                }.let { it to true }

            // Refreshed on every add or change, even when the device is not reported again.
            castDevice.lastSeen = Date().time
            devices[id] = castDevice
            if (isUpdate) {
                addDevice(castDevice)
            }
        }

        override fun onRouteAdded(router: MediaRouter, route: RouteInfo) {
            Logger.error(TAG, "onRouteAdded: route = $route")
            super.onRouteAdded(router, route)

            updateDevice(route)
        }

        override fun onRouteChanged(router: MediaRouter, route: RouteInfo) {
            Logger.error(TAG, "onRouteChanged: route = $route")
            super.onRouteChanged(router, route)
            updateDevice(route)
        }

        override fun onRouteRemoved(router: MediaRouter, route: RouteInfo) {
            Logger.error(TAG, "onRouteRemoved: route = $route")
            super.onRouteRemoved(router, route)
            // Routes with no entry in devices are ignored.
            devices[route.id]?.let(::removeDevice)
        }

        override fun onRouteSelected(router: MediaRouter, route: RouteInfo, reason: Int) {
            Logger.error(TAG, "onRouteSelected route = $route")
            super.onRouteSelected(router, route, reason)
            route.run {
                // applicationId is read on every callback, so a later builder that configures a
                // different id changes which routes count.
                if (!supportsControlCategory(CastMediaControlIntent.categoryForCast(applicationId))) {
                    Logger.info(TAG, "onRouteSelected ignore!")
                    return
                }

                // The route is already the selected device, so there is nothing to do.
                if (selectedDevice?.id == id) {
                    return
                }

                // A route selected elsewhere is adopted only when nothing is selected and
                // allowResume is set, and only if its id is already in devices.
                if (selectedDevice == null) {
                    if (allowResume) {
                        Logger.error(TAG, "onRouteSelected: `Session resumed`")
                        devices[id]?.let(::selectDevice)
                    }
                }
            }
        }

        override fun onRouteUnselected(router: MediaRouter, route: RouteInfo, reason: Int) {
            Logger.error(TAG, "onRouteUnselected: route=$route")
            super.onRouteUnselected(router, route, reason)
            route.run {
                if (!supportsControlCategory(CastMediaControlIntent.categoryForCast(applicationId))) {
                    Logger.info(TAG, "onRouteSelected ignore!")
                    return
                }
                // Only the currently selected device is deselected; a route whose id has left
                // devices is not acted on.
                if (selectedDevice?.id == id) {
                    devices[id]?.let(::deselectDevice)
                }
            }
        }
    }

    /**
     * Used for logging in resetSelection; an unrecognized value shows its raw number, e.g. 7 gives
     * "UNKNOWN(7)".
     */
    fun connectionStateName(state: Int) = when (state) {
        MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTED -> "CONNECTED"
        MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTING -> "CONNECTING"
        MediaRouter.RouteInfo.CONNECTION_STATE_DISCONNECTED -> "DISCONNECTED"
        else -> "UNKNOWN($state)"
    }

    /**
     * Undoes start(). A failure to reach the shared CastContext is only logged, and the route
     * callback is removed regardless.
     */
    override fun release() {
        Logger.error(TAG, "onStop:")
        runCatching {
            sessionManager2.removeSessionManagerListener(sessionListener, CastSession::class.java)
        }.onFailure { e ->
            Logger.warn(TAG, "onStop: GMS Exception=$e")
        }
        mediaRouter.removeCallback(routeCallback)
    }

    override fun start() {
        Logger.error(TAG, "onStart:")
        // The selector captures applicationId at the first start, so later changes to the
        // companion value do not alter this provider's discovery filter.
        if (mediaRouteSelector == null) {
            // If building the selector fails, it is reported as CastEvent.Error and start()
            // returns, so neither the route callback nor the session listener is registered.
            val selector = runCatching {
                MediaRouteSelector.Builder().apply {
                    addControlCategory(CastMediaControlIntent.categoryForCast(applicationId))
                }.build()
            }.getOrElse { e ->
                Logger.warn(TAG, "start : Invalid $applicationId  e = $e")
                eventListener?.onCastEvent(CastEvent.Error(e))
                return
            }
            mediaRouteSelector = selector
        }

        mediaRouteSelector?.let {
            // Requests active scanning and discovery for routes that match the Cast control
            // category.
            mediaRouter.addCallback(
                it,
                routeCallback,
                MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN or MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY
            )
        }

        // Session tracking is optional; if the shared CastContext cannot be obtained, the failure
        // is logged and route discovery keeps running.
        runCatching {
            sessionManager2.addSessionManagerListener(sessionListener, CastSession::class.java)
        }.onFailure {
            Logger.warn(TAG, "onStart: GMS Exception=$it")
        }
    }

    /**
     * Null clears the selection: the current device is deselected and the router route is
     * unselected with the STOPPED reason. For a non-null device, selectDevice and selectRoute run
     * only when its extra is a RouteInfo, as set by updateDevice; any other device is only passed
     * to super.
     */
    override fun resetSelection(castDevice: CastDevice2?) {
        Logger.error(TAG, "select: castDevice = $castDevice")
        if(castDevice == null) {
            selectedDevice?.let(::deselectDevice)
            mediaRouter.unselect(MediaRouter.UNSELECT_REASON_STOPPED)
        }
        super.resetSelection(castDevice)
        castDevice?.let { device ->
            (device.extra as? RouteInfo)?.apply {
                Logger.info(TAG, "selectRoute: connectionState=${connectionStateName(connectionState)}, selected=$isSelected")
                selectDevice(device)
                mediaRouter.selectRoute(this)
            }
        }
    }

    override val playbackState: Player.PlayerBuilder?
        get() = player

    /**
     * Fetched from the shared CastContext on every access; start() and release() wrap each use in
     * runCatching because the lookup can throw.
     */
    private val sessionManager2: SessionManager
        get() = CastContext.getSharedInstance(context.applicationContext).sessionManager

    class GoogleCastProviderBuilder @JvmOverloads constructor(
        private val context: Context,
        private val applicationId: String = DEFAULT_APPLICATION_ID,
        private val options: CastMediaOptions? = null,
        private val player: Player.PlayerBuilder? = CastPlayerProvider(context),
        private val allowResume: Boolean = false,
        private val keepSession: Boolean = false
    ) : CastProvider.CastProviderFactory {

        /**
         * configure writes companion state shared by every provider, so creating one provider with
         * a different id affects route filtering in all existing providers.
         */
        override fun createProvider(): CastProvider {
            configure(applicationId, options)
            return GoogleCastProvider(context, player, allowResume, keepSession)
        }
    }

    companion object {

        internal const val TAG = "GoogleCastProvider"

        const val TYPE = "GOOGLE_CAST"

        const val DEFAULT_APPLICATION_ID = CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID

        /**
         * Synchronized accessors, because builders write this value while start() and route
         * callbacks read it.
         */
        @set:Synchronized
        @get:Synchronized
        var applicationId: String = DEFAULT_APPLICATION_ID
        @set:Synchronized
        @get:Synchronized
        var castMediaOptions: CastMediaOptions? = null

        private fun configure(applicationId: String = DEFAULT_APPLICATION_ID, options: CastMediaOptions? = null) {
            this.applicationId = applicationId
            this.castMediaOptions = options
        }
    }
}
