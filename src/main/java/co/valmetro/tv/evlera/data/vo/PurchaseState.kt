package co.valmetro.tv.evlera.data.vo

object PurchaseState {

    val STATE_TITLE = 0   // 타이틀 아이템

    val STATE_USED = 1    // 정상 구독
    val STATE_PURCHASED = 2 // 단건/정상
    val STATE_EXPIRED = 3 // 종료

    val STATE_CANCELED = 4 // 구독 해지,있다만 단건은 의미 없다.

    /**
     * convertState returns this for any unknown type or status.
     */
    val STATE_ERROR = 9
}
