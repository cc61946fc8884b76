/*
 * Wraps a single keyword string, which has no default and must be supplied.
 */
package co.valmetro.evlera.base.model.directmessage

data class DmChatSearchBody(
    val keyword: String,
)
