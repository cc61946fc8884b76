/*
 * Fetches one page of purchased digital codes for paging. The API call built from cursor and page
 * runs through executeWithRetry on the IO dispatcher. Every outcome is folded into a Result and
 * unwrapped, and the items are returned with the next cursor.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.android.paging.BasePagingResult
import co.valmetro.evlera.base.model.product.ProductPurchase
import co.valmetro.evlera.base.model.purchase.PurchasedDigitalCode
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class CouponPageLoader(private val purchaseRepository: PurchaseRepository) {

    suspend fun loadCouponPage(cursor: String?, page: Int): BasePagingResult<PurchasedDigitalCode> {
        val call = purchaseRepository.purchaseApi
            .getPurchasedDigitalCode(cursor = cursor, page = page)
        // Exceptions escaping executeWithRetry, such as I/O failures, land in getOrElse and go
        // through mapNetworkError. With one attempt, a 429 is not retried and arrives here as an
        // unsuccessful response.
        val result = runCatching<Result<WResponse<PurchasedDigitalCode>>> {
            // A single attempt with a 100 ms base delay, run on the IO dispatcher
            val httpResponse = withContext(Dispatchers.IO) {
                executeWithRetry(maxAttempts = 1, baseDelayMillis = 100L, call)
            }
            try {
                if (httpResponse.isSuccessful) {
                    if (!httpResponse.isSuccessful) {
                        throw HttpException(httpResponse)
                    }
                    // A null body throws at !! and is caught below. The flag is true when the raw
                    // OkHttp response has no network response, as for a cache hit.
                    Result.Success(httpResponse.body()!!, httpResponse.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(httpResponse))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
        val response = result.getOrThrow()
        // Null when the response has no paging block or no next params.
        val nextPageKey = response.paging?.nextParams?.after
        // An item whose product lacks a purchase gets ProductPurchase(true). Items with no
        // product, or with a purchase already set, pass through unchanged.
        val updatedData = response.data.map {
            val product = it.product
            if (product != null) {
                it.copy(
                    product = product.copy(
                        purchase = product.purchase ?: ProductPurchase(true),
                    ),
                )
            } else {
                it
            }
        }
        return BasePagingResult(
            nextPageKey = nextPageKey,
            data = updatedData,
        )
    }
}
