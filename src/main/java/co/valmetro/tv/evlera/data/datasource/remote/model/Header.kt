/*
 * Immutable triple of two integers and a title, not Serializable.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class Header(
    val type: Int,
    val image: Int,
    val title: String
)
