/*
 * Holds a media category that Moshi parses and that can be passed as a Parcelable, with
 * displayTitle picking its title by language.
 */
package co.valmetro.evlera.base.model.community.community.media

import android.os.Parcelable

import androidx.annotation.Keep

import co.valmetro.evlera.base.model.community.extension.CategoryType
import co.valmetro.evlera.base.model.noti.ValueMap

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Author, titles and internalTitle have no defaults, so the generated adapter rejects JSON that
 * lacks them.
 */
@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class MediaCategoryData(
    val author: MediaCategoryAuthor,
    val use: Boolean = false,
    val mediaHomeOrderNo: Int = 0,
    val titles: ValueMap,
    val type: CategoryType = CategoryType.NONE,
    val initialPublishedAt: Long = 0L,
    val internalTitle: String
) : Parcelable {
    fun displayTitle(currentLang: String) = titles.displayValue(currentLang)
}
