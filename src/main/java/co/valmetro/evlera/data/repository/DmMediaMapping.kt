/*
 * Converts a direct-message media item into the media viewer's content model. The media type
 * decides between photo and video, and that choice picks both the viewer type and the URL.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.community.mediaviewer.MediaViewerContent
import co.valmetro.evlera.base.model.community.mediaviewer.MediaViewerContentType
import co.valmetro.evlera.base.model.community.mediaviewer.MediaViewerVideoContent
import co.valmetro.evlera.base.model.directmessage.DmMedia
import co.valmetro.evlera.base.model.directmessage.MediaType

fun DmMedia.toMediaViewerContent(channelId: Long): MediaViewerContent {
    // Every media type other than VIDEO is shown as a photo.
    val isPhoto = type != MediaType.VIDEO
    val type = if (isPhoto) MediaViewerContentType.PHOTO else MediaViewerContentType.VIDEO
    // Videos are represented by their thumbnail URL instead of the image URL.
    val url = if (isPhoto) body.imageUrl else body.thumbnailUrl
    return MediaViewerContent(
        type,
        url,
        body.width,
        body.height,
        true,
        MediaViewerVideoContent(
            body.videoId
        ),
        !isPhoto,
        channelId,
        messageId
    )
}
