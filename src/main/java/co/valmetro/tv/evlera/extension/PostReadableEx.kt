package co.valmetro.tv.evlera.extension

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.community.post.getVideoDuration
import co.valmetro.evlera.base.model.community.post.getVideoId
import co.valmetro.evlera.base.model.community.post.getVideoThumbnailUrl

/*
 * The TV files read a post's video id and play time as properties (post.videoId,
 * post.videoDuration), imported from base.model.community.post where only the getter functions
 * getVideoId()/getVideoDuration() exist. These hand on to those functions.
 */

/** The post's video id; 0 when it has no video. */
val Post.videoId: Long get() = getVideoId()

/** The post's play time in seconds (VOD or YouTube); 0 when it has none. */
val Post.videoDuration: Long get() = (getVideoDuration() as Number).toLong()

/** The post's video thumbnail (the media info's thumbnail URL); empty when it has none. */
val Post.videoThumbnailUrl: String get() = getVideoThumbnailUrl()
