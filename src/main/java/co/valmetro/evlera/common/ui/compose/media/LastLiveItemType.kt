/*
 * Maps every post to the LastLive item type, ignoring the post's content.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.model.community.post.Post

private val LastLiveItemType = { _: Post -> MediaGroupItemType.LastLive }
