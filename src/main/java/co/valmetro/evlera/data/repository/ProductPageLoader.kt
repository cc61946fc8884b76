/*
 * Fetches one page of purchased products for paging and sends the loader's fixed refresh flag with
 * every request. The call built from cursor and page runs through executeWithRetry on the IO
 * dispatcher. Each outcome becomes a Result that is unwrapped, and the items are returned with the
 * next cursor.
 */
package co.valmetro.evlera.data.repository

import api.response.ResponseValidator
import co.valmetro.evlera.base.android.paging.BasePagingResult
import co.valmetro.evlera.base.model.product.ProductPurchase
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.response.WResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

internal class ProductPageLoader(
    private val purchaseRepository: PurchaseRepository,
    private val refresh: Boolean,
) {

    suspend fun loadProductPage(cursor: String?, page: Int): BasePagingResult<PurchasedProduct> {
        val call = purchaseRepository.purchaseApi
            .getPurchasedProduct(refresh = refresh, cursor = cursor, page = page)
        // Exceptions thrown by executeWithRetry reach getOrElse and are mapped by mapNetworkError.
        // With a single attempt, a 429 comes back as an unsuccessful response rather than being
        // retried.
        val result = runCatching<Result<WResponse<PurchasedProduct>>> {
            // A single attempt with a 100 ms base delay, run on the IO dispatcher
            val httpResponse = withContext(Dispatchers.IO) {
                executeWithRetry(maxAttempts = 1, baseDelayMillis = 100L, call)
            }
            try {
                if (httpResponse.isSuccessful) {
                    if (!httpResponse.isSuccessful) {
                        throw HttpException(httpResponse)
                    }
                    // If the body is null, !! throws and the catch below turns it into an Error.
                    // The flag is true when OkHttp reports no network response.
                    Result.Success(httpResponse.body()!!, httpResponse.raw().networkResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(httpResponse))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
        val response = result.getOrThrow()
        // This stays null if the response lacks paging or next params.
        val nextPageKey = response.paging?.nextParams?.after
        // Only products missing a purchase change: they get ProductPurchase(true). Items without a
        // product are kept as they are.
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
