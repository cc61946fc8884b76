/*
 * A card holding a title and optional horizontal product data, whose view type is always
 * PRODUCT_HORIZONTAL and is not a constructor argument.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProductHorizontal(
    override val title: String = "",
    val data: ProductHorizontalData? = null,
) : ArtistpediaCard {
    override val viewType: ArtistpediaViewType = ArtistpediaViewType.PRODUCT_HORIZONTAL
}
