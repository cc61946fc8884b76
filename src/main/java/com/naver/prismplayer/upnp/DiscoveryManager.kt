package com.naver.prismplayer.upnp

import android.os.HandlerThread
import com.naver.prismplayer.logger.Logger
import io.reactivex.disposables.Disposable
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.Scheduler
import m30.e_2
import m30.f_2
import o30.c_2
import org.cybergarage.upnp.Service

class DiscoveryManager {

    private var onDeviceChanged: ((f_2, added: Boolean) -> Unit)? = null

    private var controlPoint: e_2? = null

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val started = AtomicBoolean(false)

    private val discoverThread by lazy {
        HandlerThread("DiscoveryManager.DiscoverThread").also {
            it.start()
        }
    }
    private val discoverScheduler: Scheduler by lazy { io.reactivex.android.schedulers.AndroidSchedulers.a(discoverThread.looper) }

    private val listener = object : c_2 {
        override fun a(device: f_2) {
            if (device.isMediaRenderer()) {
                device.onDeviceRemoved()
            }
        }

        override fun b(device: f_2) {
            if (device.isMediaRenderer()) {
                device.onDeviceAdded()
            }
        }
    }

    private fun f_2?.isMediaRenderer(): Boolean {
        if (this == null) {
            return false
        }
        // Only MediaRenderer:1 devices that expose an AVTransport service are reported. Null never
        // matches.
        return G() == "urn:schemas-upnp-org:device:MediaRenderer:1"
            && findAvTransportService(this) != null
    }

    private fun f_2.onDeviceAdded() {
        Logger.error(TAG, "deviceAdded: ${I()} ${G()} ${R()}")
        y0()
            .map { it as Service }
            .withIndex()
            .forEach {
                Logger.debug(TAG, "   #${it.index} ${describeService(it.value)}")
            }
        onDeviceChanged?.invoke(this, true)
    }

    private fun f_2.onDeviceRemoved() {
        Logger.error(TAG, "deviceRemoved: ${I()}")
        onDeviceChanged?.invoke(this, false)
    }

    private fun startControlPoint() {
        // Binding port 0 makes the OS assign free ports. Both sockets are open together, so the
        // two ports differ. They are closed so e_2 can bind them.
        val usc = listOf(ServerSocket(0), ServerSocket(0)).map { socket ->
            socket.localPort.also {
                socket.close()
            }
        }
        val localIP = k30.a_2.e(1, null)

        // Without a local address no control point is created, and controlPoint stays null.
        if (localIP == null) {
            Logger.error(TAG, "Failed to get host interface")
            return
        }
        else {
            controlPoint = e_2(usc[0], usc[1], localIP).apply {
                d(listener)
                h0()
                U()
            }
        }
    }

    private fun stopControlPoint() {
        controlPoint?.run {
            M(listener)
            k0()
            controlPoint = null
        }
    }

    private fun scheduleOnDiscoverThread(block: () -> Unit): Disposable {
        return io.reactivex.Completable.z {
            it.runBlockIfActive(block)
        }.J0(discoverScheduler).H0(
            { }, { err -> }
        )
    }

    fun start(callback: (f_2, added: Boolean) -> Unit) {
        // Launch device listening
        if (started.getAndSet(true)) {
            // already started
            return
        }
        this.onDeviceChanged = callback
        disposables.b(scheduleOnDiscoverThread {
            // Exceptions from socket or control point setup are swallowed. started stays true.
            runCatching {
                startControlPoint()
            }
        })
    }

    fun stop() {
        // Disposing cancels a start still pending. The stop task is not added to disposables, so
        // it still runs.
        disposables.e()
        started.set(false)
        // Cleared at once, so events arriving before the control point stops are not delivered.
        this.onDeviceChanged = null

        // Runs on the same single discover thread, so it is ordered after any start already
        // running there.
        scheduleOnDiscoverThread {
            stopControlPoint()
        }
    }

    private fun describeService(service: Service) =
        service.run {
            "${z()} ${C()} ${j()}"
        }

    private fun io.reactivex.CompletableEmitter.runBlockIfActive(block: () -> Unit) {
        if (!isDisposed) {
            block()
        }
        // Checked again because the subscription can be disposed while block runs.
        if (!isDisposed) {
            onComplete()
        }
    }

    companion object {
        @Deprecated("")
        private const val TAG = "DiscoveryManager"
    }
}
