/*
 * Parcelable model holding an optional validation outcome, one of three enum values, with a Moshi
 * adapter generated for it.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class BillingReceiptValidationStatus(val status: ValidationStatus? = null) : Parcelable {

    enum class ValidationStatus {
        COMPLETE,
        FAIL,
        TIMEOUT
    }
}
