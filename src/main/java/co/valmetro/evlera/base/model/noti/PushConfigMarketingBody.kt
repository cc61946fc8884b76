/*
 * Holds the marketing push settings exchanged as JSON and passed between Android components; the
 * night setting stays null when it is omitted.
 */
package co.valmetro.evlera.base.model.noti

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class PushConfigMarketingBody(
    val marketingPushEnabled: Boolean,
    val nightMarketingPushEnabled: Boolean? = null
) : Parcelable
