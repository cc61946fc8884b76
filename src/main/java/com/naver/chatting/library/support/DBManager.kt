package com.naver.chatting.library.support

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import chat.data.ChatDataCursor
import chat.data.SqliteWrapper
import com.naver.chatting.library.model.BlindMessageInfo
import com.naver.chatting.library.model.BlindType
import com.naver.chatting.library.model.CategoryInfo
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.RequestDirection
import com.naver.chatting.library.model.SortType
import java.security.InvalidParameterException
import java.util.Arrays
import org.apache.commons.lang3.StringUtils
open class DBManager {

    internal class InsertMessageAndDeleteFailTask(private val message: ChatMessage,
                                                  private val channelKey: ChannelKey,
                                                  clazz: Class<Void>,
                                                  database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "insertChatMessageNdeleteFailMessage", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val msgContentValues = ContentValues()
            msgContentValues.put("channel_id", message!!.channelId!!.get())
            msgContentValues.put("tid", message.tid)
            msgContentValues.put("message_no", message.messageNo)
            msgContentValues.put("type", message.type)
            msgContentValues.put("message", message.message)
            // A missing extMessage is stored as an empty string, not NULL. Columns left out of the
            // values (local_ext_message, user_id, name, status) keep their table defaults on
            // insert and are left untouched on update.
            msgContentValues.put("ext_message", (if (message.extMessage != null) message.extMessage.toString() else ""))
            if (message.localExtMessage != null) {
                msgContentValues.put("local_ext_message", message.localExtMessage.toString())
            }
            if (message.userKey != null) {
                msgContentValues.put("user_id", message.userKey!!.get())
            }
            if (message.sender != null) {
                msgContentValues.put("name", message.sender!!.name)
                msgContentValues.put("user_profile_url", message.sender!!.profileUrl)
            }
            msgContentValues.put("read_count", message.readCount)
            msgContentValues.put("member_count", message.memberCount)
            msgContentValues.put("create_ymdt", message.createdYmdt!!.time)
            msgContentValues.put("update_ymdt", message.updateYmdt!!.time)
            if (message.sendStatus != null) {
                msgContentValues.put("status", message.sendStatus!!.name)
            }
            // The insert and the update below act as an upsert. If a row for this message already
            // exists, the insert is ignored. The update then rewrites that row, unless its status
            // is DELETED, BLIND, HIDDEN or RECLAIM, so a re-received message never overwrites a
            // moderated or deleted one.
            db.insertWithConflict("chat_message", null, msgContentValues, SQLiteDatabase.CONFLICT_IGNORE)
            db.updateRows("chat_message",
                    msgContentValues,
                    "channel_id=? AND message_no=? AND status!=? AND status!=? AND status!=? AND status!=?",
                    arrayOf(message.channelId.toString(), message.messageNo.toString(), "DELETED", "BLIND", "HIDDEN", "RECLAIM"))
            // The pending copy is removed under two keys: by tid, and by tempMessageNo stored in
            // the message_no column. Either key removes the failed entry.
            db.deleteRows("fail_message",
                    "channel_id = ? AND tid=?",
                    arrayOf(channelKey.get(), message.tid.toString()))
            db.deleteRows("fail_message",
                    "channel_id = ? AND message_no=?",
                    arrayOf(channelKey.get(), message.tempMessageNo.toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    internal class InsertChatMessageReactionTask(private val data: ReactionData?,
                                                 clazz: Class<Void>,
                                                 database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "insertChatMessageReaction", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val contentValues = ContentValues()
            // With null data nothing is written.
            if (data != null) {
                contentValues.put("channel_id", data.channelId!!.get())
                contentValues.put("message_no", data.messageNo)
                contentValues.put("reaction_update_time", data.reaction!!.updateTime)
                contentValues.put("reaction_count", data.reaction!!.count)
                // contentToString stores the codes as text in the form "[1, 2]".
                contentValues.put("reaction_type_codes", data.reaction!!.reactionTypeCodes.contentToString())
                contentValues.put("user_reaction_type_code", data.reaction!!.userReactionTypeCode!!.toInt())
                // REPLACE swaps out any prior reaction row that conflicts on the table's
                // constraints, so the latest reaction state wins.
                db.insertWithConflict("message_reaction", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    internal class UpdateBlindMessageTask(private val info: BlindMessageInfo?,
                                          clazz: Class<Void>,
                                          database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "updateBlindChatMessage", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {

            val cv = ContentValues()
            var status: String? = null

            when (info!!.blindType) {
                BlindType.RECLAIM -> status = "RECLAIM"
                BlindType.BLIND -> status = "BLIND"
                BlindType.HIDDEN -> status = "HIDDEN"
                BlindType.FILTERED -> status = "FILTERED"
                // Cancelling a blind restores SEND_SUCCESS. The message text is put back only when
                // the shown check on it passes.
                BlindType.CANCEL -> {
                    status = "SEND_SUCCESS"
                    if (info.chatMessage != null && StringUtils.isNotEmpty(info.chatMessage!!.message)) {
                        cv.put("message", info.chatMessage!!.message)
                    }
                }
                else -> {
                }
            }

            cv.put("status", status)
            if (info.updateYmdt != null) {
                cv.put("update_ymdt", info.updateYmdt!!.time)
            }
            // DELETED rows are excluded, so blinding or cancelling never brings a deleted message
            // back.
            db.updateRows("chat_message", cv, "channel_id = ? and message_no = ? and status != ?",
                    arrayOf(info.channelKey!!.get().toString(), info.messageNo.toString(), "DELETED"))

            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    //블라인드 메시지 상태를 반영하고 채널의 blindSyncTime을 갱신
    internal class UpdateBlindMessageListTask(private val list: List<BlindMessageInfo>?,
                                              private val channelKey: ChannelKey,
                                              private val blindSyncTime: Long,
                                              clazz: Class<Void>,
                                              database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "updateBlindChatMessage", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {

            for (info in list!!) {
                val cv = ContentValues()
                var status : String? = null

                when (info.blindType) {
                    BlindType.RECLAIM -> status = "RECLAIM"
                    BlindType.BLIND -> status = "BLIND"
                    BlindType.HIDDEN -> status = "HIDDEN"
                    BlindType.FILTERED -> status = "FILTERED"
                    BlindType.CANCEL -> {
                        status = "SEND_SUCCESS"
                        if (info.chatMessage != null && StringUtils.isNotEmpty(info.chatMessage!!.message)) {
                            cv.put("message", info.chatMessage!!.message)
                        }
                    }
                    else -> {
                    }
                }

                // Blind types with no mapped status skip the row update entirely, but the sync
                // time below is still written.
                if (status != null) {
                    cv.put("status", status)
                    if (info.updateYmdt != null) {
                        cv.put("update_ymdt", info.updateYmdt!!.time)
                    }
                    db.updateRows("chat_message", cv, "channel_id = ? and message_no = ? and status != ?",
                            arrayOf(info.channelKey!!.get().toString(), info.messageNo.toString(), "DELETED"))
                }
            }

            //blindSyncTime 업데이트
            val cv = ContentValues()
            cv.put("channel_id", channelKey.get())
            cv.put("blind_sync_time", blindSyncTime)
            // Insert-or-ignore followed by the update makes sure the channel row exists and then
            // sets blind_sync_time, whether or not the row was already there.
            db.insertWithConflict("chat_channel", null, cv, SQLiteDatabase.CONFLICT_IGNORE)
            db.updateRows("chat_channel", cv, "channel_id=?", arrayOf(channelKey.get().toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    internal class InsertCategoryInfoTask(private val info: CategoryInfo?,
                                          clazz: Class<Void>,
                                          database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "insertCategoryInfo", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val contentValues = ContentValues()
            // Nothing is written unless jsonObject is present. An existing row for the same
            // category is replaced.
            if (info != null && info.jsonObject != null) {
                contentValues.put("category_no", info.categoryNo)
                contentValues.put("extra_data", info.jsonObject.toString())
                db.insertWithConflict("category_info", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE)
            }
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    internal class IncreaseChannelPushCountTask(private val channelKey: ChannelKey,
                                                clazz: Class<Void>,
                                                database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "increaseChannelPushMessageCount", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            // This increments in SQL, so there is no read-modify-write race. When no channel row
            // exists, nothing is created and the count stays absent.
            db.execSql(" UPDATE chat_channel" +
                    " SET push_message_count=push_message_count+1" +
                    " WHERE channel_id=?", arrayOf<Any>(channelKey.get().toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    internal class UpdateUnreadCountVisibleTask(private val visible: Boolean,
                                                private val channelKey: ChannelKey,
                                                clazz: Class<Void>,
                                                database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "updateChannelUnreadCountVisible", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val contentValues = ContentValues()
            contentValues.put("unread_count_visible", if (visible) 1 else 0)
            // Only an existing channel row is updated. No row is inserted here.
            db.updateRows("chat_channel", contentValues, "channel_id = ?", arrayOf(channelKey.get().toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    internal class UpdateLastDeletedMessageNoTask(private val lastDeletedMessageNo: Int,
                                                  private val channelKey: ChannelKey,
                                                  clazz: Class<Void>,
                                                  database: SqliteWrapper?) : SqliteJob<Void>(clazz, database, "updateChannelLastDeletedMessageNo", true) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            val contentValues = ContentValues()
            contentValues.put("last_deleted_message_no", lastDeletedMessageNo)
            //마지막 삭제 메시지 번호 업데이트 (기존 값보다 클 때만)
            db.updateRows("chat_channel",
                    contentValues,
                    "channel_id = ? AND last_deleted_message_no < " + lastDeletedMessageNo,
                    arrayOf(channelKey.get().toString()))
            return null
        }

        override fun mapResult(cursor: Cursor): Void? {
            return null
        }

    }

    internal class SelectMessageListByDirectionTask(private val direction: RequestDirection,
                                                    private val channelKey: ChannelKey,
                                                    private val messageNo: Int,
                                                    private val limit: Int,
                                                    clazz: Class<List<*>>,
                                                    database: SqliteWrapper?) : SqliteJob<List<ChatMessage>>(clazz, database, "selectChatMessageListByDirection", false) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            var order: String? = null
            when (direction) {
                // Both bounds include messageNo itself. TO_PREVIOUS returns up to limit messages
                // at or below it, newest first. TO_RECENT returns those at or above it, oldest
                // first.
                RequestDirection.TO_PREVIOUS -> order = " WHERE cm.channel_id=? AND cm.message_no <=? AND cm.status!=? ORDER BY cm.message_no DESC LIMIT ?"
                RequestDirection.TO_RECENT -> order = " WHERE cm.channel_id=? AND cm.message_no >= ? AND cm.status!=? ORDER BY cm.message_no ASC LIMIT ?"
                else -> throw InvalidParameterException("request direction is not valid")
            }

            // The LEFT OUTER JOINs keep messages that have no matching channel_user or
            // message_reaction row. The sender and reaction for those messages come back empty.
            return db.rawQuery(" SELECT cm.*, cu.*, cr.* FROM chat_message cm" +
                    " LEFT OUTER JOIN channel_user cu USING(channel_id, user_id)" +
                    " LEFT OUTER JOIN message_reaction cr USING(channel_id, message_no)" +
                    order, arrayOf(channelKey.get(), messageNo.toString(), "DELETED", limit.toString()))
        }

        override fun mapResult(cursor: Cursor): List<ChatMessage> {
            val list = ArrayList<ChatMessage>()

            // The row the cursor is on is read before moveToNext, so the cursor must already be on
            // its first row when this is called.
            do {
                val cc = ChatDataCursor(cursor)
                val msg = cc.readChatMessage()
                val user = cc.readChatUser()
                val reaction = cc.readReaction()

                // Rows for which readChatMessage yields null are skipped, so the list can be
                // shorter than the row count.
                if (msg != null) {
                    msg.sender = user
                    msg.reaction = reaction
                    list.add(msg)
                }

            } while (cursor.moveToNext())

            return list
        }
    }

    internal class SelectMessageListByOffsetTask(private val types: IntArray,
                                                 private val channelKey: ChannelKey,
                                                 private val messageNo: Int,
                                                 private val limit: Int,
                                                 private val direction: RequestDirection,
                                                 clazz: Class<List<*>>,
                                                 database: SqliteWrapper?) : SqliteJob<List<ChatMessage>>(clazz, database, "selectChatMessageListByOffset", false) {
        override fun buildCursor(db: SqliteWrapper): Cursor? {
            var types = ""
            if (this@SelectMessageListByOffsetTask.types.isNotEmpty()) {
                // Arrays.toString gives "[1, 2]", which becomes "(1, 2)" for the IN clause. The
                // values are ints, so they are inlined rather than bound. An empty array applies
                // no type filter.
                types = " AND type IN " + Arrays.toString(this@SelectMessageListByOffsetTask.types).replace("[", "(").replace("]", ")")
            }

            val arrayOfParams = arrayOf(channelKey.get().toString(), "SEND_SUCCESS", messageNo.toString(), limit.toString())
            val order = " SELECT cm.*, cu.*, cr.* FROM chat_message cm" +
                    " LEFT OUTER JOIN channel_user cu USING(channel_id, user_id)" +
                    " LEFT OUTER JOIN message_reaction cr USING(channel_id, message_no)" +
                    " WHERE cm.channel_id=? AND cm.status=? AND message_no" + (if (direction == RequestDirection.TO_PREVIOUS) "<=?" else ">=?") + types +
                    " ORDER BY message_no" + (if (direction == RequestDirection.TO_PREVIOUS) " DESC " else " ASC ") +
                    "LIMIT ?"
            logger.i("selectChatMessageListByOffset - $order")
            return db.rawQuery(order, arrayOfParams)
        }

        override fun mapResult(cursor: Cursor): List<ChatMessage> {
            val list = ArrayList<ChatMessage>()

            do {
                val cc = ChatDataCursor(cursor)
                val msg = cc.readChatMessage()
                val user = cc.readChatUser()
                val reaction = cc.readReaction()

                if (msg != null) {
                    msg.sender = user
                    msg.reaction = reaction
                    list.add(msg)
                }

            } while (cursor.moveToNext())

            return list
        }
    }

    internal class SelectMessageListBySortOffsetTask(private val types: IntArray,
                                                     private val channelKey: ChannelKey,
                                                     private val limit: Int,
                                                     private val sortType: SortType,
                                                     private val offset: Int,
                                                     clazz: Class<List<*>>,
                                                     database: SqliteWrapper?) : SqliteJob<List<ChatMessage>>(clazz, database, "selectChatMessageListByOffset", false) {
        override fun buildCursor(db: SqliteWrapper): Cursor {
            var types = ""
            if (this@SelectMessageListBySortOffsetTask.types.isNotEmpty()) {
                // The same type filter is applied to both the start-point query and the page
                // query, so offset counts only matching types.
                types = " AND type IN " + Arrays.toString(this@SelectMessageListBySortOffsetTask.types).replace("[", "(").replace("]", ")")
            }

            val arrayOfParams = arrayOf(channelKey.toString(), "SEND_SUCCESS", limit.toString())
            var temp = ""
            var startMessageNo = 0

            val order: String?
            val sortOrder: String?
            when (sortType) {
                // Every sort type other than MESSAGE_NO_DESC reads ascending, with the bound as
                // >=.
                SortType.MESSAGE_NO_DESC -> {
                    order = " DESC "
                    sortOrder = " <= "
                }
                else -> {
                    order = " ASC "
                    sortOrder = " >= "
                }
            }

            //start index 구하기
            val c = db.rawQuery("SELECT message_no FROM chat_message WHERE channel_id=? AND status=?$types ORDER BY message_no$order LIMIT 1 OFFSET ?",
                    arrayOf(channelKey.get(), "SEND_SUCCESS", offset.toString()))

            val messageNoIdx = c.getColumnIndex("message_no")
            val hasRow = c.moveToFirst()

            if (hasRow && messageNoIdx >= 0) {
                startMessageNo = c.getInt(messageNoIdx)
            }

            // Only the single value is needed, so the cursor is closed before the page query runs.
            c.close()

            // startMessageNo stays 0 when the offset lies past the last matching row, so no bound
            // is added and the page starts from the first row in sort order.
            if (startMessageNo > 0) {
                temp = " AND cm.message_no$sortOrder$startMessageNo"
            }

            val sql = " SELECT cm.*, cu.*, cr.* FROM chat_message cm" +
                    " LEFT OUTER JOIN channel_user cu USING(channel_id, user_id)" +
                    " LEFT OUTER JOIN message_reaction cr USING(channel_id, message_no)" +
                    " WHERE cm.channel_id=? AND cm.status=?" + temp + types +
                    " ORDER BY message_no${order}LIMIT ?"
            logger.i("selectChatMessageListByOffset - $sql")
            return db.rawQuery(sql, arrayOfParams)
        }

        override fun mapResult(cursor: Cursor): List<ChatMessage> {
            val list = ArrayList<ChatMessage>()

            do {
                val cc = ChatDataCursor(cursor)
                val msg = cc.readChatMessage()
                val user = cc.readChatUser()
                val reaction = cc.readReaction()

                if (msg != null) {
                    msg.sender = user
                    msg.reaction = reaction
                    list.add(msg)
                }

            } while (cursor.moveToNext())

            return list
        }
    }
}
