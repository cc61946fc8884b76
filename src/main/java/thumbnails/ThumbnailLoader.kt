/*
 * Fetches a small thumbnail bitmap from the platform media store for a picked media item or an
 * album. Each method picks the video or the image thumbnail table from the item's kind, then asks
 * for MINI_KIND with no options. The nullable result goes straight back to the caller.
 */
package thumbnails

import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import co.valmetro.evlera.ui.picker.entity.Album
import co.valmetro.evlera.ui.picker.entity.Media
import co.valmetro.evlera.ui.picker.entity.Video

object ThumbnailLoader {
    fun getMediaThumbnail(context: Context, media: Media): Bitmap? {
        // Only Video instances use the video table; every other Media subtype is looked up as an
        // image.
        return if (media is Video) {
            MediaStore.Video.Thumbnails.getThumbnail(
                context.contentResolver,
                media.id,
                MediaStore.Video.Thumbnails.MINI_KIND, null
            )
        } else {
            MediaStore.Images.Thumbnails.getThumbnail(
                context.contentResolver,
                media.id,
                MediaStore.Images.Thumbnails.MINI_KIND, null
            )
        }
    }

    /**
     * The album's id is used as a media id in whichever store its mediaType selects.
     */
    fun getAlbumThumbnail(context: Context, album: Album): Bitmap? {
        // Any mediaType other than MEDIA_TYPE_VIDEO, including images, is looked up in the image
        // table.
        return if (album.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
            MediaStore.Video.Thumbnails.getThumbnail(
                context.contentResolver,
                album.id,
                MediaStore.Video.Thumbnails.MINI_KIND, null
            )
        } else {
            MediaStore.Images.Thumbnails.getThumbnail(
                context.contentResolver,
                album.id,
                MediaStore.Images.Thumbnails.MINI_KIND, null
            )
        }
    }
}
