/*
 * Discovers UPnP devices and offers those with an AVTransport service as cast devices. start()
 * records the calling thread's looper. Each discovery callback then converts the Device and adds
 * or removes it on that looper through a Completable, which is tracked in a shared
 * CompositeDisposable. release() stops discovery and disposes pending updates. Selection accepts
 * only devices already present in the devices map.
 */
package com.naver.prismplayer.upnp

import android.content.Context
import android.net.Uri
import android.os.Looper
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.cast.CastProvider.CastDevice2
import com.naver.prismplayer.player.cast.CastProvider.CastEventListener
import com.naver.prismplayer.player.cast.CastProvider.CastProviderFactory
import com.naver.prismplayer.utils.resolveUrlString
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.cybergarage.upnp.Device

class UpnpProvider @JvmOverloads constructor(
    private val context: Context,
    private val errorHandler: ((List<StreamSource>) -> StreamSource?)? = null
) : CastProvider {

    override val type = TYPE_NAME
    override val devices = ConcurrentHashMap<String, CastDevice2>()
    /**
     * Shared with scanning, so it reads true from start() until release().
     */
    private val started = AtomicBoolean(false)
    private val discoveryManager = DiscoveryManager()

    /**
     * Stays on the main thread until start() replaces it with the caller's looper.
     */
    private var scheduler: Scheduler = AndroidSchedulers.mainThread()
    private val disposables = CompositeDisposable()

    private var player: Player.PlayerBuilder? = null
    override var extra: Any? = null
    private var listener: CastEventListener? = null

    override fun release() {
        Logger.error(TAG, "onStop")
        started.set(false)
        discoveryManager.stop()
        // Pending updates that have not yet run are cancelled and never reach updateConnection.
        disposables.dispose()
    }

    override fun start() {
        Logger.error(TAG, "onStart")
        started.set(true)
        // Threads without a looper fall back to the main looper, so updates always run on a looper
        // thread.
        val myLooper = Looper.myLooper() ?: Looper.getMainLooper()
        scheduler = if (myLooper == Looper.getMainLooper()) {
            AndroidSchedulers.mainThread()
        } else {
            AndroidSchedulers.from(myLooper)
        }
        discoveryManager.start { device, online ->
            val upnpDevice = device.toCastDevice() ?: return@start
            // Each update gets its own observer, which removes itself when finished, so the
            // composite holds only in-flight updates.
            val observer = object : DisposableCompletableObserver() {
                override fun onComplete() { disposables.delete(this) }
                override fun onError(e: Throwable) { disposables.delete(this) }
            }
            disposables.add(observer)
            // Moves updateConnection off the discovery callback thread onto scheduler's thread.
            Completable.create { emitter ->
                if (!emitter.isDisposed) updateConnection(upnpDevice, online)
                emitter.onComplete()
            }.subscribeOn(scheduler)
                .subscribe(observer)
        }
    }

    override fun resetSelection(device: CastDevice2?) {
        Logger.error(TAG, "select: ${device?.name}")
        if (device != null) {
            // 1. select device
            if (devices.containsKey(device.id)) {
                selectDevice(device)
                markConnected(device)
            }
        } else {
            // 2. 선택 해제
            selectedDevice?.let {
                deselectDevice(it)
                markDisconnected(it)
            }
        }
    }

    private fun updateConnection(device: CastDevice2, online: Boolean) {
        if (online) {
            addDevice(device)
        } else {
            removeDevice(device)
        }
    }

    /**
     * Returns the started flag object itself, so callers see later changes.
     */
    override val scanning: AtomicBoolean
        get() = started

    override var eventListener: CastEventListener?
        get() = listener
        set(listener) {
            this.listener = listener
        }

    /**
     * Returns null when urlBase is null or empty or the device has no AVTransport service, so such
     * devices never become cast devices.
     */
    private fun Device.toCastDevice(): CastDevice2? {
        val castDevice = CastDevice2(udn, type)
        var baseUrl = urlBase ?: return null
        if (baseUrl.isEmpty()) return null
        // add scheme if not starts with http or https
        if (!baseUrl.startsWith("http://") && !baseUrl.startsWith("https://")) {
            baseUrl = "http://$baseUrl"
        }
        val transport = avTransportService ?: return null
        // The service's control URL is combined with baseUrl through resolveUrlString.
        val controlUrl = transport.controlURL.let { baseUrl.resolveUrlString(it) }

        castDevice.friendlyName = baseUrl
        // Model name prefers the model name over the friendly name, and the display name the other way round; both fall
        // back to the base URL when empty.
        castDevice.modelName = arrayOf(this.modelName, this.friendlyName).firstOrNull { it.isNotEmpty() } ?: baseUrl
        castDevice.name = arrayOf(this.friendlyName, this.modelName).firstOrNull { it.isNotEmpty() } ?: baseUrl
        // extra carries the service type and control URI, and userData keeps the source Device.
        castDevice.extra = AvTransportInfo(transport.serviceType, Uri.parse(controlUrl))
        castDevice.userData = this
        // Each cast device gets its own player factory, which shares this provider's errorHandler.
        castDevice.player = UpnpPlayer.PlayerFactory(context, castDevice, errorHandler)
        return castDevice
    }

    class UpnpProviderFactory @JvmOverloads constructor(
        private val context: Context,
        private val errorHandler: ((List<StreamSource>) -> StreamSource?)? = null
    ) : CastProviderFactory {
        /**
         * Each call builds a new provider with the same context and error handler.
         */
        override fun createProvider(): CastProvider {
            return UpnpProvider(context, errorHandler)
        }
    }

    /**
     * As a data class, two instances are equal only when both the URN and the control URI match;
     * the values are read through the getters.
     */
    data class AvTransportInfo(
        private val urn: String,
        private val controlUrl: Uri
    ) {
        fun getControlUri(): Uri {
            return this.controlUrl
        }

        fun getUrnString(): String {
            return this.urn
        }
    }

    override val playbackState: Player.PlayerBuilder?
        get() = player

    companion object {
        const val TYPE_NAME = "UPnP"
        private const val TAG = "UpnpProvider"
    }
}
