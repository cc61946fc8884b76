/*
 * Wraps a membership display name, empty when none is supplied.
 */
package co.valmetro.evlera.base.model.response.errorbody

data class Membership(
    val displayName: String = ""
)
