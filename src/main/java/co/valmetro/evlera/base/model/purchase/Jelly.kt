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
         * Joined at compile time into "balance,maxChargeableAmount,chargeableAmount". A const may
         * refer to one declared below it.
         */
        const val FIELDS = BALANCE_FIELDS + "," +
                "maxChargeableAmount" + "," +
                "chargeableAmount"

        const val BALANCE_FIELDS = "balance"
    }
}
