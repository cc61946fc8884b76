/*
 * Groups six immutable collections (three WResponse of Post, one WResponse of Product, category
 * slots and media banners) into one value, each defaulting to an empty one so a partial object can
 * still be built.
 */
package co.valmetro.evlera.base.model.community.community

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.banner.MediaBanner
import co.valmetro.evlera.base.model.community.community.media.MediaCategorySlot
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product
import co.valmetro.evlera.base.model.response.WResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class CommunityMediaModel(
    val all: WResponse<Post> = WResponse(),
    val recommend: WResponse<Product> = WResponse(),
    val membership: WResponse<Post> = WResponse(),
    val category: List<MediaCategorySlot> = listOf(),
    val recent: WResponse<Post> = WResponse(),
    val bannerList: List<MediaBanner> = listOf()
) {
    companion object {
        private val Empty = CommunityMediaModel()

        /**
         * Returns the same shared default instance on every call instead of allocating a new one.
         */
        fun getEmpty(): CommunityMediaModel {
            return Empty
        }
    }
}
