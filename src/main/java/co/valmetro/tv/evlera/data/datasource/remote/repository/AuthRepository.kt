/*
 * Thin suspend wrapper that forwards QR authentication requests to AuthRetrofitManager: one call
 * generates a QR response and the other checks its status.
 */
package co.valmetro.tv.evlera.data.datasource.remote.repository

import co.valmetro.tv.evlera.data.datasource.remote.AuthRetrofitManager
import co.valmetro.tv.evlera.data.datasource.remote.model.QrGenerateResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.QrStatusResponse

class AuthRepository (private val authRetrofitManager: AuthRetrofitManager) {

    suspend fun requestQrGenerate() : QrGenerateResponse {
        return authRetrofitManager.requestQrGenerate()
    }

    /**
     * The pollingUrl is passed through unchanged. Any exception from the manager propagates to the
     * caller because nothing here catches it.
     */
    suspend fun requestQrStatus(pollingUrl: String) : QrStatusResponse {
        return authRetrofitManager.requestQrStatus(pollingUrl)
    }
}
