/*
 * Reports a send outcome; the defaults describe success with no throwable.
 */
package co.valmetro.evlera.data.livechat.model

data class EvleraLiveChatSendResult(
    val success: Boolean = true,
    val throwable: Throwable? = null
)
