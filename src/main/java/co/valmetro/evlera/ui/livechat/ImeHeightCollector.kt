/*
 * Copies each reported keyboard height, in pixels, into the chat state by replacing the state
 * object, so observers see a new value.
 */
package co.valmetro.evlera.ui.livechat

import kotlinx.coroutines.flow.FlowCollector

internal class ImeHeightCollector(
    private val model: LiveChatViewModel,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        model.logger.debug("LiveChat imeHeight:$value")
        model.chatState.value = model.chatState.value.copy(
            imeHeightPx = value
        )
    }
}
