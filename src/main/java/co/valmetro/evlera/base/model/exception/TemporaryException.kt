/*
 * Throwable with no message or cause; only its type distinguishes it.
 */
package co.valmetro.evlera.base.model.exception

class TemporaryException : Throwable()
