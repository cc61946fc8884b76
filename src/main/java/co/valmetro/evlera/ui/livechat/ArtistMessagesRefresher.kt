/*
 * Refreshes artist messages by reloading the view model's latest messages.
 */
package co.valmetro.evlera.ui.livechat

internal suspend fun LiveChatViewModel.refreshArtistMessages() {
    loadLatestMessages()
}
