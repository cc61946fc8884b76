/*
 * Holds a notice category's id, name and owning community id.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class NoticeCategory(
    val communityId: Int? = null,
    val id: Int? = null,
    val name: String? = null,
)
