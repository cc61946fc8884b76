/*
 * Holds a link preview with its text fields and optional image, video, audio and extension parts.
 * Moshi reads it from JSON, and it is passed between Android components as a Parcelable. As a
 * PostItem it reports fixed view types and turns itself into an attachment tag built from its key.
 * The key lives in snippetKey, which JSON skips but the parcel carries. writeToParcel and Creator
 * must list the fields in the same order, with a 0/1 flag before each optional part.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.community.post.view.DragDropItemViewType
import co.valmetro.evlera.base.model.community.post.view.PostItem
import co.valmetro.evlera.base.model.community.post.view.PostViewType

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Snippet(
    @Json(name = "url")
    var _url: String = "",
    val title: String = "",
    val description: String = "",
    val type: String = "",
    val site: String = "",
    val domain: String = "",
    val image: SnippetImage? = null,
    val video: SnippetVideo? = null,
    val audio: SnippetAudio? = null,
    @Transient
    var snippetKey: String = "",
    val extension: SnippetExtension? = null,
) : PostItem, Parcelable {

    override var key: String
        set(value) {
            snippetKey = value
        }
        get() = snippetKey

    override val editViewType: DragDropItemViewType get() {
        return DragDropItemViewType.POST_SNIPPET
    }

    override val postDetailViewType: PostViewType get() {
        return PostViewType.SNIPPET
    }

    override fun isLongClickableInPostView(): Boolean {
        return true
    }

    override fun convertToBandTag(): String {
        // With key "abc" this yields <w:attachment type="POST_SNIPPET" id="abc" />, because
        // editViewType is always POST_SNIPPET.
        return String.format("<w:attachment type=\"%1\$s\" id=\"%2\$s\" />", editViewType.name, key)
    }

    val url
        get() = _url

    val height: Int
        get() = if (image != null) image.height else 0

    val width: Int
        get() = if (image != null) image.width else 0

    val isVideo
        get() = false

    val isFromStorage
        get() = false

    val isCollectionBadgePost
        get() = extension?.collectionBadgeKey?.let {
            true
        } ?: false

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Snippet> = Creator()
    }

    class Creator : Parcelable.Creator<Snippet> {
        /**
         * Reads in the exact order writeToParcel writes. A flag of 0 means that optional part is
         * null and none of its data follows.
         */
        override fun createFromParcel(parcel: Parcel) = Snippet(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else SnippetImage.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else SnippetVideo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else SnippetAudio.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else SnippetExtension.CREATOR.createFromParcel(parcel),
        )

        override fun newArray(size: Int) = arrayOfNulls<Snippet?>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(_url)
            writeString(title)
            writeString(description)
            writeString(type)
            writeString(site)
            writeString(domain)
            if (image == null) {
                writeInt(0)
            } else {
                writeInt(1)
                image.writeToParcel(out, flags)
            }
            if (video == null) {
                writeInt(0)
            } else {
                writeInt(1)
                video.writeToParcel(out, flags)
            }
            if (audio == null) {
                writeInt(0)
            } else {
                writeInt(1)
                audio.writeToParcel(out, flags)
            }
            writeString(snippetKey)
            if (extension == null) {
                writeInt(0)
            } else {
                writeInt(1)
                extension.writeToParcel(out, flags)
            }
        }
    }
}
