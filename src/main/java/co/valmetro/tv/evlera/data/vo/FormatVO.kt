/*
 * Describes a video format; only audioBitrate is mutable, and it counts in equality.
 */
package co.valmetro.tv.evlera.data.vo

data class FormatVO(
    val id: String,
    val width: Int,
    val height: Int,
    val videoBitrate: Int,
    var audioBitrate: Int
)
