/*
 * Holds one video's display values; videoImageUrl, title and videoTime have no defaults and must
 * be passed.
 */
package co.valmetro.tv.evlera.data.vo

data class VideoInfo(
    var id: Int = 0,
    var type: Int = 0,
    var videoImageUrl: String,
    var title: String,
    var videoTime: Long,
    var isPlaying: Boolean = false,
    var packageTitle: String = "",
    val totalVideoTime: String = "",
)
