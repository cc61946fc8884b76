/*
 * Holds one Exception in a read-only property e and nothing else.
 */
package co.valmetro.tv.evlera.data.datasource.local.model

class EventBusError(val e: Exception)
