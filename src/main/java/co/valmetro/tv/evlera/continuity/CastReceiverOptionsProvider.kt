/*
 * Declares a class with no constructor parameters, members or behaviour.
 */
package co.valmetro.tv.evlera.continuity

class CastReceiverOptionsProvider
