/*
 * Two thumbnail kinds, with the Fallback annotation naming NORMAL and ignoring case.
 */
package co.valmetro.evlera.base.model.community.post

import co.valmetro.evlera.base.model.moshi.Fallback

@Fallback(ignoreCase = true, value = "NORMAL")
enum class SnippetThumbnailType {
    NORMAL,
    SMALL
}
