/*
 * Holds caption data text together with a format type that defaults to VTT.
 */
package co.valmetro.evlera.base.model.community.community.request

data class Caption(
    val data: String,
    val type: String = "VTT"
)
