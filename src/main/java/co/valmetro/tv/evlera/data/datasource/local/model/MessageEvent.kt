/*
 * Carries one event string as its only value.
 */
package co.valmetro.tv.evlera.data.datasource.local.model

class MessageEvent(val event: String)
