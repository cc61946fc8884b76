/*
 * Holds one optional voucher that defaults to null and is read from and written to JSON under the
 * key "voucher".
 */
package co.valmetro.evlera.base.model.community.fanletter

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.voucher.Voucher
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class FanLetterVoucher(
    val voucher: Voucher? = null,
) {
    companion object {
        const val FIELDS_VOUCHER = "voucher"
    }
}
