/*
 * Declares the Retrofit endpoints for the purchase and product services: recent products, purchase
 * history, store receipt submission with a separate validation-status lookup, jelly balance, sales
 * and orders, fan letter vouchers, and store-item to product id mapping. Each method only builds a
 * Call, and nothing is sent until the caller executes or enqueues it. Several methods share one
 * URL and differ in query values, HTTP verb or response type, so choosing a method also chooses
 * how the same server reply is read. getProductIdsByStoreItemIds takes every id in one query
 * string and returns the reply as a raw String.
 */
package co.valmetro.evlera.base.api.service

import co.valmetro.evlera.base.api.api.config.Enabled
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.purchase.BillingReceipt
import co.valmetro.evlera.base.model.purchase.BillingReceiptValidation
import co.valmetro.evlera.base.model.purchase.BillingReceiptValidationStatus
import co.valmetro.evlera.base.model.purchase.Jelly
import co.valmetro.evlera.base.model.purchase.JellyBalanceResponse
import co.valmetro.evlera.base.model.purchase.JellyBody
import co.valmetro.evlera.base.model.purchase.JellyOrderResponse
import co.valmetro.evlera.base.model.purchase.JellyOrderStatus
import co.valmetro.evlera.base.model.purchase.JellySales
import co.valmetro.evlera.base.model.purchase.PurchaseBody
import co.valmetro.evlera.base.model.purchase.PurchasedDigitalCode
import co.valmetro.evlera.base.model.purchase.PurchasedProduct
import co.valmetro.evlera.base.model.purchase.VouchersResponse
import co.valmetro.evlera.base.model.response.WResponse
import co.valmetro.evlera.base.model.voucher.VoucherConsumeRequestBody
import co.valmetro.evlera.base.model.voucher.VoucherType
import config.ApiConfig
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@ApiConfig(
    appId = Enabled.True,
    debug = Enabled.True
)
/**
 * Paths starting with a slash resolve against the host root of the base URL, while
 * getRecentProducts has no leading slash and resolves against the base URL's own path. With a base
 * URL that has a path prefix, the two kinds go to different places. Both purchases calls hit the
 * same endpoint, with type defaulting to COUPON for digital codes and PACKAGE for products. after
 * is left out of the query when null, so the first page goes out with no cursor and limit 10.
 * getJelly and getJellyBalance also share jelly/me and differ only in requested fields and parsed
 * type.
 */
interface PurchaseApi {

    /**
     * 상품 정보
     */
    @GET("product/v1.0/products/recent")
    fun getRecentProducts(
    ): Call<List<Product>>

    /**
     * 구매한 디지털 코드 정보
     */
    @GET("/purchase/v1.1/me/purchases")
    fun getPurchasedDigitalCode(
        @Query("type") type: String = "COUPON",
        @Query("fields") fields: String = "community,type,extension,product",
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 10,
    ): Call<WResponse<PurchasedDigitalCode>>

    /**
     * 구매 완료한 상품에 대한 정보
     */
    @GET("/purchase/v1.1/me/purchases")
    fun getPurchasedProduct(
        @Query("includeExpired") includeExpired: Boolean,
        @Query("type") type: String = "PACKAGE",
        @Query("fields") fields: String = "community,type,extension,product",
        @Query("after") after: String? = null,
        @Query("limit") limit: Int = 10,
    ): Call<WResponse<PurchasedProduct>>

    /**
     * 구매 정보 영수증 체킹
     */
    @POST("/purchase/v1.0/product-{productId}/purchases/ok")
    fun checkPurchases(
        @Path("productId") productId: String,
        @Body body: PurchaseBody,
    ): Call<Unit>

    /**
     * 구매 요청
     */
    @POST("/purchase/v1.0/product-{productId}/purchases")
    fun sendReceipt(
        @Path("productId") productId: String,
        @Body billingReceipt: BillingReceipt
    ): Call<BillingReceiptValidation>

    /**
     * 구매 요청 - Validation 결과 요청
     */
    @GET("/purchase/v1.0/validationStatus")
    fun validationStatus(
        @Query("requestId") requestId: String
    ): Call<BillingReceiptValidationStatus>

    /**
     * 젤리 정보
     */
    @GET("/purchase/v1.0/jelly/me")
    fun getJelly(
        @Query("fields") fields: String = "balance,maxChargeableAmount,chargeableAmount",
    ): Call<Jelly>

    /**
     * 젤리 잔액 정보
     */
    @GET("/purchase/v1.0/jelly/me")
    fun getJellyBalance(
        @Query("fields") fields: String = "balance"
    ): Call<JellyBalanceResponse>

    /**
     * 젤리 판매 정보
     */
    @GET("/purchase/v1.0/jelly/sales")
    fun getSalesJelly(): Call<WResponse<JellySales>>

    /**
     * 젤리 주문하기
     */
    @POST("/purchase/v1.0/jelly/me/orders")
    fun orderProductJelly(
        @Body body: JellyBody
    ): Call<JellyOrderResponse>

    /**
     * 젤리 주문 확인
     */
    @POST("/purchase/v1.0/jelly/me/orders/ok")
    fun checkOrderJelly(
        @Body body: JellyBody
    ): Call<Unit>

    /**
     * 젤리 주문 정보
     */
    @GET("/purchase/v1.0/jelly/me/orderStatus")
    fun getOrderStatus(
        @Query("transactionId") transactionId: String
    ): Call<JellyOrderStatus>

    /**
     * 팬레터 이용권 정보
     */
    @Deprecated(
        message = "deprecated",
        replaceWith = ReplaceWith("memberApi.getFanLetterVouchers"),

        )
    /**
     * getVouchers and consumeVouchers share this path and are told apart by GET versus POST.
     * communityId fills the community-{communityId} segment, and type falls back to FAN_LETTER. In
     * consumeVouchers, type comes before body, so a caller that keeps the default must pass body
     * by name.
     */
    @GET("/purchase/v1.0/community-{communityId}/me/vouchers")
    fun getVouchers(
        @Path("communityId") communityId: Long,
        @Query("type") type: VoucherType = VoucherType.FAN_LETTER,
    ): Call<VouchersResponse>

    /**
     * 팬레터 이용권 차감
     */
    @POST("/purchase/v1.0/community-{communityId}/me/vouchers")
    fun consumeVouchers(
        @Path("communityId") communityId: Long,
        @Query("type") type: VoucherType = VoucherType.FAN_LETTER,
        @Body body: VoucherConsumeRequestBody
    ): Call<Unit>

    /**
     * storeItemIds 에 대한 productIds 정보
     */
    @GET("/product/v1.0/productIdsByStoreItemIds")
    fun getProductIdsByStoreItemIds(
        @Query("storeItemIds") storeItemIds: String
    ): Call<String>

}
