/*
 * Holds six gradation color code strings as a Parcelable value that Moshi can serialize. Each
 * field defaults to the same code, so any key missing from JSON falls back to it.
 */
package co.valmetro.evlera.base.model.community.community

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class CommunityHomeGradationColor(
    val upLeftColorCode: String = "#00000000",
    val upRightColorCode: String = "#00000000",
    val downLeftColorCode: String = "#00000000",
    val downRightColorCode: String = "#00000000",
    val menuTabLeftColorCode: String = "#00000000",
    val menuTabRightColorCode: String = "#00000000"
) : Parcelable
