/*
 * Describes a sellable product: id, type, price and name as strings, plus an optional extension.
 * It is decoded from JSON through its Moshi annotation and moved between Android components as a
 * Parcelable. writeToParcel and the Creator must agree field by field. That agreement includes the
 * extension's inline layout after a presence flag.
 */
package co.valmetro.evlera.base.model.purchase

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class JellySales(
    val productId: String = "",
    val productType: String = "",
    val price: String = "",
    val name: String = "",
    val extension: JellySalesExtension? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(productId)
            writeString(productType)
            writeString(price)
            writeString(name)
            // The flag lets the reader know whether extension fields follow; without it a null
            // extension could not be told apart.
            writeInt(if (extension == null) 0 else 1)
            // The extension writes its own fields straight into this parcel rather than via
            // writeParcelable, so no class name precedes them.
            extension?.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<JellySales> {
        override fun createFromParcel(parcel: Parcel): JellySales {
            // Reads four strings and then the flag in write order; when the flag is set, the
            // extension is rebuilt through parcelableCreator from the same parcel position.
            return JellySales(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<JellySalesExtension>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<JellySales?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JellySales> = Creator()
    }
}
