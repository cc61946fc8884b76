package co.valmetro.tv.evlera.ui.community.screens.main

import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.delay

internal class FocusTopMenuIfZeroIndexCoroutine(
    private val onPostAction: (CommunityAction, Boolean) -> Unit,
) {
    /**
     * Sends a preview request for Post(), then waits 100 ms before sending Search, so the two
     * actions are never dispatched back to back.
     */
    suspend fun run() {
        onPostAction(CommunityAction.RequestPreview(Post()), false)
        delay(100)
        onPostAction(CommunityAction.Search, false)
    }
}
