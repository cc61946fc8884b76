/*
 * Maps every post to the PackageVideo item type, whatever the post contains.
 */
package co.valmetro.evlera.common.ui.compose.media

import co.valmetro.evlera.base.model.community.post.Post

private val PackageVideoItemType = { _: Post -> MediaGroupItemType.PackageVideo }
