/*
 * Parcelable popup model in which every property has a default, so the Moshi adapter that
 * @JsonClass requests can build one from JSON that lacks any key. It holds app and OS version
 * targeting, start and end times, weight, a force-update flag, and optional text, image or landing
 * content.
 */
package co.valmetro.evlera.base.model.popup

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class Popup(
    val popupId: Long = 0L,
    val type: PopupType = PopupType.TEXT,
    val closePeriod: ClosePeriod? = null,
    val appVersion: String? = null,
    val appVersionSelect: VersionSelect? = null,
    val osVersion: String? = null,
    val osVersionSelect: VersionSelect? = null,
    val weight: Long = 0L,
    val forceUpdate: Boolean = false,
    val startDate: Long = 0L,
    val endDate: Long = 0L,
    val text: Text? = null,
    val image: Image? = null,
    val landing: Landing? = null,
    val marketUrl: String? = null
) : Parcelable
