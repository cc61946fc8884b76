/*
 * Summarizes one room, and every field has a default, so a room can be built with no arguments:
 * roomId 0, saleStatus SALE.
 */
package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DmSimpleRoom(
    val wdmId: String = "",
    val saleStatus: SaleStatus = SaleStatus.SALE,
    val roomId: Long = 0,
    val newCount: Long = 0,
    val userType: DmUserType = DmUserType.NORMAL,
    val subscriptionStatus: SubscriptionStatus = SubscriptionStatus.EXPIRATION,
)
