/*
 * Deletes every chat_channel row whose visible column equals "0" and returns null. No other table
 * is touched, so those channels' messages stay stored.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper

/**
 * 로컬디비에서 보이지 않는 채널들을 삭제하는 내부아작스
 */
internal class DeleteAllInvisibleChannelsTransaction(
    tClass: Class<Void>,
    database: SqliteWrapper) : SqliteJob<Void>(tClass, database, "deleteAllInvisibleChannels", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        db.deleteRows("chat_channel", "visible = ?", arrayOf("0"))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
