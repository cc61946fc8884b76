/*
 * Holds one purchased digital code as read from JSON with Moshi and passed between Android
 * components as a Parcelable; every property has a default, so absent fields stay empty or null.
 */
package co.valmetro.evlera.base.model.purchase

import android.os.Parcelable

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.community.community.Community
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.product.Product

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Keep
@JsonClass(generateAdapter = true)
@Parcelize
data class PurchasedDigitalCode(
    val community: Community? = null,
    val type: String = "",
    val product: Product? = null,
    val extension: PurchasedDigitalCodeExtension? = null,
    val mediaList: List<Post> = emptyList()
) : Parcelable {
}
