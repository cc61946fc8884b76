/*
 * An Exception with no message or cause, so only its type marks the empty-data case.
 */
package co.valmetro.evlera.base.model.response.exception

class EmptyDataException : Exception()
