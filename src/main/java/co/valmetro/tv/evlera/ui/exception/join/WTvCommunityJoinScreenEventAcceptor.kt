/*
 * Routes join events to a callback, so only OnSuccess events reach onSuccess, along with the
 * community they carry.
 */
package co.valmetro.tv.evlera.ui.exception.join

import co.valmetro.evlera.base.model.community.community.Community

internal class WTvCommunityJoinScreenEventAcceptor(
    private val onSuccess: (Community) -> Unit,
) {
    fun acceptEvent(event: JoinEvent) {
        // Any other JoinEvent type is dropped without effect.
        when (event) {
            is JoinEvent.OnSuccess -> onSuccess.invoke(event.community)
            else -> {}
        }
    }
}
