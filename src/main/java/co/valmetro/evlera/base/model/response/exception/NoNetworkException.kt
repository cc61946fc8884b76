/*
 * An Exception whose optional message is passed straight to the Exception constructor.
 */
package co.valmetro.evlera.base.model.response.exception

class NoNetworkException(message: String = "") : Exception(message)
