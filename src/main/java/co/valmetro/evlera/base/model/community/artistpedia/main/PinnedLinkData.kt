/*
 * Wraps an optional list of pinned link items; absent means null.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PinnedLinkData(
    val items: List<PinnedLinkItem>? = null,
)
