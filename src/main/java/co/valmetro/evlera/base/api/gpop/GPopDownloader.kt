/*
 * Fetches a JSON document as raw text and exposes it as a cold Flow that emits a single string.
 * Each collection builds a fresh Retrofit client for the given base URL and sends the GET request
 * asynchronously. The callback result is bridged into a suspending call, so cancelling the
 * collector also cancels the HTTP call. Any failure is thrown from the flow as a GPopException.
 */
package co.valmetro.evlera.base.api.gpop

import android.content.Context
import app.links.OkHttpCustomizer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resumeWithException

class GPopDownloader(context: Context, apiKeyResId: Int) {
    /**
     * Every collection sends a new request. buildDate defaults to 0 and is sent as a query value
     * unchanged.
     */
    fun load(baseUrl: String, regionCode: String, buildDate: Long = 0): Flow<String> = flow {
        val result = suspendCancellableCoroutine<String> { continuation ->
            val service = createRetrofit(baseUrl).create(GPopService::class.java)
            val request = service.load("evlera", regionCode, buildDate)
            // This is registered before enqueue, so a collector cancelled mid-request aborts the
            // call instead of leaving it running.
            continuation.invokeOnCancellation { request.cancel() }
            request.enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    // Transport errors and timeouts arrive here and are wrapped with code
                    // UNKNOWN_CODE, because there is no HTTP status.
                    continuation.resumeWithException(GPopException.InvalidResponse.fromThrowable(t))
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body == null) {
                            // A missing body with 204 (No Content) is delivered as an empty string
                            if (response.code() == 204) {
                                continuation.resume("", null)
                            } else {
                                continuation.resumeWithException(GPopException.EmptyResponse(response.code()))
                            }
                            return
                        }
                        // The body has to be valid JSON
                        runCatching { JSONObject(body) }.exceptionOrNull()?.let {
                            continuation.resumeWithException(GPopException.InvalidResponse.fromThrowable(it))
                            return
                        }
                        // The unparsed text is returned, since the JSONObject was built only for
                        // validation.
                        continuation.resume(body, null)
                    } else {
                        // A non-2xx status such as 404 becomes InvalidResponse carrying the status
                        // code, the reason phrase and the raw response description.
                        continuation.resumeWithException(GPopException.InvalidResponse.fromResponse(response))
                    }
                }
            })
        }
        emit(result)
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        // Only the connect timeout is set here, and it is applied before the customizer runs on
        // the builder.
        val client = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor())
            .connectTimeout(TIMEOUT_MILLIS,TimeUnit.MILLISECONDS)
            .apply { OkHttpCustomizer.customize(this) }

        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(TextConverterFactory())
            .client(client.build())
            .build()
    }

    companion object {
        /**
         * 10 seconds, used only as the connect timeout.
         */
        const val TIMEOUT_MILLIS = 10_000L
        const val RETRY_LIMIT = 1
        const val RETRY_DELAY_MILLIS = 1_000
    }
}
