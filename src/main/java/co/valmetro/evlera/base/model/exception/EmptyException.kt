/*
 * Open Throwable carrying an optional message for subclasses to extend.
 */
package co.valmetro.evlera.base.model.exception

open class EmptyException(override val message: String?) : Throwable(message)
