/*
 * Carries the purchase details of a digital code, with all properties defaulting to zero or empty
 * so partial JSON still builds an instance.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class PurchasedDigitalCodeExtension(
    val communityId: Long = 0,
    val coupon: String = "",
    val planId: Long = 0,
    val purchaseAtMs: Long = 0,
    val status: Int = 0
) : Parcelable {
    /**
     * Named values for the status property.
     */
    companion object {
        const val DIGITAL_CODE_STATUS_COMPLETE = 0
        const val DIGITAL_CODE_STATUS_RE_COMPLETE = 1
        const val DIGITAL_CODE_STATUS_CANCELED = 2
    }
}
