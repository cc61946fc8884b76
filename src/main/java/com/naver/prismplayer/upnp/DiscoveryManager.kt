/*
 * Finds UPnP media renderers on the local network and reports each one added or removed through a
 * callback. start sets an atomic flag so only one start proceeds, stores the callback and
 * schedules control point setup on a dedicated HandlerThread. The device listener forwards only
 * version 1 MediaRenderer devices that have an AV transport service. stop cancels pending tasks,
 * resets the flag and callback, then schedules teardown on the same thread, so setup and teardown
 * run in the order they were scheduled.
 */
package com.naver.prismplayer.upnp

import android.os.HandlerThread
import com.naver.prismplayer.logger.Logger
import io.reactivex.disposables.Disposable
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Scheduler
import org.cybergarage.net.HostInterface
import org.cybergarage.upnp.ControlPoint
import org.cybergarage.upnp.Device
import org.cybergarage.upnp.Service
import org.cybergarage.upnp.device.DeviceChangeListener

class DiscoveryManager {

    private var onDeviceChanged: ((Device, added: Boolean) -> Unit)? = null

    private var controlPoint: ControlPoint? = null

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Reset to false by stop and by a failed setup, which allows a later start to try again.
     */
    private val started = AtomicBoolean(false)

    /**
     * Created and started on first use, when the first task is scheduled.
     */
    private val discoverThread by lazy {
        HandlerThread("DiscoveryManager.DiscoverThread").also {
            it.start()
        }
    }
    private val discoverScheduler: Scheduler by lazy { io.reactivex.android.schedulers.AndroidSchedulers.from(discoverThread.looper) }

    private val listener = object : DeviceChangeListener {
        override fun deviceRemoved(device: Device) {
            if (device.isMediaRenderer()) {
                device.onDeviceRemoved()
            }
        }

        override fun deviceAdded(device: Device) {
            if (device.isMediaRenderer()) {
                device.onDeviceAdded()
            }
        }
    }

    private fun Device?.isMediaRenderer(): Boolean {
        if (this == null) {
            return false
        }
        // The device type must match exactly, so other versions of the renderer type are skipped.
        return deviceType == "urn:schemas-upnp-org:device:MediaRenderer:1"
            && avTransportService != null
    }

    private fun Device.onDeviceAdded() {
        Logger.error(TAG, "deviceAdded: $modelName $deviceType $urlBase")
        serviceList
            .map { it as Service }
            .withIndex()
            .forEach {
                Logger.debug(TAG, "   #${it.index} ${describeService(it.value)}")
            }
        // Does nothing when stop has already cleared the callback.
        onDeviceChanged?.invoke(this, true)
    }

    private fun Device.onDeviceRemoved() {
        Logger.error(TAG, "deviceRemoved: $modelName")
        onDeviceChanged?.invoke(this, false)
    }

    private fun startControlPoint() {
        // Binding port 0 makes the OS assign free ports. Both sockets are open together, so the
        // two ports differ. They are closed so the control point can bind them.
        val usc = listOf(ServerSocket(0), ServerSocket(0)).map { socket ->
            socket.localPort.also {
                socket.close()
            }
        }
        val localIP = HostInterface.getInetAddress(HostInterface.IPV4_BITMASK, null)

        // Without an IPv4 host address no control point is made, and the flag is reset so start
        // can be called again.
        if (localIP == null) {
            Logger.error(TAG, "Failed to get host interface")
            started.set(false)
            return
        }
        else {
            controlPoint = ControlPoint(usc[0], usc[1], localIP).apply {
                // The listener is attached before start and search, so devices answering the first
                // search reach it.
                addDeviceChangeListener(listener)
                start()
                search()
            }
        }
    }

    private fun stopControlPoint() {
        // Does nothing if setup never made a control point.
        controlPoint?.run {
            removeDeviceChangeListener(listener)
            stop()
            controlPoint = null
        }
    }

    private fun scheduleOnDiscoverThread(block: () -> Unit): Disposable {
        // Errors from the block go to an empty error handler, so failures not caught inside the
        // block are dropped.
        return io.reactivex.Completable.create {
            it.runBlockIfActive(block)
        }.subscribeOn(discoverScheduler).subscribe(
            { }, { err -> }
        )
    }

    fun start(callback: (Device, added: Boolean) -> Unit) {
        // Launch device listening
        if (started.getAndSet(true)) {
            // already started
            return
        }
        this.onDeviceChanged = callback
        disposables.add(scheduleOnDiscoverThread {
            // Exceptions from socket or control point setup are logged and started is reset.
            runCatching {
                startControlPoint()
            }.onFailure { e ->
                Logger.error(TAG, "Failed to start control point: $e")
                started.set(false)
            }
        })
    }

    fun stop() {
        // Clearing disposes any setup task not yet run, so runBlockIfActive skips it.
        disposables.clear()
        started.set(false)
        this.onDeviceChanged = null

        // Scheduled after clear and not added to disposables, so this teardown task is not
        // cancelled by that clear.
        scheduleOnDiscoverThread {
            stopControlPoint()
        }
    }

    private fun describeService(service: Service) =
        service.run {
            "$serviceID $serviceType $controlURL"
        }

    /**
     * Checks disposal before the block and again before completing, so a cancelled task neither
     * runs nor signals completion.
     */
    private fun io.reactivex.CompletableEmitter.runBlockIfActive(block: () -> Unit) {
        if (!isDisposed) {
            block()
        }
        if (!isDisposed) {
            onComplete()
        }
    }

    companion object {
        @Deprecated("")
        private const val TAG = "DiscoveryManager"
    }
}
