/*
 * Lets one callback see the current values of several observables whenever any of them emits.
 */
package com.naver.prismplayer.ui

fun <T, R> NotifyingObservableValue<T>.combineProperties(
    property: NotifyingObservableValue<R>,
    onChange: (Pair<T, R>) -> Unit
) {
    // Each side pairs its new value with the other side's current value, so either change yields a
    // full pair.
    subscribe { onChange(it to property.value) }
    property.subscribe { onChange(value to it) }
}

@JvmName("combinePropertiesOf")
fun <T, R> combineProperties(
    first: NotifyingObservableValue<T>,
    second: NotifyingObservableValue<R>,
    onChange: (Pair<T, R>) -> Unit
) = first.combineProperties(second, onChange)

fun observeAll(
    vararg properties: NotifyingObservableValue<*>,
    onChange: (List<Any?>) -> Unit
) {
    properties.forEach { property ->
        property.subscribe {
            // Properties that have not started emitting appear as null, keeping list positions
            // aligned with the argument order.
            onChange(properties.map { it.takeIf { it.emitStarted }?.get() })
        }
    }
}
