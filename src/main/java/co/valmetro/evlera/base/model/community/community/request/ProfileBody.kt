/*
 * Profile update payload where only profileName is required, and the other fields default to null
 * or false. Moshi generates its JSON adapter.
 */
package co.valmetro.evlera.base.model.community.community.request

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProfileBody(
    val profileName: String,
    val profileComment: String? = null,
    val profileCoverImageUrl: String? = null,
    val profileImageUrl: String? = null,
    val hidden: Boolean = false
)
