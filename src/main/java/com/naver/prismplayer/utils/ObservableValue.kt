/*
 * Holds a value and pushes each assignment to subscribed callbacks. Setting value, directly or
 * through set, runs afterChange, which calls every callback in the copy-on-write set. subscribe
 * adds a callback, can deliver the current value at once, and returns a Cancelable that removes
 * the callback through a weak reference.
 */
package com.naver.prismplayer.utils

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

open class ObservableValue<T> internal constructor(
    initialValue: T,
    private val takeCurrentValue: Boolean = true
) {
    /**
     * Callbacks fire on every assignment, even when the new value equals the old one. emitStarted
     * becomes true once any value has been delivered.
     */
    open var value: T by object: ObservableProperty<T>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: T, newValue: T) {
            if (subscriptions.isNotEmpty()) {
                this@ObservableValue.emitStarted = true
                subscriptions.forEach {
                    it(newValue)
                }
            }
        }
    }

    internal val subscriptions =
        CopyOnWriteArraySet<(T) -> Unit>()

    var emitStarted = false

    open fun subscribe(
        emitCurrent: Boolean = takeCurrentValue,
        onChange: (T) -> Unit
    ): Cancelable {
        // Adding the same lambda instance twice returns a no-op Cancelable for the second call, so
        // only the first handle removes it.
        val disposable = if (subscriptions.add(onChange)) {
            ObservableSubscription(this, onChange)
        } else {
            getNoOpCancelable()
        }

        if (emitCurrent) {
            this.emitStarted = true
            onChange(value)
        }
        return disposable
    }

    open fun unsubscribe(onChange: (T) -> Unit) {
        subscriptions.remove(onChange)
    }

    fun clear() {
        subscriptions.clear()
    }

    class ObservableSubscription<T>(
        observable: ObservableValue<T>,
        val onChange: (T) -> Unit
    ) : Cancelable {
        val observableRef = WeakReference<ObservableValue<T>>(observable)
        val cancelled = AtomicBoolean(false)

        /**
         * The atomic flag makes cancel act only once, and the call is skipped if the observable
         * has been garbage collected.
         */
        override fun cancel() {
            if (!cancelled.getAndSet(true)) {
                observableRef.get()?.unsubscribe(onChange)
            }
        }
    }

    open fun get(): T {
        return value
    }

    open fun set(value: T) {
        this.value = value
    }

    companion object {
        fun <T> create(value: T, takeCurrentValue: Boolean = true) =
            ObservableValue<T>(value, takeCurrentValue)
    }
}
