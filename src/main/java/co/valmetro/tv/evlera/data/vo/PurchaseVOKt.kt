/*
 * Maps a purchase type and a payment status string to a PurchaseState code, and returns
 * STATE_ERROR for unknown types, unlisted statuses or null.
 */
@file:JvmName("PurchaseVOKt")

package co.valmetro.tv.evlera.data.vo

fun convertState(type: Int, status: String?): Int = when ( type ) {
    // EXPIRATION is not listed for single purchases, so it falls through to STATE_ERROR.
    PurchaseType.TYPE_OWN -> {
        when ( status ) {
            "PAYMENT_CANCELED" -> PurchaseState.STATE_CANCELED                  // 단건 해지
            "PAYMENT_COMPLETED", "PAYMENT_COMPLETED_WILL_RENEW" -> PurchaseState.STATE_PURCHASED           // 단건 정상
            else -> PurchaseState.STATE_ERROR
        }
    }
    // For subscriptions, a cancellation and an expiration both become STATE_EXPIRED; for example,
    // PAYMENT_CANCELED gives 3.
    PurchaseType.TYPE_SUBSCRIBE -> {
        when (status) {
            "PAYMENT_CANCELED", "EXPIRATION" -> PurchaseState.STATE_EXPIRED           // 멤버쉽 해지 / 종료
            "PAYMENT_COMPLETED", "PAYMENT_COMPLETED_WILL_RENEW" -> PurchaseState.STATE_USED              // 멤버 정상
            else -> PurchaseState.STATE_ERROR
        }
    }
    else -> PurchaseState.STATE_ERROR
}
