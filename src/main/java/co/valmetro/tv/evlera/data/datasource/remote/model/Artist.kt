/*
 * Holds an artist entry whose three fields are all required and non-null, and it is not
 * Serializable.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class Artist(
    val image: Int,
    val title: String,
    val isJoinService: Boolean,
)
