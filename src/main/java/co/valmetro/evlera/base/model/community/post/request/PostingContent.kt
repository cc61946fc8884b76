/*
 * Carries the fields of a post request, with Moshi JSON support and Parcelable for passing between
 * Android components; only body and attachment lack defaults, and attachment alone must be
 * non-null.
 */
package co.valmetro.evlera.base.model.community.post.request

import android.os.Parcelable
import co.valmetro.evlera.base.model.community.post.Attachment
import co.valmetro.evlera.base.model.community.post.RestrictCountry
import co.valmetro.evlera.base.model.community.post.SectionType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@kotlinx.parcelize.Parcelize
data class PostingContent(
    val hideFromArtist: Boolean = false,
    val lockPassword: String? = null,
    val body: String?,
    val membershipOnly: Boolean? = null,
    val restrictedCountries: RestrictCountry? = null,
    val attachment: Attachment,
    val sectionType: SectionType? = SectionType.FEED,
    val maxCommentCount: Long? = null,
) : Parcelable
