/*
 * Holds one category id and passes it between Android components as a Parcelable, writing and
 * reading that single long in the same order.
 */
package co.valmetro.evlera.base.model.popup

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Category(
    val categoryId: Long = 0,
) : Parcelable {

    class Creator : Parcelable.Creator<Category> {

        override fun createFromParcel(parcel: Parcel) = Category(parcel.readLong())

        override fun newArray(size: Int) = arrayOfNulls<Category?>(size)
    }

    companion object {

        /**
         * CREATOR is exposed as a static field because Android's parcel framework looks it up by
         * that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(categoryId)
    }
}
