/*
 * Serves purchased coupons and products in two ways: as Paging 3 flows backed by BasePagingSource,
 * and as single-page flows that keep their own cursor. Each manual request sends the stored cursor
 * and saves the next one from the response. It also holds a loading flag for as long as the flow
 * runs, and the canLoadMore checks read that flag to block overlapping requests.
 */
package co.valmetro.evlera.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.valmetro.evlera.base.android.paging.BasePagingSource
import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.api.extensions.executeToResult
import co.valmetro.evlera.base.api.service.PurchaseApi
import co.valmetro.evlera.base.model.purchase.PurchasedDigitalCode
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.base.model.response.WResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class PurchaseRepository @Inject constructor(
    private val purchaseApi: PurchaseApi,
) {
    /**
     * The cursor is null before the first response and after a clear, so the next request fetches
     * the first page.
     */
    private var couponCursor: String? = null
    private var productCursor: String? = null

    private var couponLoading = false
    private var productLoading = false

    fun getPagingPurchasedCoupon(): Flow<PagingData<PurchasedDigitalCode>> = Pager(
        PagingConfig(pageSize = 10, enablePlaceholders = true, initialLoadSize = 10),
    ) {
        BasePagingSource { after -> purchaseApi.getPurchasedDigitalCode(after = after).executeToResult().getOrThrow() }
    }.flow

    fun getPagingPurchasedProduct(refresh: Boolean): Flow<PagingData<PurchasedProduct>> = Pager(
        PagingConfig(pageSize = 10, enablePlaceholders = true, initialLoadSize = 10),
    ) {
        // The refresh flag is sent to the API as includeExpired.
        BasePagingSource { after -> purchaseApi.getPurchasedProduct(includeExpired = refresh, after = after).executeToResult().getOrThrow() }
    }.flow

    fun clearCouponCursor() {
        couponCursor = null
    }

    fun clearProductCursor() {
        productCursor = null
    }

    /**
     * Returns false until a response supplies a non-blank cursor, and also while a request flow is
     * still running.
     */
    fun canLoadMoreCoupons(): Boolean = !couponCursor.isNullOrBlank() && !couponLoading

    fun canLoadMoreProducts(): Boolean = !productCursor.isNullOrBlank() && !productLoading

    /**
     * onCompletion also runs on error or cancellation, so the loading flag is always reset. The
     * cursor changes only when a response is emitted.
     */
    fun requestPurchasedCoupon(): Flow<WResponse<PurchasedDigitalCode>> = purchaseApi.getPurchasedDigitalCode(after = couponCursor)
        .asFlow()
        .onEach { couponCursor = it.paging?.nextParams?.after }
        .onStart { couponLoading = true }
        .onCompletion { couponLoading = false }

    fun requestPurchasedProduct(refreshList: Boolean): Flow<WResponse<PurchasedProduct>> = purchaseApi.getPurchasedProduct(includeExpired = refreshList, after = productCursor)
        .asFlow()
        .onEach { productCursor = it.paging?.nextParams?.after }
        .onStart { productLoading = true }
        .onCompletion { productLoading = false }
}
