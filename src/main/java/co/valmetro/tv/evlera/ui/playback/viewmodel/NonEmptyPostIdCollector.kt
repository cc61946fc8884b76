package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector

/**
 * Skips posts whose postId is empty, emits only when postId is populated.
 */
internal class NonEmptyPostIdCollector(
    private val downstream: FlowCollector<Post>,
) : FlowCollector<Post> {
    override suspend fun emit(value: Post) {
        // A postId made only of spaces is not empty, so such posts still pass.
        if (value.postId.isNotEmpty()) downstream.emit(value)
    }
}
