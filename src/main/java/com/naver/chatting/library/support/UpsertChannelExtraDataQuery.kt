package com.naver.chatting.library.support

import android.content.ContentValues
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import org.json.JSONObject

class UpsertChannelExtraDataQuery(
    private val extraData: JSONObject?,
    private val channelKey: ChannelKey,
    clazz: Class<Void>,
    db: SqliteWrapper
) : SqliteJob<Void>(clazz, db, QUERY_NAME, true) {

    /**
     * This only updates an existing chat_channel row and never inserts one, so a channel without a
     * row stays unchanged. A null extraData stores NULL.
     */
    override fun buildCursor(db: SqliteWrapper): android.database.Cursor? {
        val values = ContentValues()
        values.put("extra_data", extraData?.toString())

        db.updateRows(
            "chat_channel",
            values,
            "channel_id = ?",
            arrayOf(channelKey.get().toString())
        )

        // Nothing is read back, so no cursor is returned.
        return null
    }

    override fun mapResult(cursor: android.database.Cursor): Void? {
        return null
    }

    companion object {
        private const val QUERY_NAME = "upsertChannelExtraData"
    }
}
