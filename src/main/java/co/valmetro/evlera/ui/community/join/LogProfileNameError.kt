/*
 * Logs a profile-name check failure, then records it in the UI state on the main thread.
 */
package co.valmetro.evlera.ui.community.join

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun CommunityJoinViewModel.logProfileNameError(e: Throwable) {
    logger.error("checkProfileName error", e)
    withContext(Dispatchers.Main) {
        showProfileNameError(e)
    }
}
