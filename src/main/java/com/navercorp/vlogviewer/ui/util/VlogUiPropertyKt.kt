/*
 * Combines several UI properties, so a change to any one of them reports the current values of
 * all.
 */
@file:JvmName("VlogUiPropertyKt")

package com.navercorp.vlogviewer.ui.util

fun <T, R> VlogUiProperty<T>.combineSubscribe(property: VlogUiProperty<R>, onChange: (Pair<T, R>) -> Unit) {
    this.subscribe { onChange(it to property.value) }
    property.subscribe { onChange(this.value to it) }
}

fun combineSubscribe(properties: Array<VlogUiProperty<out Any>>, onChange: (List<Any?>) -> Unit) {
    properties.forEach { property ->
        property.subscribe {
            // The list follows array order, and properties that have not emitted yet appear as
            // null.
            onChange(properties.map { property -> if (property.emitStarted) property.get() else null })
        }
    }
}
