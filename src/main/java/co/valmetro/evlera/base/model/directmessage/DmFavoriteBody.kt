/*
 * Pairs a subscription ID with a message ID.
 */
package co.valmetro.evlera.base.model.directmessage

data class DmFavoriteBody(
    @get:JvmName("getSubscriptionId")
    val subscriptionId: Long,
    @get:JvmName("getMessageId")
    val messageId: Long,
)
