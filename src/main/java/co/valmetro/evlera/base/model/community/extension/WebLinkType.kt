/*
 * Lists the two link kinds, with INTERNAL_WEBLINK named as the Fallback value, ignoring case.
 */
package co.valmetro.evlera.base.model.community.extension

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(value = "INTERNAL_WEBLINK", ignoreCase = true)
enum class WebLinkType {
    INTERNAL_WEBLINK,
    EXTERNAL_WEBLINK
}
