/*
 * Posting payload built from an Extension, which defaults to not members-only and to the MOMENT
 * section type.
 */
package co.valmetro.evlera.base.model.community.community.request

import co.valmetro.evlera.base.model.community.post.SectionType

data class MomentPostBody(
    val extension: Extension,
    val membershipOnly: Boolean = false,
    val sectionType: SectionType = SectionType.MOMENT,
)
