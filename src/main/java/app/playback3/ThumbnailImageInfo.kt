/*
 * Describes one seek thumbnail for display: its pixel size, horizontal offset, image source, seek
 * second with a sign flag and drawing rectangle. Every field has a default, so an empty instance
 * needs no arguments.
 */
package app.playback3

import android.graphics.RectF
import co.valmetro.evlera.ui.playback.common.model.ThumbnailSeekType
import co.valmetro.evlera.ui.playback.common.util.LiveThumbnailLoader.LiveThumbnailUrl

data class ThumbnailImageInfo(
    val thumbnailWidth: Int = 0,
    val thumbnailHeight: Int = 0,
    val thumbnailX: Float = 0f,
    val thumbnailUrl: String = "",
    val second: Int = 0,
    val isPositive: Boolean = true,
    val thumbnailType: ThumbnailSeekType = ThumbnailSeekType.TYPE_NONE,
    val liveThumbnail: LiveThumbnailUrl? = null,
    val drawableRect: RectF = RectF(),
)
