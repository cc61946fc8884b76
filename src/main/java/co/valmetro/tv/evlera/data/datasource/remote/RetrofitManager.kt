package co.valmetro.tv.evlera.data.datasource.remote

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Base of the Retrofit managers: builds API services against BASE_URL, with JSON read and written
 * by Gson. A non-blank token goes out as a Bearer Authorization header on every request.
 */
open class RetrofitManager(val BASE_URL: String) {

    fun <T> createApi(service: Class<T>, token: String? = null): T =
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(buildClient(token))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)

    /**
     * The auth service is called before any login, so it carries no token.
     */
    fun <T> createAuthApi(service: Class<T>): T = createApi(service)

    fun <T> createUserQrLoginApi(service: Class<T>, token: String): T = createApi(service, token)

    private fun buildClient(token: String?): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
                chain.proceed(request.build())
            }
            .build()
}
