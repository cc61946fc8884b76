/*
 * Link entry with a display name and optional app and web targets; a missing name defaults to an
 * empty string.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import co.valmetro.evlera.base.model.community.extension.AppLink
import co.valmetro.evlera.base.model.community.extension.WebLink
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PinnedLinkItem(
    val name: String = "",
    val appLink: AppLink? = null,
    val webLink: WebLink? = null,
)
