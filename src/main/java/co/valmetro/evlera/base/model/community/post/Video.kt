/*
 * Models a video attached to a community post and carries it in two forms: Moshi JSON, which holds
 * only the non-transient fields, and an Android Parcel, which holds all eight constructor fields.
 * Width, height, play time and remote URL live inside uploadInfo, so their getters fall back to
 * zero and their setters do nothing while uploadInfo is null. A non-empty mediaUri marks the video
 * as coming from local storage, and that flag picks whether url returns the local path or the
 * uploaded image URL.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.post.view.DownloadableContent
import co.valmetro.evlera.base.model.community.post.view.DragDropItemViewType
import co.valmetro.evlera.base.model.community.post.view.PostViewType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Video(
    var videoId: String? = null,
    var uploadInfo: UploadInfo? = null,
    var path: String = "",

    @Transient
    var encodedPath: String = "",

    @Transient
    var isNew: Boolean = true,

    @Transient
    var isExpired: Boolean = false,

    var videoKey: String = "",

    var mediaUri: String = ""
) : DownloadableContent(), Parcelable {

    fun setEncodedVideoPath(encodedPath: String) {
        this.encodedPath = encodedPath
    }

    /**
     * A video from storage yields its local path; otherwise the result is uploadInfo's imageUrl,
     * or null when uploadInfo is absent.
     */
    override val url: String? get() {
        return if (isFromStorage) path else uploadInfo?.imageUrl
    }

    override val editViewType: DragDropItemViewType get() {
        return DragDropItemViewType.POST_VIDEO
    }

    override val postDetailViewType: PostViewType get() {
        return PostViewType.VIDEO
    }

    /**
     * encodedPath is transient, so a Video read from JSON always starts unencoded until
     * setEncodedVideoPath is called.
     */
    fun isVideoEncoded(): Boolean {
        return encodedPath.isNotEmpty()
    }

    /**
     * The flag is decided by mediaUri alone, so a non-empty path with an empty mediaUri still
     * counts as remote.
     */
    override val isFromStorage: Boolean get() {
        return mediaUri.isNotEmpty()
    }

    override var key: String get() {
        return videoKey
    }

    set(key) {
        videoKey = key
    }

    /**
     * These setters write through to uploadInfo and are silently dropped while it is null, so
     * uploadInfo must be assigned first.
     */
    fun setWidth(width: Int) {
        uploadInfo?.width = width
    }

    fun setHeight(height: Int) {
        uploadInfo?.height = height
    }

    fun setPlayTime(time: Long) {
        uploadInfo?.playTime = time
    }

    fun setUploadId(id: String) {
        uploadInfo?.videoId = id
    }

    fun setUrl(url: String) {
        uploadInfo?.imageUrl = url
    }

    /**
     * Reports 0 rather than failing when no uploadInfo exists.
     */
    override val width: Int get() {
        return uploadInfo?.width ?: 0
    }

    override val height: Int get() {
        return uploadInfo?.height ?: 0
    }

    fun getPlayTime(): Long {
        return uploadInfo?.playTime ?: 0L
    }

    /**
     * For key "abc" this produces <w:attachment type="POST_VIDEO" id="abc" />, since editViewType
     * is always POST_VIDEO here.
     */
    override fun convertToBandTag(): String {
        return "<w:attachment type=\"%1\$s\" id=\"%2\$s\" />".format(editViewType.name, key)
    }

    override fun isLongClickableInPostView(): Boolean {
        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel exactly; uploadInfo is
     * preceded by a 0/1 presence flag, and booleans go out as ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(videoId)
        if (uploadInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            uploadInfo!!.writeToParcel(out, flags)
        }
        out.writeString(path)
        out.writeString(encodedPath)
        out.writeInt(if (isNew) 1 else 0)
        out.writeInt(if (isExpired) 1 else 0)
        out.writeString(videoKey)
        out.writeString(mediaUri)
    }

    override val isVideo: Boolean get() {
        return true
    }

    class Creator : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            // The non-null assertions hold for parcels written by writeToParcel, which always
            // writes these strings from non-null fields.
            return Video(
                videoId = parcel.readString(),
                uploadInfo = if (parcel.readInt() == 0) null else UploadInfo.CREATOR.createFromParcel(
                    parcel
                ),
                path = parcel.readString()!!,
                encodedPath = parcel.readString()!!,
                isNew = parcel.readInt() != 0,
                isExpired = parcel.readInt() != 0,
                videoKey = parcel.readString()!!,
                mediaUri = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = Creator()
    }
}
