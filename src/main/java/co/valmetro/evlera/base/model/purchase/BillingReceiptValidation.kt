/*
 * Holds an optional requestId, null by default, which Moshi can read and which can travel in an
 * Android Parcel.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class BillingReceiptValidation(val requestId: String? = null): Parcelable
