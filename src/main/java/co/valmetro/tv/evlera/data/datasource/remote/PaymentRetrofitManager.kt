/*
 * Fetches purchase records through PaymentApiService. Two separate endpoints, one for payment
 * history and one for subscription history, both return PurchasedItems. Each call reads the token
 * from AuthManager and passes it to createApi.
 */
package co.valmetro.tv.evlera.data.datasource.remote

import android.content.Context

import co.valmetro.tv.evlera.common.DataConfig
import co.valmetro.tv.evlera.data.datasource.remote.api.PaymentApiService
import co.valmetro.tv.evlera.data.datasource.remote.model.PurchasedItems
import co.valmetro.tv.evlera.manager.AuthManager

class PaymentRetrofitManager(val applicationContext: Context) : RetrofitManager(BASE_URL = DataConfig.Url.BASE_URL) {
    suspend fun requestPaymentHistory(): PurchasedItems {
        val token = AuthManager.getToken(applicationContext)
        return createApi(PaymentApiService::class.java, token = token)
            .requestPaymentHistory()
    }

    /**
     * This has the same shape as requestPaymentHistory and differs only in the endpoint called.
     */
    suspend fun requestPaymentSubscribeHistory(): PurchasedItems {
        val token = AuthManager.getToken(applicationContext)
        return createApi(PaymentApiService::class.java, token = token)
            .requestPaymentSubscribeHistory()
    }
}
