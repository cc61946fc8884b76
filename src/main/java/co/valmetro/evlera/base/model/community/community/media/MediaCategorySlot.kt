/*
 * Holds a media category with an optional product response and an optional post response, and
 * writes them to a Parcel by hand. The category comes first; then each optional response is
 * written as an int flag, 1 when present and 0 when absent, followed by its data only when
 * present. The CREATOR reads the same sequence in the same order, so writeToParcel and
 * createFromParcel must change together.
 */
package co.valmetro.evlera.base.model.community.community.media

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.extension.MediaCategory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class MediaCategorySlot(
    val category: MediaCategory,
    val products: WResponse<Product>? = null,
    val posts: WResponse<Post>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaCategorySlot> = object : Parcelable.Creator<MediaCategorySlot> {
            // The casts restore the type argument that the shared WResponse CREATOR cannot know,
            // and because arguments are evaluated left to right, the reads happen in the same
            // order as the writes.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel) = MediaCategorySlot(
                MediaCategory.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else WResponse.CREATOR.createFromParcel(source) as WResponse<Product>,
                if (source.readInt() == 0) null else WResponse.CREATOR.createFromParcel(source) as WResponse<Post>,
            )

            override fun newArray(size: Int) = arrayOfNulls<MediaCategorySlot>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        category.writeToParcel(dest, flags)
        if (products != null) {
            dest.writeInt(1)
            products.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (posts != null) {
            dest.writeInt(1)
            posts.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }
}
