/*
 * Returns the current size of the view model's artist message list state each time it is invoked.
 */
package co.valmetro.evlera.ui.livechat

internal class ArtistMessageCountSupplier(
    private val model: LiveChatViewModel
) : () -> Int {

    override fun invoke(): Int {
        return model.artistMessageListData.artistMessageListState.size
    }
}
