/*
 * Extension checks on MediaGroupPosts: hasMediaGroup ignores lastLive, and isEmpty ignores
 * nextPlayVideo.
 */
@file:JvmName("MediaGroupPostsKt")

package co.valmetro.evlera.base.model.community.media

fun MediaGroupPosts.hasMediaGroup(): Boolean
        = packageVideo.isNotEmpty() || packageImage.isNotEmpty() || relatedMedia.isNotEmpty()

fun MediaGroupPosts.isEmpty(): Boolean = packageVideo.isEmpty() && packageImage.isEmpty()
        && relatedMedia.isEmpty() && lastLive.isEmpty()
