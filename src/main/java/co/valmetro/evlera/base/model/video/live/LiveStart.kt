/*
 * Holds the fields of a live broadcast start, parsed from JSON by a Moshi adapter that applies the
 * declared defaults only when their keys are absent.
 */
package co.valmetro.evlera.base.model.video.live

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.extension.ScreenOrientation
import com.squareup.moshi.JsonClass

/**
 * Keep protects the class from code shrinking; properties without defaults, such as infraVideoId
 * and publishUrl, must be present in the JSON or parsing fails.
 */
@JsonClass(generateAdapter = true)
@Keep
data class LiveStart(
    val videoId: Long,
    val onAirStartAt: Long,
    val paid: Boolean,
    val screenOrientation: ScreenOrientation,
    val thumb: String? = null,
    val previewVodId: String? = null,
    val playCount: Long = 0,
    val infraVideoId: String,
    val noticeYn: Boolean = false,
    val noticeAt: Long = 0,
    val liveType: LiveType,
    val status: OnAirStatus,
    val startAt: Long = 0,
    val endAt: Long = 0,
    val cancelAt: Long = 0,
    val special: Boolean = false,
    val captioned: Boolean = false,
    val presetName: String = "default",
    val liveThumb: Boolean = false,
    val liveOnly: Boolean = true,
    val publishUrl: String,
)
