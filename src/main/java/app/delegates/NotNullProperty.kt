/*
 * Holds a non-null delegate value that starts unset; getValue throws IllegalStateException naming
 * the property until setValue has stored a value.
 */
package app.delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class NotNullProperty<T: Any> : ReadWriteProperty<Any?, T> {

    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return if (value == null)
            error("Property ${property.name} should be initialized before get.")
        else value!!
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
