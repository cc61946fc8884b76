/*
 * Defines the fixed set of user actions a community post feed can report, each case carrying the
 * feed post, artist member or snippet it concerns, or nothing when the action applies to the whole
 * feed.
 */
package co.valmetro.evlera.ui.community.post.feed.component

import co.valmetro.evlera.base.model.community.member.ArtistMember
import co.valmetro.evlera.base.model.community.post.Snippet
import co.valmetro.evlera.ui.community.post.feed.model.FeedItem

/**
 * Being sealed, a when over these cases can be exhaustive without an else branch.
 */
sealed class FeedEvent {
  data class CheerUpClickEvent(val postItem: FeedItem.PostItem2) : FeedEvent()

  data class CommentClickEvent(val postItem: FeedItem.PostItem2) : FeedEvent()

  object RetryClickEvent : FeedEvent()

  object RefreshClickEvent : FeedEvent()

  data class MomentClickEvent(val artistMember: ArtistMember) : FeedEvent()

  data class MoreClickEvent(val postItem: FeedItem.PostItem2) : FeedEvent()

  data class PostClickEvent(val postItem: FeedItem.PostItem2) : FeedEvent()

  data class ProfileClickEvent(val postItem: FeedItem.PostItem2) : FeedEvent()

  data class SnippetClickEvent(val snippet: Snippet) : FeedEvent()

  object ShareClickEvent : FeedEvent()

  data class TranslateClickEvent(val postItem: FeedItem.PostItem2) : FeedEvent()
}
