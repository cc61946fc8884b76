/*
 * Holds a community's id, name, two image strings and URL path, which default to zero and empty
 * strings when the keys are absent.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Community(
        val communityId: Long = 0,
        val communityName: String = "",
        val homeHeaderImage: String = "",
        val logoImage: String = "",
        val urlPath: String = ""
)
