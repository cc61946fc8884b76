/*
 * Turns named UI and purchase actions into a fixed event-name string plus a small property map,
 * and passes each pair to the injected AnalyticsTracker. Every method makes exactly one trackEvent
 * call with a non-empty map and does no other work. Whether an event is filtered, enriched or
 * deduplicated is decided entirely by the tracker implementation that is injected.
 */
package co.evlera.common.analytics

import javax.inject.Inject

class AppsFlyerEventTracker @Inject constructor(
    private val appsFlyerAnalyticsManager: AnalyticsTracker,
) {

    // 메인 배너 클릭 이벤트
    fun trackMainBannerClick(propertyId: String) {
        // The banner's propertyId string is the only property sent.
        appsFlyerAnalyticsManager.trackEvent(
            "home/click/main_banner",
            mapOf("property_id" to propertyId),
        )
    }

    // 공지 배너 클릭 이벤트
    fun trackNoticeBannerClick(communityId: Long) {
        // communityId is sent under both property_id and community_id, and membership is fixed to
        // true here but false in the sign-up event.
        appsFlyerAnalyticsManager.trackEvent(
            "media/click/notice_banner",
            mapOf(
                "property_id" to communityId,
                "community_id" to communityId,
                "membership" to true,
            ),
        )
    }

    // 커뮤니티 가입 완료 클릭 이벤트
    fun trackCommunitySignUpClick(communityId: Long) {
        // Same keys as the notice banner event, differing only in the event name and membership
        // false.
        appsFlyerAnalyticsManager.trackEvent(
            "community_sign_up/click/completed",
            mapOf(
                "property_id" to communityId,
                "community_id" to communityId,
                "membership" to false,
            ),
        )
    }

    // 라이브 상세 진입 이벤트
    fun trackLiveDetailView(mediaId: String, communityId: Long) {
        // The live and media detail views carry identical keys and differ only in event name.
        appsFlyerAnalyticsManager.trackEvent(
            "live_detail/view",
            mapOf(
                "media_id" to mediaId,
                "community_id" to communityId,
            ),
        )
    }

    // 미디어 상세 진입 이벤트
    fun trackMediaDetailView(mediaId: String, communityId: Long) {
        appsFlyerAnalyticsManager.trackEvent(
            "media_detail/view",
            mapOf(
                "media_id" to mediaId,
                "community_id" to communityId,
            ),
        )
    }

    // 젤리 결제 성공 이벤트
    fun trackJellyPaymentCompleted(currency: String, revenue: String) {
        // Currency and revenue are passed through as strings, unchanged and unvalidated, under the
        // af_currency and af_revenue keys.
        appsFlyerAnalyticsManager.trackEvent(
            "jelly/payment/completed",
            mapOf(
                "af_currency" to currency,
                "af_revenue" to revenue,
            ),
        )
    }

    // 미디어 상세 구매 성공 이벤트
    fun trackMediaDetailPurchase(mediaId: String, propertyId: String, communityId: Long) {
        // Here property_id comes from its own propertyId argument rather than from communityId.
        appsFlyerAnalyticsManager.trackEvent(
            "media_detail/purchase/completed",
            mapOf(
                "media_id" to mediaId,
                "property_id" to propertyId,
                "community_id" to communityId,
            ),
        )
    }

    // DM 구매 성공 이벤트
    fun trackDmPurchaseCompleted(communityId: Long, artistName: String, jellyAmount: Long) {
        // Values keep their Kotlin types in the Map<String, Any>, so community_id and jelly_amount
        // go out as Long and dm_artist_name as String.
        appsFlyerAnalyticsManager.trackEvent(
            "dm/purchase/completed",
            mapOf(
                "community_id" to communityId,
                "dm_artist_name" to artistName,
                "jelly_amount" to jellyAmount,
            ),
        )
    }
}
