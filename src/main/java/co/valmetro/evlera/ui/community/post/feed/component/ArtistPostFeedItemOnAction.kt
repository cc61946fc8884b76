/*
 * A shared do-nothing handler for a FeedItem.PostItem2, for call sites that require one.
 */
package co.valmetro.evlera.ui.community.post.feed.component

import co.valmetro.evlera.ui.community.post.feed.model.FeedItem

val ArtistPostFeedItemOnAction: (FeedItem.PostItem2) -> Unit = { }
