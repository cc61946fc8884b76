/*
 * Notice entry whose Int id is passed to BaseItemVO as a Long.
 */
package co.valmetro.tv.evlera.data.vo

data class NoticeVO(
    val id: Int = 0,
    val title: String = "",
    var noticeTitle: String = "",
    var noticeContents: String = "",
    var date: Long,
): BaseItemVO(id.toLong())
