/*
 * A template item that carries only an id and a uri. Every other Media field is a fixed constant:
 * mediaType is MOMENT_TEMPLATE and mimeType is image/png. Only id and uri are parceled, and the
 * creator lets the constructor supply the rest.
 */
package co.valmetro.evlera.ui.picker.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Both parameters have defaults, so MomentTemplate() gives id -1 and Uri.EMPTY.
 */
class MomentTemplate(
    override val id: Long = -1,
    override val uri: Uri = Uri.EMPTY
) : Media(
    id = id,
    uri = uri,
    bucketId = "-1",
    dateAdded = -1,
    size = -1,
    mediaType = MediaType.MOMENT_TEMPLATE,
    mimeType = "image/png",
    orientation = 0
) {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentTemplate> = MomentTemplateCreator()
    }

    class MomentTemplateCreator : Parcelable.Creator<MomentTemplate> {
        override fun createFromParcel(parcel: Parcel): MomentTemplate {
            return MomentTemplate(
                parcel.readLong(),
                parcel.readParcelable<Uri>(MomentTemplate::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<MomentTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
