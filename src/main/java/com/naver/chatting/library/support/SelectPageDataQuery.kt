/*
 * Reads one channel's page data. buildCursor selects channel_id and page_member_id from
 * chat_channel for that channel, and mapResult turns the row into a PageData through
 * ChatDataCursor.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.PageData

/**
 * 로컬디비에서 채널의 페이지 데이터를 가져오는 내부아작스
 *
 * @property channelKey
 */
internal class SelectPageDataQuery
    (
    private val channelKey: ChannelKey,
    tClass: Class<PageData>,
    database: SqliteWrapper
) : SqliteJob<PageData>(tClass, database, "selectPageData", false) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Only these two columns are selected, so readPageData works from them alone.
        return db.queryWithOptions("chat_channel", arrayOf("channel_id",
            "page_member_id"), "channel_id=?", arrayOf(channelKey.get().toString()),
            null, null, null, null)
    }

    override fun mapResult(cursor: Cursor): PageData? {
        val ret = ChatDataCursor(cursor)
        return ret.readPageData()
    }

}
