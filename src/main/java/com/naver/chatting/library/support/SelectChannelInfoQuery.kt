/*
 * Reads the stored info for one channel. buildCursor selects eleven chat_channel columns for the
 * matching channel id, and mapResult wraps the cursor in ChatDataCursor and turns the row into a
 * ChannelInfo.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelInfo
import com.naver.chatting.library.model.ChannelKey

/**
 * 로컬 디비에서 채널 정보를 가져오는 내부아작스
 *
 * @property channelKey
 */
internal class SelectChannelInfoQuery(
    private val channelKey: ChannelKey,
    tClass: Class<ChannelInfo>,
    database: SqliteWrapper
) : SqliteJob<ChannelInfo>(tClass, database, "selectChannelInfo", false) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // This column list is all that readChannelInfo gets; a column dropped here is no longer in
        // the cursor it reads.
        return db.queryWithOptions("chat_channel", arrayOf("channel_id", "channel_name", "user_count", "type",
            "create_ymdt", "update_ymdt", "extra_data", "cover_image_url", "category_no",
            "unread_count_visible", "pin"),
            "channel_id=?", arrayOf(channelKey.get().toString()),
            null, null, null, null)
    }

    override fun mapResult(cursor: Cursor): ChannelInfo? {
        val ret = ChatDataCursor(cursor)
        return ret.readChannelInfo()
    }

}
