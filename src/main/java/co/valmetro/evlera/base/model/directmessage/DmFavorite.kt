package co.valmetro.evlera.base.model.directmessage

import com.squareup.moshi.JsonClass

/**
 * 내장소 메시지
 */
@JsonClass(generateAdapter = true)
data class DmFavorite(
    @get:JvmName("getBookmarkId")
    val bookmarkId: Long = 0,
    @get:JvmName("getMessageId")
    val messageId: Long = 0,
    @get:JvmName("getCursorIndex")
    val cursorIndex: Long = 0,
    @get:JvmName("getBody")
    val body: List<DmMessageBody> = listOf(),
    @get:JvmName("getCreateDate")
    val createDate: Long = 0,
)
