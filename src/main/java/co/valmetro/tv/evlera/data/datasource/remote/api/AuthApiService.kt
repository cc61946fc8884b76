/*
 * Declares the QR login endpoints: one POST that creates a code and one status lookup.
 */
package co.valmetro.tv.evlera.data.datasource.remote.api

import co.valmetro.tv.evlera.data.datasource.remote.model.QrGenerateResponse
import co.valmetro.tv.evlera.data.datasource.remote.model.QrStatusResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface AuthApiService {
    @POST("qr-login/generate")
    suspend fun requestQrGenerate(): QrGenerateResponse

    @GET
    suspend fun requestQrStatus(@Url fullUrl: String): QrStatusResponse
}
