package co.valmetro.evlera.base.model.product

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NONE")
enum class ProductType {
    /**
     * 알 수 없는 상품 타입
     */
    NONE,

    /**
     * 패키지 상품
     */
    PACKAGE,

    /**
     * 쿠폰 상품
     */
    COUPON
}
