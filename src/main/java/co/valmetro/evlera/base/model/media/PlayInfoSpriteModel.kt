/*
 * Holds thumbnail grid settings (pages, rows, columns, sizes, interval, source), which Moshi reads
 * and writes. Every field has a default, so Empty is the no-argument instance and absent JSON keys
 * keep their defaults.
 */
package co.valmetro.evlera.base.model.media

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayInfoSpriteModel(
    val type: String = "",
    val totalPage: Int = 0,
    val rowCount: Int = 0,
    val columnCount: Int = 0,
    val intervalType: String = "",
    val interval: Int = 0,
    val thumbnailWidth: Int = 0,
    val thumbnailHeight: Int = 0,
    val allThumbnailCount: Int = 0,
    val sourcePatternType: String = "",
    var source: String = ""
) {
    companion object {
        val Empty = PlayInfoSpriteModel()

        const val SOURCE_FILE_PREFIX = "file://"
    }
}
