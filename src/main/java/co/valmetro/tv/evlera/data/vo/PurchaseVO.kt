/*
 * Purchase row whose state defaults to convertState of its type and the purchased item's status,
 * so a null item gives STATE_ERROR.
 */
package co.valmetro.tv.evlera.data.vo

import co.valmetro.tv.evlera.data.datasource.remote.model.PurchasedItem

data class PurchaseVO(
    var id: Int,
    var type: Int = PurchaseType.TYPE_SUBSCRIBE,            // 0: 일반, 1: 멤버십
    var purchasedItem: PurchasedItem? = null,

    var state: Int = convertState(type, purchasedItem?.status),
): BaseItemVO(id.toLong())
