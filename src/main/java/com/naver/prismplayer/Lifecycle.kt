/*
 * Defines the app-wide activity lifecycle states and gives static access to LifecycleObserver's
 * current state and change streams. observe and observeClass each return a Runnable that disposes
 * the underlying Rx subscription when run.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.DisposeRunnable
import kotlin.jvm.JvmStatic

enum class Lifecycle {
    CREATED,
    STARTED,
    STOPPED,
    DESTROYED;

    /**
     * Enum constants are singletons, so this flag is shared by every holder of the constant.
     * LifecycleObserver overwrites it on each update that resolves to this state.
     */
    var isRetained: Boolean = false

    fun isDestroyedNotRetained() = this == DESTROYED && isRetained.not()
    fun isStoppedNotRetained() = this == STOPPED && isRetained.not()
    fun isCreatedOrStarted() = this == CREATED || this == STARTED

    companion object {
        val current: Lifecycle
            get() = LifecycleObserver.lifecycle

        @JvmStatic
        fun lifecycleOf(clazz: Class<*>): Lifecycle = LifecycleObserver.lifecycleOf(clazz)

        /**
         * lifecycleChanges skips the replayed current value, so the observer receives only later
         * app-wide changes.
         */
        @JvmStatic
        fun observe(observer: (Lifecycle) -> Unit): Runnable = DisposeRunnable(
            LifecycleObserver.lifecycleChanges()
                .subscribe { observer(it) }
        )

        /**
         * Receives every per-activity update for instances of the class or its subclasses, even
         * when the app-wide state does not change. Entries whose activity was collected never
         * match, because isInstance(null) is false.
         */
        @JvmStatic
        fun observeClass(clazz: Class<*>, observer: (Lifecycle) -> Unit): Runnable = DisposeRunnable(
            LifecycleObserver.activityEvents
                .filter { clazz.isInstance(it.activityRef.get()) }
                .subscribe { observer(it.lifecycle) }
        )
    }
}
