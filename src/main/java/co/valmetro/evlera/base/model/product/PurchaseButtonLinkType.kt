package co.valmetro.evlera.base.model.product

import co.valmetro.evlera.base.model.moshi.Fallback

/**
 * Falls back to NONE; names are matched ignoring case.
 */
@Fallback("NONE", ignoreCase = true)
enum class PurchaseButtonLinkType {
    NONE,                  // 동작없음
    DEEPLINK,              // 위버스 내 딥링크
    INTERNAL_WEBLINK,      // 위버스 내 웹 링크
    EXTERNAL_WEBLINK       // 외부 링크
}
