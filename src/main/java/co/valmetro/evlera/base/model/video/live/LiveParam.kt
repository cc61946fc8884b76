/*
 * Carries live-session settings as an immutable value that a Moshi-generated adapter converts to
 * and from JSON.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import com.squareup.moshi.JsonClass

/**
 * Keep stops the shrinker from removing it. When the JSON leaves out a field, the generated
 * adapter uses that field's default, so only the first three fields must be present.
 */
@Keep
@JsonClass(generateAdapter = true)
data class LiveParam(
    val onAirStartAt: Long,
    val screenOrientation: ScreenOrientation,
    val liveType: LiveType,
    val paid: Boolean = false,
    val thumb: String? = null,
    val previewVodId: String? = null,
    val notification: Boolean = false,
    val special: Boolean = false,
    val captioned: Boolean = false,
    val presetName: String = "default",
    val liveThumb: Boolean = false,
    val liveOnly: Boolean = true,
    val immediateOnAir: Boolean = false,
    val prevCaptionVideoId: Long? = null
)
