/*
 * Describes one photo attached to a post, usable as downloadable content in edit and detail views
 * and as a Parcelable. Moshi maps url, width and height through the underscored backing fields and
 * skips the @Transient ones. The overridden url, width, height and key properties read and write
 * those same fields. writeToParcel and CREATOR move all eleven constructor values in one fixed
 * order.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.view.DownloadableContent
import co.valmetro.evlera.base.model.community.post.view.DragDropItemViewType
import co.valmetro.evlera.base.model.community.post.view.PostViewType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import co.valmetro.evlera.base.android.extensions.isGifUrl

@JsonClass(generateAdapter = true)
@Keep
class Photo(
    @Transient var photoId: String = "",
    @Json(name = "url") var _url: String = "",
    @Json(name = "width") var _width: Int = 0,
    @Json(name = "height") var _height: Int = 0,
    @Transient var memo: String = "",
    @Transient var isNew: Boolean = true,
    @Transient var justUploadedUrl: String = "",
    var photoKey: String = "",
    var photoNo: Long = -1,
    var downloadable: Boolean = true,
    var mediaUri: String = ""
) : DownloadableContent(), Parcelable {
    val isGif: Boolean
        get() = _url.isGifUrl()

    /**
     * Zeroes the backing fields, so the overridden width and height also report 0.
     */
    fun clearSize() {
        _width = 0
        _height = 0
    }

    override var key: String
        get() = photoKey
        set(value) {
            photoKey = value
        }

    /**
     * With key "abc" this gives <w:attachment type="POST_PHOTO" id="abc" />, because editViewType
     * is always POST_PHOTO.
     */
    override fun convertToBandTag(): String = String.format("<w:attachment type=\"%1\$s\" id=\"%2\$s\" />", editViewType.name, key)
    override fun describeContents(): Int = 0
    override val editViewType: DragDropItemViewType
        get() = DragDropItemViewType.POST_PHOTO
    override var height: Int
        get() = _height
        set(value) {
            _height = value
        }
    override val postDetailViewType: PostViewType
        get() = PostViewType.PHOTO
    override val url: String
        get() = _url
    override var width: Int
        get() = _width
        set(value) {
            _width = value
        }
    /**
     * Counts as coming from storage only when mediaUri is non-empty.
     */
    override val isFromStorage: Boolean
        get() = mediaUri.isNotEmpty()
    override fun isLongClickableInPostView(): Boolean = true
    override val isVideo: Boolean
        get() = false

    /**
     * Booleans are written as the ints 1 and 0, and the field order here must match the
     * constructor argument order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(photoId)
            writeString(_url)
            writeInt(_width)
            writeInt(_height)
            writeString(memo)
            writeInt(if (isNew) 1 else 0)
            writeString(justUploadedUrl)
            writeString(photoKey)
            writeLong(photoNo)
            writeInt(if (downloadable) 1 else 0)
            writeString(mediaUri)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Photo> {
            // Null strings from the parcel become empty strings, and any nonzero int reads as
            // true.
            override fun createFromParcel(parcel: Parcel) = Photo(
                parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt(), parcel.readInt(), parcel.readString() ?: "",
                parcel.readInt() != 0, parcel.readString() ?: "", parcel.readString() ?: "", parcel.readLong(), parcel.readInt() != 0, parcel.readString() ?: ""
            )

            override fun newArray(size: Int) = arrayOfNulls<Photo?>(size)
        }
    }
}
