/*
 * Pairs a Site with an optional app link and web link. Moshi generates its adapter, and an absent
 * site key yields the declared default Site.NONE.
 */
package co.valmetro.evlera.base.model.community.artistpedia.main

import co.valmetro.evlera.base.model.community.extension.AppLink
import co.valmetro.evlera.base.model.community.extension.WebLink
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SiteInfo(
    val site: Site = Site.NONE,
    val appLink: AppLink? = null,
    val webLink: WebLink? = null
)
