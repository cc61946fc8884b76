package co.valmetro.tv.evlera.data.vo

/**
 * convertState matches these against PurchaseVO.type; any other value yields STATE_ERROR.
 */
object PurchaseType {

    val TYPE_OWN = 0                  // 0: 단건구매 데이터
    val TYPE_SUBSCRIBE = 1            // 1: 구독 데이터
}
