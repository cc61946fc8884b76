/*
 * Holds a post's photo and video counts plus its thumbnail and snippet lists, filled from JSON by
 * SummaryJsonAdapter and flattened to an Android Parcel. writeToParcel and CREATOR must handle
 * fields in the same order, and each element is nested in its own parcel form.
 */
package co.valmetro.evlera.base.model.community.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Summary(
    val photoCount: Int = 0,
    val videoCount: Int = 0,
    val thumbnails: List<Thumbnail> = emptyList(),
    val snippets: List<Snippet> = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes both counts, then each list as its size followed by its elements; CREATOR reads in
     * exactly this order, so any change here must be matched there.
     */
    override fun writeToParcel(out: Parcel, i1: Int) {
        out.writeInt(photoCount)
        out.writeInt(videoCount)
        // The size prefix tells the reader how many records follow: with two thumbnails and no
        // snippets the tail is 2, thumbnail, thumbnail, 0.
        out.writeInt(thumbnails.size)
        thumbnails.forEach { it.writeToParcel(out, i1) }
        out.writeInt(snippets.size)
        snippets.forEach { it.writeToParcel(out, i1) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Summary> = object : Parcelable.Creator<Summary> {
            // Reads fields back in write order, handing each element to its type's own CREATOR so
            // the parcel position moves past it.
            override fun createFromParcel(parcel: Parcel): Summary {
                val photoCount = parcel.readInt()
                val videoCount = parcel.readInt()
                val thumbnailsCount = parcel.readInt()
                val thumbnails: MutableList<Thumbnail> = ArrayList(thumbnailsCount)
                for (i in 0 until thumbnailsCount) {
                    thumbnails.add(Thumbnail.CREATOR.createFromParcel(parcel))
                }
                val snippetsCount = parcel.readInt()
                val snippets: MutableList<Snippet> = ArrayList(snippetsCount)
                for (i in 0 until snippetsCount) {
                    snippets.add(Snippet.CREATOR.createFromParcel(parcel))
                }

                return Summary(
                    photoCount = photoCount,
                    videoCount = videoCount,
                    thumbnails = thumbnails,
                    snippets = snippets,
                )
            }

            override fun newArray(i: Int): Array<Summary?> {
                return arrayOfNulls(i)
            }
        }
    }
}
