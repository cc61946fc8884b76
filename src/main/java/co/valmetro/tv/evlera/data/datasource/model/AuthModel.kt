/*
 * Passes the QR generate and status requests straight to AuthRepository; both are suspend
 * functions, so they must be called from a coroutine or another suspend function.
 */
package co.valmetro.tv.evlera.data.datasource.model

import android.content.Context

import co.valmetro.tv.evlera.data.datasource.remote.model.QrGenerateResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.QrStatusResponse
import co.valmetro.tv.evlera.data.datasource.remote.repository.AuthRepository

class AuthModel(val context: Context, private val authRepository: AuthRepository) {
    suspend fun requestQrGenerate(): QrGenerateResponse = authRepository.requestQrGenerate()

    suspend fun requestQrStatus(pollingUrl: String): QrStatusResponse =
        authRepository.requestQrStatus(pollingUrl)
}
