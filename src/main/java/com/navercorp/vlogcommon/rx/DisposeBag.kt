/*
 * Groups Rx disposables by the lifecycle event that disposes them. As a lifecycle observer, it
 * records the latest stage in disposeWhen and empties containers on pause, stop and destroy.
 */
package com.navercorp.vlogcommon.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposeBag : LifecycleObserver {

    private val disposableContainerMap = mutableMapOf<Until, CompositeDisposable>()
    private var disposeWhen = Until.DESTROY

    /**
     * Each container is removed once disposed, so the next bind gets a fresh CompositeDisposable
     * rather than a disposed one that would dispose new additions at once.
     */
    private fun disposeAndRemove(vararg untils: Until) {
        untils.forEach {
            disposableContainerMap[it]?.dispose()
            disposableContainerMap.remove(it)
        }
    }

    private fun getDisposableContainer(until: Until) =
        disposableContainerMap.getOrPut(until) {
            CompositeDisposable()
        }

    fun bind(disposable: Disposable) {
        getDisposableContainer(Until.DESTROY).add(disposable)
    }

    /**
     * Follows the latest stage: bound after ON_RESUME it goes on ON_PAUSE, after ON_START on
     * ON_STOP, and after ON_CREATE on ON_DESTROY.
     */
    fun bindUntil(disposable: Disposable) {
        getDisposableContainer(disposeWhen).add(disposable)
    }

    fun bindUntil(disposable: Disposable, until: Until) {
        getDisposableContainer(until).add(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        disposeWhen = Until.DESTROY
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        disposeWhen = Until.STOP
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        disposeWhen = Until.PAUSE
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Also clears PAUSE, which holds bindings made between ON_PAUSE and ON_STOP while
        // disposeWhen is still PAUSE.
        disposeAndRemove(Until.PAUSE, Until.STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        disposeAndRemove(Until.PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposeAndRemove(Until.PAUSE, Until.STOP, Until.DESTROY)
    }

    enum class Until {
        PAUSE, STOP, DESTROY
    }
}
