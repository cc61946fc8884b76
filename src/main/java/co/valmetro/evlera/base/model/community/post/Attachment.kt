/*
 * Holds a post's attachments as three optional maps keyed by string, one each for photos, videos
 * and snippets, and flattens them to and from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must agree on one layout: the three maps in the order photo, video,
 * snippet, each as a presence flag, then a count, then key and value pairs. Each value is written
 * by its own writeToParcel and read back with that type's CREATOR, so the inner layouts have to
 * match as well.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * 포스트 첨부정보
 *
 * @property photo 첨부된 사진
 * @property video 첨부된 동영상
 * @property snippet 첨부된 스니펫
 */
@JsonClass(generateAdapter = true)
@Keep
data class Attachment(
    var photo: Map<String, Photo>? = null,
    var video: Map<String, Video>? = null,
    var snippet: Map<String, Snippet>? = null
) : Parcelable {
    override fun describeContents() = 0
    /**
     * For each map a 0 means null, and a 1 is followed by its size and its entries. Example: photo
     * with two entries and the other two null writes 1, 2, key, photo, key, photo, then 0 and 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        photo.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    value.writeToParcel(parcel, flags)
                }
            }
        }

        video.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    value.writeToParcel(parcel, flags)
                }
            }
        }

        snippet.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { (key, value) ->
                    parcel.writeString(key)
                    value.writeToParcel(parcel, flags)
                }
            }
        }
    }


    companion object CREATOR : Parcelable.Creator<Attachment> {
        /**
         * Reads the flags and maps in exactly the order writeToParcel wrote them, so reordering
         * either side shifts every later read. A map that was present but empty comes back as an
         * empty map, not null.
         */
        override fun createFromParcel(parcel: Parcel): Attachment {
            val photo = if (parcel.readInt() == 0) {
                null
            } else {
                val photoSize = parcel.readInt()
                val photoTemp = mutableMapOf<String, Photo>()
                repeat(photoSize) {
                    photoTemp[parcel.readString() as String] = Photo.CREATOR.createFromParcel(parcel)
                }
                photoTemp
            }

            val video = if (parcel.readInt() == 0) {
                null
            } else {
                val videoSize = parcel.readInt()
                val videoTemp = mutableMapOf<String, Video>()
                repeat(videoSize) {
                    videoTemp[parcel.readString() as String] = Video.CREATOR.createFromParcel(parcel)
                }
                videoTemp
            }

            val snippet = if (parcel.readInt() == 0) {
                null
            } else {
                val snippetSize = parcel.readInt()
                val snippetTemp = mutableMapOf<String, Snippet>()
                repeat(snippetSize) {
                    snippetTemp[parcel.readString() as String] = Snippet.CREATOR.createFromParcel(parcel)
                }
                snippetTemp
            }
            return Attachment(photo, video, snippet)
        }

        override fun newArray(size: Int): Array<Attachment?> {
            return arrayOfNulls(size)
        }
    }
}
