/*
 * Wraps a DefaultBandwidthMeter, forwarding every transfer callback and listener registration to
 * it, and also slows countable network transfers down to a target bitrate. Countable transfers
 * open a shared sample window (sampleStartTimeMs, bytesTransferred). Each byte chunk may put the
 * transferring thread to sleep until the window's bytes fit the target rate. The target is set
 * through updateBitrateEstimate, stored atomically, and sent to ThresholdListeners through the
 * dispatcher; a target of 0 turns throttling off.
 */
package com.naver.prismplayer.player.traffic

import com.naver.prismplayer.scheduler.runOnHandler
import android.os.Handler
import androidx.annotation.IntRange
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.common.util.Clock

import java.util.concurrent.atomic.AtomicLong
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/**
 * [DefaultBandwidthMeter]를 감싸고, 설정된 bitrate에 맞춰 전송을 지연(throttle)시키는 BandwidthMeter.
 */
class ThrottleBandwidthMeter @JvmOverloads constructor(
    private val meter: DefaultBandwidthMeter,
    private val clock: Clock = Clock.DEFAULT,
    private val sleep: (Long) -> Unit = Thread::sleep
) : BandwidthMeter, TransferListener {

    /**
     * Counts countable transfers in flight, so only the first of several overlapping transfers
     * starts a new sample window.
     */
    private var activeTransfers = 0
    private var sampleStartTimeMs = 0L
    private var bytesTransferred = 0L

    private val eventDispatcher = ThrottleBandwidthEventDispatcher()

    /**
     * Throttle target in bits per second, separate from the wrapped meter's measured estimate; it
     * starts at 0, which disables throttling.
     */
    private val bitrateEstimate = AtomicLong()

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        meter.onTransferInitializing(source, dataSpec, isNetwork)
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // The sample counters are guarded by locking the wrapped meter. The sleep in throttle also
        // runs under this lock, so other countable callbacks wait during it.
        synchronized(meter) {
            meter.onTransferStart(source, dataSpec, isNetwork)
            if (isCountable(dataSpec, isNetwork)) {
                if (activeTransfers == 0) {
                    sampleStartTimeMs = clock.elapsedRealtime()
                }
                activeTransfers++
            }
        }
    }

    /**
     * Returning this makes data sources report to this wrapper, which then forwards each call to
     * the wrapped meter.
     */
    override fun getTransferListener(): TransferListener = this

    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        meter.addEventListener(eventHandler, eventListener)
        eventDispatcher.addListener(eventHandler, eventListener)

        // A new ThresholdListener at once gets the current target as both previous and new value,
        // posted to its handler.
        if (eventListener is ThresholdListener) {
            runOnHandler(eventHandler) {
                val estimate = bitrateEstimate.get()
                eventListener.onThresholdChanged(estimate, estimate, meter.bitrateEstimate)
            }
        }
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        meter.removeEventListener(eventListener)
        eventDispatcher.removeListener(eventListener)
    }

    /**
     * This is the wrapped meter's measured rate, not the throttle target; use getThrottleEstimate
     * for the target.
     */
    override fun getBitrateEstimate(): Long = meter.bitrateEstimate

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytes: Int) {
        synchronized(meter) {
            meter.onBytesTransferred(source, dataSpec, isNetwork, bytes)
            if (isCountable(dataSpec, isNetwork)) {
                bytesTransferred += bytes

                val bitrateEstimate = bitrateEstimate.get()
                if (bitrateEstimate > 0) {
                    // The target is shaved slightly and kept at least 1 so the division in
                    // throttle is safe. For example, 1,000,000 becomes 999,000, and a target of 1
                    // (0.999 truncates to 0) becomes 1.
                    val throttleBitrate = (bitrateEstimate * SMOOTHING_FACTOR).toLong().coerceAtLeast(1)
                    throttle(throttleBitrate)
                }
            }
        }
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        synchronized(meter) {
            meter.onTransferEnd(source, dataSpec, isNetwork)
            if (isCountable(dataSpec, isNetwork)) {
                val nowMs = clock.elapsedRealtime()
                val sampleElapsedTimeMs = nowMs - sampleStartTimeMs
                // Any countable transfer end restarts the window, even while others are active. If
                // no time has passed, the bytes carry over.
                if (sampleElapsedTimeMs > 0) {
                    sampleStartTimeMs = nowMs
                    bytesTransferred = 0
                }
                activeTransfers--
            }
        }
    }

    /**
     * |bitrate| bps 기준으로 쓰로틀링한다.
     */
    fun throttle(@IntRange(from = 1) bitrate: Long) {
        val sampleElapsedTimeMs = clock.elapsedRealtime() - sampleStartTimeMs
        // Sleeping only begins once the window holds at least 1000 ms or 128 KiB.
        if (sampleElapsedTimeMs >= MIN_SAMPLE_INTERVAL_MS || bytesTransferred >= MIN_SAMPLE_BYTES) {
            // 8000 turns bytes into bits and seconds into milliseconds. For 262,144 bytes at
            // 999,000 bps the ideal time is 2099 ms; with 500 ms elapsed, the thread sleeps 1599
            // ms.
            val sleepMs = (8000f * bytesTransferred / bitrate).toLong() - sampleElapsedTimeMs
            if (sleepMs > 0) {
                try {
                    sleep(sleepMs)
                } catch (ignored: InterruptedException) {
                    // 인터럽트되면 남은 대기 없이 진행한다.
                }
            }
        }
    }

    fun updateBitrateEstimate(newEstimate: Long) {
        // Reading and setting in one atomic step lets concurrent callers each see a distinct
        // previous value. Only a real change notifies listeners.
        val previousEstimate = bitrateEstimate.getAndSet(newEstimate)
        if (previousEstimate != newEstimate) {
            eventDispatcher.notifyThresholdChanged(previousEstimate, newEstimate, meter.bitrateEstimate)
        }
    }

    fun getThrottleEstimate(): Long {
        return bitrateEstimate.get()
    }

    /**
     * A listener notified when the throttle bitrate threshold changes.
     */
    interface ThresholdListener : BandwidthMeter.EventListener {
        /**
         * The callback is posted to the listener's handler; meterBitrate is the wrapped meter's
         * estimate at that moment.
         */
        fun onThresholdChanged(previousBitrate: Long, newBitrate: Long, meterBitrate: Long)
    }

    companion object {
        /**
         * 스무딩 적용 비율
         */
        const val SMOOTHING_FACTOR = 0.999

        /**
         * 측정에 필요한 경과시간
         */
        const val MIN_SAMPLE_INTERVAL_MS = 1000

        /**
         * 측정에 필요한 전송 bytes
         */
        const val MIN_SAMPLE_BYTES = 128 * 1024

        /**
         * 샘플 계산의 대상이 되는지 여부
         * 네트워크 소스가 아니거나 전체 네트워크 속도를 쓰지 않을 수 있는 전송이면 제외
         */
        private fun isCountable(dataSpec: DataSpec, isNetwork: Boolean): Boolean {
            // Non-network reads and transfers flagged as possibly not using full network speed are
            // neither counted nor throttled.
            return isNetwork && !dataSpec.isFlagSet(DataSpec.FLAG_MIGHT_NOT_USE_FULL_NETWORK_SPEED)
        }
    }
}
