/*
 * Reports the states of a posting as a closed set of events, each carrying the PostingObject being
 * posted so a listener can tell which submission an event concerns.
 */
package app.community.action

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.bundle.PostingObject

sealed class PostingEvent(open val postingObject: PostingObject) {

    data class OnSuccess(override val postingObject: PostingObject, val post: Post) :
        PostingEvent(postingObject)

    /**
     * xCamFilteredImageUrl is nullable, so an error may come without it.
     */
    data class OnError(
        override val postingObject: PostingObject,
        val message: String,
        val xCamFilteredImageUrl: String?,
    ) : PostingEvent(postingObject)

    data class OnErrorAlert(
        override val postingObject: PostingObject,
        val message: String,
        val throwable: Throwable,
    ) : PostingEvent(postingObject)

    data class OnGoing(override val postingObject: PostingObject) : PostingEvent(postingObject)
    data class OnCancel(override val postingObject: PostingObject) : PostingEvent(postingObject)
    /**
     * Pairs a progress value with currentIndex out of totalCount; no range is enforced on any of
     * the three.
     */
    data class OnProgress(
        override val postingObject: PostingObject,
        val progress: Int,
        val currentIndex: Int,
        val totalCount: Int
    ) : PostingEvent(postingObject)
}
