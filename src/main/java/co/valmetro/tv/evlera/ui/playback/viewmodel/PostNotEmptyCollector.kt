/*
 * Forwards each post except the Post.empty instance.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel

import co.valmetro.evlera.base.model.community.post.Post
import kotlinx.coroutines.flow.FlowCollector

class PostNotEmptyCollector<T>(
        private val collector: FlowCollector<T>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // !== compares identity, so a post equal to but distinct from Post.empty still passes.
        if (value as Post? !== Post.empty) {
            collector.emit(value)
        }
    }
}
