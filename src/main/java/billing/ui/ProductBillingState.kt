/*
 * Holds the whole state of buying one product: the chosen store item, agreement consent, the
 * option and precaution steps with their shown and passed flags, the jelly balance, and the
 * success outcome.
 */
package billing.ui

import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.product.ProductAdditionalInfo

data class ProductBillingState(
    val product: Product = Product.empty,
    val selectedStoreItemId: String = "",
    val requireAgreement: Boolean = false,
    val paidServiceAgreementConfirmed: Boolean = false,
    val billingSuccess: Boolean = false,
    val showBillingOptions: Boolean = false,
    val showBillingPrecautions: Boolean = false,
    val billingOptionPassed: Boolean = false,
    val billingPrecautionsPassed: Boolean = false,
    val billingOptionList: List<BillingOptionData> = listOf(),
    val billingOptionError: Boolean = false,
    val billingPrecautionList: List<ProductAdditionalInfo> = listOf(),
    val showBillingJelly: Boolean = false,
    val jellyBalance: Long = 0,
    val selectedOptionName: String = "",
    val postId: String = ""
) {
    companion object {
        /**
         * Shared instance where every field keeps its default, with the product set to
         * Product.empty.
         */
        val EMPTY = ProductBillingState()
    }

    /** Short summary: only the product id and the list sizes instead of the full contents. */
    fun describe(): String {
        // Leaves out billingOptionPassed, billingPrecautionsPassed, showBillingJelly,
        // jellyBalance, selectedOptionName and postId; with two options and no precautions the
        // output has billingOptionList=2 and billingPrecautionList=0.
        return "ProductBillingState(product=${product.productId}, selectedStoreItemId=$selectedStoreItemId, requireAgreement=$requireAgreement, paidServiceAgreementConfirmed=$paidServiceAgreementConfirmed, billingSuccess=$billingSuccess, showBillingOptions=$showBillingOptions, showBillingPrecautions: $showBillingPrecautions, billingOptionList=${billingOptionList.size}, billingOptionError=$billingOptionError, billingPrecautionList=${billingPrecautionList.size})"
    }
}
