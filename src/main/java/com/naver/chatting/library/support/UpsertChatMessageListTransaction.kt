/*
 * Writes each message in the list into chat_message: it inserts the message if absent, or
 * otherwise updates it unless the stored status is DELETED, BLIND, HIDDEN or RECLAIM. It then
 * removes the message's copy from fail_message and hands its reaction to DBManager.upsertReaction.
 * It returns null.
 */
package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage

/**
 * 로컬디비에 메시지배열을 Insert(dup시 nothing) Update하는 내부아작스
 *
 * @property messages
 * @property channelKey
 */
internal class UpsertChatMessageListTransaction(
    private val messages: List<ChatMessage>,
    private val channelKey: ChannelKey,
    private val manager: DBManager,
    tClass: Class<Void>,
    database: SqliteWrapper
) : SqliteJob<Void>(tClass, database, "upsertChatMessageListNdeletePreparedMessageList", true) {
    override fun buildCursor(db: SqliteWrapper): Cursor? {
        // Each message is handled in full before the next one, and an empty list writes nothing.
        for (m in messages) {
            val cv = ContentValues()
            cv.put("channel_id", m.channelId.get())
            cv.put("tid", m.tid)
            cv.put("message_no", m.messageNo)
            cv.put("type", m.type)
            cv.put("message", m.message)
            // A missing ext_message is stored as an empty string. The optional fields below are
            // put only when present, so an update keeps their stored values instead of clearing
            // them.
            cv.put("ext_message", m.extMessage?.toString() ?: "")
            m.localExtMessage?.let {
                cv.put("local_ext_message", it.toString())
            }

            m.userKey?.let {
                cv.put("user_id", it.get())
            }

            m.sender?.let {
                cv.put("name", it.name)
                cv.put("user_profile_url", it.profileUrl)
            }
            cv.put("read_count", m.readCount)
            cv.put("member_count", m.memberCount)
            cv.put("create_ymdt", m.createdYmdt.time)
            cv.put("update_ymdt", m.updateYmdt.time)
            m.sendStatus?.let {
                cv.put("status", it.name)
            }
            // CONFLICT_IGNORE makes the insert skip a row that conflicts, and the update that
            // follows then refreshes that row.
            db.insertWithConflict("chat_message", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
            // A row with status DELETED, BLIND, HIDDEN or RECLAIM keeps its stored content. A NULL
            // status also fails these != tests in SQL, so such a row is not updated either.
            db.updateRows(
                "chat_message", cv,
                "channel_id=? AND message_no=? AND status!=? AND status!=? AND status!=? AND status!=?",
                arrayOf(
                    m.channelId.toString(),
                    m.messageNo.toString(),
                    "DELETED",
                    "BLIND",
                    "HIDDEN",
                    "RECLAIM"
                )
            )

            // Once the message is stored, the fail_message row with the same channel and tid is
            // removed.
            db.deleteRows(
                "fail_message", "channel_id = ? AND tid=?",
                arrayOf(channelKey.get().toString(), m.tid.toString())
            )

            // This runs after the message write for every message, including those whose reaction
            // is null.
            manager.upsertReaction(channelKey, m.messageNo, m.reaction)
        }
        return null
    }

    override fun mapResult(cursor: Cursor): Void? {
        return null
    }

}
