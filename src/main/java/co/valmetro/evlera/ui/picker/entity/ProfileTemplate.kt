/*
 * A template item that carries only an id and a uri. The other Media fields are constants:
 * mediaType is PHOTO and mimeType is image/png. writeToParcel writes id and then uri, and
 * ProfileTemplateCreator reads them in that order and lets the constructor fill in the rest.
 */
package co.valmetro.evlera.ui.picker.entity

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class ProfileTemplate(
    override val id: Long = -1,
    override val uri: Uri = Uri.EMPTY
) : Media(
    id = id,
    uri = uri,
    bucketId = "-1",
    dateAdded = -1,
    size = -1,
    mediaType = MediaType.PHOTO,
    mimeType = "image/png",
    orientation = 0
) {
    /**
     * Nothing beyond id and uri is written, because the constructor supplies every other value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeParcelable(uri, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileTemplate> = ProfileTemplateCreator()
    }

    class ProfileTemplateCreator : Parcelable.Creator<ProfileTemplate> {
        override fun createFromParcel(parcel: Parcel): ProfileTemplate {
            return ProfileTemplate(
                parcel.readLong(),
                parcel.readParcelable<Uri>(ProfileTemplate::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<ProfileTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
