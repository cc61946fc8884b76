/*
 * Simulates a live broadcast from a scripted list of statuses and durations. While resumed, it
 * polls every 500 ms and publishes the status whose cumulative time window contains the time
 * elapsed since start, then ENDED once the list runs out.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.utils.addDisposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class DebugLiveProvider(preferredStatusList: List<Pair<LiveStatus, Long>>) : BaseLiveProvider() {
    private var startTime: Long = 0
    private val preferredStatusList = LinkedList(preferredStatusList)
    private val disposeOnPause = CompositeDisposable()

    override fun onStart(media: Media) {
        startTime = System.currentTimeMillis()
    }

    override fun onResume() {
        // Ticks start at once on the main thread. Example: with [(A,1000),(B,2000)], an elapsed
        // time of 500 gives A, 1500 gives B and 3500 gives ENDED. Because publish deduplicates,
        // repeated ticks do not re-notify observers.
        disposeOnPause.addDisposable(Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
            val elapsed = System.currentTimeMillis() - startTime
            var total = 0L
            for (pair in preferredStatusList) {
                total += pair.second
                if (total >= elapsed) {
                    publish(pair.first)
                    return@subscribe
                }
            }
            publish(LiveStatus.ENDED)
        })
    }

    override fun onPause() {
        // clear disposes the running ticks but leaves the composite usable for the next resume.
        disposeOnPause.clear()
    }

    override fun update() {
        // Re-sends the current status even if it has not changed.
        publish()
    }

    fun getLastLiveStatus(): LiveStatus {
        // Before the first publish, this falls back to the first scripted status; with an empty
        // list and no status it throws IndexOutOfBoundsException.
        return currentStatus ?: preferredStatusList[0].first
    }

}
