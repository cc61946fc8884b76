/*
 * Holds one flag, show, which isEnabled reports for the artist chat list.
 */
package co.valmetro.evlera.ui.livechat.compose

import co.valmetro.evlera.common.ui.compose.wds.Enableable

data class ArtistChatListState(
    val show: Boolean = false,
) : Enableable {
    override fun isEnabled(): Boolean = show
}
