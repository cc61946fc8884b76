/*
 * Holds media metadata and moves it two ways: Moshi reads and writes it as JSON through
 * ExtensionMediaInfoJsonAdapter, and Android's Parcel machinery flattens it with writeToParcel and
 * rebuilds it with the nested Creator, found through the static CREATOR field. Every constructor
 * parameter has a default, so JSON missing a key still yields an instance. writeToParcel and
 * createFromParcel must share one field order. Each nullable child object is preceded by a
 * presence int.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.media.MediaThumbnail
import co.valmetro.evlera.base.model.community.media.MediaType
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ExtensionMediaInfo(
    val mediaType: MediaType = MediaType.NONE,
    val title: String = "",
    val body: String = "",
    val keywords: String = "",
    val thumbnail: MediaThumbnail? = null,
    val exposeToMediaTab: Boolean = false,
    val chat: ChatInfo? = null,
    val categories: List<MediaCategory> = listOf(),
    val lightStick: MediaLightStick? = null,
    val lightStickEnabled: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the parcel format. createFromParcel reads in exactly this order,
     * so adding, removing or reordering a write without the matching read shifts every later
     * field. The enum goes out as its name, not its ordinal.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaType.name)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(keywords)
        // A nullable child gets a presence int: 0 for null, or 1 followed by the child's own
        // fields.
        if (thumbnail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            thumbnail.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (exposeToMediaTab) 1 else 0)
        if (chat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            chat.writeToParcel(parcel, flags)
        }
        // Categories are length-prefixed. For example, two categories write 2, then each
        // category's fields in list order.
        parcel.writeInt(categories.size)
        for (el in categories) {
            el.writeToParcel(parcel, flags)
        }
        if (lightStick == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            lightStick.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (lightStickEnabled) 1 else 0)
    }

    class Creator : Parcelable.Creator<ExtensionMediaInfo> {
        override fun createFromParcel(parcel: Parcel): ExtensionMediaInfo {
            // valueOf throws IllegalArgumentException if the stored name is not a MediaType
            // constant. The !! calls rely on writeToParcel always writing the four non-null
            // strings first.
            val mediaType = MediaType.valueOf(parcel.readString()!!)
            val title = parcel.readString()!!
            val body = parcel.readString()!!
            val keywords = parcel.readString()!!
            // Any non-zero marker counts as present, which matches the 1 written by writeToParcel.
            val thumbnail = when (parcel.readInt()) {
                0 -> null
                else -> MediaThumbnail.CREATOR.createFromParcel(parcel)
            }
            val exposeToMediaTab = parcel.readInt() != 0
            val chat = when (parcel.readInt()) {
                0 -> null
                else -> ChatInfo.CREATOR.createFromParcel(parcel)
            }
            val categorySize = parcel.readInt()
            val categories = ArrayList<MediaCategory>(categorySize)
            for (i in 0 until categorySize) {
                categories.add(MediaCategory.CREATOR.createFromParcel(parcel))
            }
            val lightStick = when (parcel.readInt()) {
                0 -> null
                else -> MediaLightStick.CREATOR.createFromParcel(parcel)
            }
            val lightStickEnabled = parcel.readInt() != 0
            return ExtensionMediaInfo(
                mediaType = mediaType,
                title = title,
                body = body,
                keywords = keywords,
                thumbnail = thumbnail,
                exposeToMediaTab = exposeToMediaTab,
                chat = chat,
                categories = categories,
                lightStick = lightStick,
                lightStickEnabled = lightStickEnabled,
            )
        }

        override fun newArray(size: Int): Array<ExtensionMediaInfo?> {
            return Array(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtensionMediaInfo> = Creator()
    }
}
