/*
 * Holds one page of notices, their categories and the total page count.
 */
package co.valmetro.tv.evlera.data.datasource.remote.model

data class Notices(
    val noticeCategories: MutableList<NoticeCategory>? = null,
    val notices: MutableList<Notice>? = null,
    val totalPages: Int
)
