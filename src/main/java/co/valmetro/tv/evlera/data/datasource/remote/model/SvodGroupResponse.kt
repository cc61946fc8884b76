/*
 * Pairs a group id and title with a community id, all nullable.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class SvodGroupResponse(
    val id: Int? = null,
    val communityId: Int? = null,
    val title: String? = null,
)
