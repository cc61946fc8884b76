/*
 * Request-side post settings: an optional list of restricted countries, a required type string and
 * an optional publish time. The class is serialised by Moshi and parcelled field by field in
 * declaration order.
 */
package co.valmetro.evlera.base.model.community.post.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostProperty(
    var restrictedCountries: List<String>?,
    var type: String,
    var publishedAt: Long?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(restrictedCountries)
        parcel.writeString(type)
        // A 0/1 presence flag comes before the long so a null publishedAt survives the round trip.
        // A null value writes only 0, while 5000 writes 1 and then 5000.
        parcel.writeInt(if (publishedAt == null) 0 else 1)
        publishedAt?.let { parcel.writeLong(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostProperty> {
        /**
         * Kotlin evaluates arguments left to right, so the reads consume the list, type, flag and
         * long in the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel): PostProperty {
            return PostProperty(
                    parcel.createStringArrayList(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readLong())
        }

        override fun newArray(size: Int): Array<PostProperty?> {
            return arrayOfNulls(size)
        }
    }
}
