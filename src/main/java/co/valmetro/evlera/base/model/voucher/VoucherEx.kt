/*
 * Voucher extensions that read through its nullable product; each returns null when any link in
 * the chain is null.
 */
package co.valmetro.evlera.base.model.voucher

import co.valmetro.evlera.base.model.product.PaymentMethodType
import co.valmetro.evlera.base.model.product.ProductExtensionOption

/**
 * displayName is preferred, and title is used only when displayName is null.
 */
fun Voucher.getProductDisplayName(): String? {
    return product?.extension?.displayName ?: product?.extension?.title
}

fun Voucher.hasProduct(): Boolean {
    return product != null
}

/**
 * Both this and getFanLetterSalesPoints always look up the JELLY option.
 */
fun Voucher.getProductStoreItemId(): String? {
    return getJellyPurchaseOption(PaymentMethodType.JELLY)?.storeItemId
}

fun Voucher.getProductId(): String? {
    return product?.productId
}

fun Voucher.getFanLetterSalesPoints(): Long? {
    return getJellyPurchaseOption(PaymentMethodType.JELLY)?.salePoints
}

/**
 * find returns the first option whose paymentMethod matches, or null when there is none.
 */
fun Voucher.getJellyPurchaseOption(paymentMethodType: PaymentMethodType): ProductExtensionOption? {
    return product?.extension?.options?.find {
        it.paymentMethod == paymentMethodType
    }
}
