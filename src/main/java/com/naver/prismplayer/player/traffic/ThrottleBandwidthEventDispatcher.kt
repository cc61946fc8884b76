/*
 * Keeps the registered bandwidth listeners and posts each event to every live entry on that
 * entry's own handler. Entries live in a CopyOnWriteArrayList, so each forEach walks a snapshot
 * and removing entries during a loop is allowed.
 */
package com.naver.prismplayer.player.traffic

import com.naver.prismplayer.scheduler.runOnHandler
import android.os.Handler

import java.util.concurrent.CopyOnWriteArrayList
import androidx.media3.exoplayer.upstream.BandwidthMeter

class ThrottleBandwidthEventDispatcher {
    private val listeners = CopyOnWriteArrayList<ListenerEntry>()

    /**
     * Removing first means each listener has at most one entry, and adding it again replaces its
     * handler.
     */
    fun addListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        // Prevent duplicate listener.
        removeListener(eventListener)

        listeners.add(ListenerEntry(eventHandler, eventListener))
    }

    fun notifyBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {
        // Entries are checked for cancellation when the event is posted, not when the posted block
        // runs.
        listeners.forEach { entry ->
            if (!entry.cancelled) {
                runOnHandler(entry.handler) {
                    entry.listener.onBandwidthSample(elapsedMs, bytes, bitrate)
                }
            }
        }
    }

    fun notifyThresholdChanged(previousBitrate: Long, newBitrate: Long, meterBitrate: Long) {
        listeners.forEach { entry ->
            if (entry.listener !is ThrottleBandwidthMeter.ThresholdListener) return@forEach

            if (!entry.cancelled) {
                runOnHandler(entry.handler) {
                    (entry.listener as ThrottleBandwidthMeter.ThresholdListener).onThresholdChanged(previousBitrate, newBitrate, meterBitrate)
                }
            }
        }
    }

    fun removeListener(eventListener: BandwidthMeter.EventListener) {
        // Entries are matched by equals. Every match is marked cancelled and then removed.
        listeners.forEach { entry ->
            if (entry.listener == eventListener) {
                entry.cancel()
                listeners.remove(entry)
            }
        }
    }

}
