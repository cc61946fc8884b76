/*
 * Parcelable purchase model carrying two Long amounts and a list of JellyBalance entries, all
 * defaulting to zero or empty, with a Moshi adapter generated for JSON.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class Jelly(
    val maxChargeableAmount: Long = 0,
    val chargeableAmount: Long = 0,
    val balance: List<JellyBalance> = emptyList()
) : Parcelable {

    companion object {
        /**
         * Also used as the first element of FIELDS.
         */
        const val BALANCE_FIELDS = "balance"

        /**
         * Joined at compile time into "balance,maxChargeableAmount,chargeableAmount".
         */
        const val FIELDS = BALANCE_FIELDS + "," +
                "maxChargeableAmount" + "," +
                "chargeableAmount"
    }
}
