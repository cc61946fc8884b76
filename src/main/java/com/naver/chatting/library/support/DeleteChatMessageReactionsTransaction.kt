/*
 * A SqliteJob that deletes one channel's message_reaction rows with message_no at or below
 * messageNo, producing neither a cursor nor a result.
 */
package com.naver.chatting.library.support

import android.database.Cursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey

/**
 * Deletes the reactions of the channel's messages up to messageNo.
 */
class DeleteChatMessageReactionsTransaction(
    private val channelKey: ChannelKey,
    private val messageNo: Int,
    clazz: Class<Void>,
    db: SqliteWrapper?
) : SqliteJob<Void>(clazz, db, "deleteChatMessageReactions", true) {

    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // The bound is inclusive. With messageNo 50, reactions on message 50 and lower are
        // deleted, while those on 51 and later stay.
        db.deleteRows("message_reaction", "channel_id=? AND message_no<=?", arrayOf(channelKey.get().toString(), messageNo.toString()))
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }
}
