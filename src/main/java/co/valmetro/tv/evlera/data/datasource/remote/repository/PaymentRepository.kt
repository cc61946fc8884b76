/*
 * Exposes two payment history requests, each a suspend call with no arguments whose PurchasedItems
 * result comes straight from PaymentRetrofitManager.
 */
package co.valmetro.tv.evlera.data.datasource.remote.repository

import co.valmetro.tv.evlera.data.datasource.remote.PaymentRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.model.PurchasedItems

class PaymentRepository (
    private val paymentRetrofitManager: PaymentRetrofitManager
) {

    suspend fun requestPaymentHistory(): PurchasedItems = paymentRetrofitManager.requestPaymentHistory()

    /**
     * Returns the same PurchasedItems type as requestPaymentHistory; only the manager method
     * called differs.
     */
    suspend fun requestPaymentSubscribeHistory(): PurchasedItems = paymentRetrofitManager.requestPaymentSubscribeHistory()
}
