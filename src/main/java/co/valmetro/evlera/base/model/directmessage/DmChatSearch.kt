/*
 * Holds a message id and cursor index, both zero by default; EMPTY is the all-default instance.
 */
package co.valmetro.evlera.base.model.directmessage

data class DmChatSearch(
    val messageId: Long = 0L,
    val cursorIndex: Long = 0L,
) {
    companion object {
        val EMPTY = DmChatSearch()
    }
}
