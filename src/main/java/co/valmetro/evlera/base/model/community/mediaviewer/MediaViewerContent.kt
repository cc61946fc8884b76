/*
 * Describes one photo or video shown in a media viewer and passes it between Android components as
 * a Parcelable. The create factories map post Photo and Video models into it and leave the DM
 * fields at their defaults. writeToParcel and CREATOR must stay in lockstep: fields are written
 * and read in the same order, booleans travel as 0/1 ints, and the nested video sits behind a
 * presence flag.
 */
package co.valmetro.evlera.base.model.community.mediaviewer

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.community.post.Photo
import co.valmetro.evlera.base.model.community.post.Video

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MediaViewerContent(
    val type: MediaViewerContentType = MediaViewerContentType.PHOTO,
    val url: String,
    val width: Int,
    val height: Int,
    val downloadable: Boolean,
    val video: MediaViewerVideoContent? = null,
    // dm video
    val dmVideo: Boolean = false,
    val dmRoomId: Long = 0L,
    val dmMessageId: Long = 0L,
) : Parcelable {
    val isPhoto: Boolean get() = type == MediaViewerContentType.PHOTO

    val isVideo: Boolean get() = type == MediaViewerContentType.VIDEO

    companion object {
        fun create(photo: Photo) = MediaViewerContent(
            type = MediaViewerContentType.PHOTO,
            url = photo.url.orEmpty(),
            width = photo.width,
            height = photo.height,
            downloadable = photo.downloadable,
        )

        /**
         * Videos are always marked downloadable, while photos copy the source flag; only this
         * factory fills the video field.
         */
        fun create(video: Video) = MediaViewerContent(
            type = MediaViewerContentType.VIDEO,
            url = video.url.orEmpty(),
            width = video.width,
            height = video.height,
            downloadable = true,
            video = MediaViewerVideoContent(
                videoId = video.videoId,
            ),
        )
        @JvmField
        val CREATOR: Parcelable.Creator<MediaViewerContent> = object : Parcelable.Creator<MediaViewerContent> {
            override fun createFromParcel(parcel: Parcel): MediaViewerContent {
                return MediaViewerContent(
                    type = MediaViewerContentType.valueOf(parcel.readString()!!),
                    url = parcel.readString()!!,
                    width = parcel.readInt(),
                    height = parcel.readInt(),
                    downloadable = parcel.readInt() != 0,
                    video = if (parcel.readInt() != 0) {
                        // Reached only when writeToParcel wrote flag 1, so the nested video's own
                        // fields come next in the parcel.
                        MediaViewerVideoContent.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    dmVideo = parcel.readInt() != 0,
                    dmRoomId = parcel.readLong(),
                    dmMessageId = parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<MediaViewerContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel, flags: Int,
    ) {
        // Each write pairs with the read at the same position in CREATOR; changing the order in
        // only one place shifts every later read.
        dest.writeString(type.name)
        dest.writeString(url)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(if (downloadable) 1 else 0)
        // A 0/1 flag tells the reader whether nested video content follows, since a null object is
        // not written here.
        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            video.writeToParcel(dest, flags)
        }
        dest.writeInt(if (dmVideo) 1 else 0)
        dest.writeLong(dmRoomId)
        dest.writeLong(dmMessageId)
    }
}
