/*
 * Holds a camera number and a list of labels, defaulting to 0 and an empty list. writeToParcel
 * writes the int and then the string list. Creator reads them back in that same order.
 */
package co.valmetro.evlera.base.model.community.extension

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class MultiView(
    val camNo: Int = 0,
    val labels: List<String> = emptyList(),
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(camNo)
        dest.writeStringList(labels)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MultiView> {

        /**
         * labels is never null when written, so the non-null assertion holds for data produced by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = MultiView(
            parcel.readInt(), parcel.createStringArrayList()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<MultiView>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MultiView> = Creator()

        /**
         * A shared instance built with all defaults.
         */
        val Empty = MultiView()
    }
}
