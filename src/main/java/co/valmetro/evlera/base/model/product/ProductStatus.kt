package co.valmetro.evlera.base.model.product

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NONE")
enum class ProductStatus {
    /**
     * 알 수 없는 상태
     */
    NONE,

    /**
     * 판매 예정
     */
    TO_BE_SOLD,

    /**
     * 판매 중
     */
    SALE,

    /**
     * 판매 중단
     */
    STOP
}
