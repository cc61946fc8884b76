/*
 * Declares the two read-only payment history lookups, both returning PurchasedItems.
 */
package co.valmetro.tv.evlera.data.datasource.remote.api

import co.valmetro.tv.evlera.data.datasource.remote.model.PurchasedItems

import retrofit2.http.GET

interface PaymentApiService {
    @GET("payment/history")
    suspend fun requestPaymentHistory(): PurchasedItems

    @GET("payment/subscribe-history")
    suspend fun requestPaymentSubscribeHistory(): PurchasedItems
}
