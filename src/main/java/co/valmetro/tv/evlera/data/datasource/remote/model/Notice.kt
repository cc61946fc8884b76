/*
 * Models a community notice as a list item; only title is required.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

import co.valmetro.tv.evlera.data.vo.BaseItemVO
import java.io.Serializable

data class Notice(
    val categoryId: Int? = null,
    val communityId: Int? = null,
    val content: String? = null,
    val createdAt: String? = null,
    val exposedAt: String? = null,
    val fcOnly: Boolean? = null,
    val id: Int? = null,
    val newIcon: Boolean? = null,
    val title: String,
) : BaseItemVO(id?.toLong() ?: 0), Serializable
