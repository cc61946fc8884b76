/*
 * Parcelable data class holding media counts and publish times, with a generated Moshi adapter;
 * @Keep preserves it from code shrinking.
 */
package co.valmetro.evlera.base.model.product

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class ProductMedia(
    val count: Int,
    val imageCount: Int = 0,
    val videoCount: Int = 0,
    val updateStatus: String?,
    val firstPublishedAt: Long = 0,
    val lastMediaPublishedAt: Long?
) : Parcelable
