/*
 * On a kick, notifies the view model, then stops and restarts live chat.
 */
package co.valmetro.evlera.ui.livechat

internal fun LiveChatViewModel.handleKickUser() {
    onKickUser()
    stopLiveChat()
    startLiveChat()
}
