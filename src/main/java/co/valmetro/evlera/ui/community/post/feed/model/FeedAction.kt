/*
 * Events a feed row can emit: eight wrap a Post, one an AppLink and one a Snippet. They are plain
 * classes rather than data classes, so two instances are equal only when they are the same object.
 */
package co.valmetro.evlera.ui.community.post.feed.model

import co.valmetro.evlera.base.model.community.extension.AppLink
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.Snippet

sealed class FeedAction {
    class PostAction(val post: Post) : FeedAction()
    class PostEvent(val post: Post) : FeedAction()
    class AppLinkAction(val appLink: AppLink) : FeedAction()
    class PostCommand(val post: Post) : FeedAction()
    class PostSignal(val post: Post) : FeedAction()
    class PostUpdate(val post: Post) : FeedAction()
    class SnippetAction(val snippet: Snippet) : FeedAction()
    class PostRequest(val post: Post) : FeedAction()
    class PostNotice(val post: Post) : FeedAction()
    class PostChange(val post: Post) : FeedAction()
}
