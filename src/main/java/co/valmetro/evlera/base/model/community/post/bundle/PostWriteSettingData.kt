/*
 * Holds the settings chosen when writing a post and lets them travel inside an Android Parcel as
 * well as JSON through a generated Moshi adapter. writeToParcel and CREATOR.createFromParcel must
 * agree on one field order: three booleans as ints, the nullable password, the limit string, a
 * presence flag followed by the long, each country list as a count followed by its entries, then
 * editMode. Changing the order on one side without the other makes every later field read the
 * wrong bytes.
 */
package co.valmetro.evlera.base.model.community.post.bundle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.country.CountryInfo
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PostWriteSettingData(
    val secretMessageEnabled: Boolean = false,
    val allowedCommentsEnabled: Boolean = false,
    val disclosedCountry: Boolean = false,
    val lockPassword: String? = null,
    val selectOfCountOfLimit: String = "",
    val limitOfComment: Long? = null,
    val includedCountries: List<CountryInfo> = listOf(),
    val excludedCountries: List<CountryInfo> = listOf(),
    val editMode: Boolean = false
) : Parcelable {
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PostWriteSettingData> {
        // Entries are read as-is, so a null parcelable stays in the list.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PostWriteSettingData {
            val secretMessageEnabled = parcel.readInt() != 0
            val allowedCommentsEnabled = parcel.readInt() != 0
            val disclosedCountry = parcel.readInt() != 0
            val lockPassword = parcel.readString()
            // writeToParcel always writes a non-null string here, so the assertion holds on a
            // round trip; a parcel with null at this position throws.
            val selectOfCountOfLimit = parcel.readString()!!
            // The flag distinguishes null from a value: a limit of 50 is written as 1 then 50,
            // while null is written as a single 0 with no long after it.
            val limitOfComment = if (parcel.readInt() == 0) null else parcel.readLong()

            val sizeOfIncludedCountries = parcel.readInt()
            val includedCountries = ArrayList<CountryInfo?>(sizeOfIncludedCountries)
            for (i in 0 until sizeOfIncludedCountries) {
                // This class's loader is passed so the parcel can resolve the CountryInfo class
                // when reading each entry.
                includedCountries.add(parcel.readParcelable(PostWriteSettingData::class.java.classLoader))
            }
            val sizeOfExcludedCountries = parcel.readInt()
            val excludedCountries = ArrayList<CountryInfo?>(sizeOfExcludedCountries)
            for (i in 0 until sizeOfExcludedCountries) {
                excludedCountries.add(parcel.readParcelable(PostWriteSettingData::class.java.classLoader))
            }
            val editMode = parcel.readInt() != 0

            return PostWriteSettingData(
                secretMessageEnabled,
                allowedCommentsEnabled,
                disclosedCountry,
                lockPassword,
                selectOfCountOfLimit,
                limitOfComment,
                includedCountries as List<CountryInfo>,
                excludedCountries as List<CountryInfo>,
                editMode
            )
        }

        /**
         * Used by Android when it needs an array of this type, for example for a parcelled array
         * of settings.
         */
        override fun newArray(size: Int): Array<PostWriteSettingData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.secretMessageEnabled) 1 else 0)
        parcel.writeInt(if (this.allowedCommentsEnabled) 1 else 0)
        parcel.writeInt(if (this.disclosedCountry) 1 else 0)
        parcel.writeString(lockPassword)
        parcel.writeString(selectOfCountOfLimit)
        // let returns Unit from writeLong, which is non-null, so the elvis branch runs only when
        // limitOfComment is null.
        limitOfComment?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(includedCountries.size)
        includedCountries.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(excludedCountries.size)
        excludedCountries.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(if (this.editMode) 1 else 0)
    }

    /**
     * 0 means the parcelled contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
