/*
 * Puts a prefix, a comma, a label and the paging result into one string without unwrapping the
 * result.
 */
package co.valmetro.tv.evlera.ui.sample

import androidx.paging.PagingData
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.base.model.response.Result

class PurchasedProductsFormatter {
    suspend operator fun invoke(
        prefix: String,
        result: Result<PagingData<PurchasedProduct>>,
    ): String = buildString {
        append(prefix)
        append(",")
        append("**  getMePurchase")
        // The Result goes in whole through its toString, right after the label with no separator,
        // and getOrThrow is never called here.
        append(result)
    }
}
