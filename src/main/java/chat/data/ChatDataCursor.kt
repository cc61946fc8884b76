/*
 * Builds chat model objects (categories, channels, reactions, messages, users, page data) from the
 * current row of one Android Cursor. Column positions come from ColumnIndexMap, which queues every
 * index per column name and hands each one out once. A joined row with repeated names such as
 * create_ymdt is therefore read left to right by successive read calls, and the order of those
 * calls decides which copy each object gets. Every read method catches its own exceptions, logs
 * them through LOG and returns null. JSON columns that fail to parse fall back to null or an empty
 * JSONObject.
 */
package chat.data

import android.database.Cursor
import android.text.TextUtils
import com.naver.chatting.library.model.CategoryInfo
import com.naver.chatting.library.model.ChannelInfo
import com.naver.chatting.library.model.ChannelKey
import com.naver.chatting.library.model.ChannelReactionInfo
import com.naver.chatting.library.model.ChatChannel
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatMessage.SendStatus
import com.naver.chatting.library.model.ChatUser
import com.naver.chatting.library.model.PageData
import com.naver.chatting.library.model.Reaction
import com.naver.chatting.library.model.ReactionData
import com.naver.chatting.library.model.UserKey
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance is tied to one cursor. The index queues are built once in the constructor and never
 * refilled, so each column index can be consumed only once per instance, even if the cursor moves
 * to another row.
 */
class ChatDataCursor(val cursor: Cursor) {
	private val columnIndexMap: ColumnIndexMap = ColumnIndexMap(cursor)
	
	/**
	 * Maps each column name to a queue of its indexes so that repeated names can be handed out in
	 * turn.
	 */
	@Suppress("SameParameterValue")
	private inner class ColumnIndexMap(cursor: Cursor) {
		// 같은 이름의 컬럼이 여러 개일 수 있으므로 이름별로 인덱스를 순서대로 보관
		private val columnIndexes: HashMap<String, LinkedBlockingQueue<Int>> = run {
			val map = HashMap<String, LinkedBlockingQueue<Int>>()

			val columnNames = cursor.columnNames
			val length = columnNames.size
			for (i in 0 until length) {
				val columnName = columnNames[i]
				// The first index of a name creates its queue, and later duplicates are appended,
				// so indexes stay in ascending column order. Example: columns [channel_id,
				// create_ymdt, user_id, create_ymdt] give create_ymdt the queue [1, 3].
				if (map.containsKey(columnName)) {
					val list = map[columnName]
					list!!.add(i)
				} else {
					val list = LinkedBlockingQueue<Int>()
					list.offer(i)

					map[columnName] = list
				}
			}

			map
		}

		// Non-throwing variant: returns -1 when the name never appeared in the cursor; otherwise
		// it removes and returns the next queued index.
		fun pollColumnIndex(columnName: String): Int {
			val list = columnIndexes[columnName]
			return if (list != null) {
				list.poll()
			} else {
				-1
			}
		}

		// Removes and returns the next unread index for the name. It throws when the name is
		// absent or all its indexes are used up, and the read methods turn that into a null
		// result. Example: with queue [1, 3], the first call returns 1, the second returns 3 and
		// the third throws.
		fun requireColumnIndex(columnName: String): Int {
			return columnIndexes[columnName]!!.poll() ?: throw RuntimeException("column not found, name : $columnName")
		}
	}

	/**
	 * Consumes one category_no index. extra_data is looked up with getColumnIndexOrThrow, which
	 * leaves the queues alone and takes the first column of that name. A missing or unparseable
	 * extra_data only logs and keeps the empty JSONObject, while a missing category_no makes the
	 * whole result null.
	 */
	fun readCategoryInfo(): CategoryInfo? {
		try {
			var extraData = JSONObject()
			val categoryNoIndex = columnIndexMap.requireColumnIndex("category_no")
			val categoryNo = cursor.getInt(categoryNoIndex)
			try {
				val extra = cursor.getString(cursor.getColumnIndexOrThrow("extra_data"))
				// Empty text and the literal string "null" count as no data, so the empty object
				// is kept.
				if (!TextUtils.isEmpty(extra) && "null" != extra) {
					extraData = JSONObject(extra)
				}
			} catch (e: JSONException) {
				LOG.error("get categoryInfo ExtraDataFromCursor, " + e.message)
			} catch (e: Exception) {
				LOG.error("get categoryInfo ExtraDataFromCursor, " + e.message)
			}
			return CategoryInfo(categoryNo, extraData)
		} catch (e: Exception) {
			LOG.error("getCategoryInfoFromCursor : " + e.message)
			return null
		}
	}
	
	/**
	 * All nine indexes are taken before any value is read, so if a later name is missing, the
	 * earlier indexes are already consumed. A null channel_name becomes an empty string, and
	 * unread_count_visible is true for any non-zero int. The two ymdt columns are epoch
	 * milliseconds wrapped in Date.
	 */
	fun readChannelInfo(): ChannelInfo? {
		try {
			val channelIdIndex = columnIndexMap.requireColumnIndex("channel_id")
			val channelNameIndex = columnIndexMap.requireColumnIndex("channel_name")
			val userCountIndex = columnIndexMap.requireColumnIndex("user_count")
			val typeCodeIndex = columnIndexMap.requireColumnIndex("type")
			val createYmdtIndex = columnIndexMap.requireColumnIndex("create_ymdt")
			val updateYmdtIndex = columnIndexMap.requireColumnIndex("update_ymdt")
			val coverImageUrlIndex = columnIndexMap.requireColumnIndex("cover_image_url")
			val categoryNoIndex = columnIndexMap.requireColumnIndex("category_no")
			val unreadIndex = columnIndexMap.requireColumnIndex("unread_count_visible")

			val extraData = readExtraData()
			
			return ChannelInfo(
					ChannelKey.fromCursor(cursor, channelIdIndex),
					cursor.getString(channelNameIndex) ?: "",
					cursor.getInt(userCountIndex),
					cursor.getString(typeCodeIndex),
					Date(cursor.getLong(createYmdtIndex)),
					Date(cursor.getLong(updateYmdtIndex)),
					extraData,
					cursor.getString(coverImageUrlIndex),
					cursor.getInt(categoryNoIndex),
					cursor.getInt(unreadIndex) != 0
			)
		} catch (e: Exception) {
			LOG.error("getChannelInfoFromCursor : " + e.message)
			return null
		}
	}
	
	/**
	 * Reads the four reaction summary columns, with the channel id kept as a plain string rather
	 * than a ChannelKey. Any missing column or read failure yields null.
	 */
	fun readChannelReactionInfo(): ChannelReactionInfo? {
		try {
			val channelIdIndex = columnIndexMap.requireColumnIndex("channel_id")
			val lastReactionTypeCodeIndex = columnIndexMap.requireColumnIndex("last_reaction_type_code")
			val newReactionCountIndex = columnIndexMap.requireColumnIndex("new_reaction_count")
			val lastReactionReadTimeIndex = columnIndexMap.requireColumnIndex("last_reaction_read_time")
			
			return ChannelReactionInfo(
					cursor.getString(channelIdIndex),
					cursor.getInt(lastReactionTypeCodeIndex),
					cursor.getInt(newReactionCountIndex),
					cursor.getLong(lastReactionReadTimeIndex)
			)
		} catch (e: Exception) {
			LOG.error("getChannelReactionInfoFromCursor : " + e.message)
			return null
		}
	}

	/**
	 * extra_data is read first here, but it does not touch the queues, so its position relative to
	 * the index calls does not matter. Twenty-one indexes are then consumed. visible,
	 * unread_count_visible and pin become booleans that are true for any non-zero value. The
	 * constructor receives server_first_message_no before user_first_message_no, which is the
	 * reverse of the order in which their indexes are taken.
	 */
	fun readChatChannel(): ChatChannel? {
		try {
			val extraData = readExtraData()
			val channelIdIndex = columnIndexMap.requireColumnIndex("channel_id")
			val channelNameIndex = columnIndexMap.requireColumnIndex("channel_name")
			val userCountIndex = columnIndexMap.requireColumnIndex("user_count")
			val typeCodeIndex = columnIndexMap.requireColumnIndex("type")
			val latestMessageNoIndex = columnIndexMap.requireColumnIndex("lastest_message_no")
			val createTimeIndex = columnIndexMap.requireColumnIndex("create_ymdt")
			val updateTimeIndex = columnIndexMap.requireColumnIndex("update_ymdt")
			val coverImageUrl = columnIndexMap.requireColumnIndex("cover_image_url")
			val unreadCountIdx = columnIndexMap.requireColumnIndex("unread_count")
			val lastReadMessageNoIdx = columnIndexMap.requireColumnIndex("last_read_message_no")
			val categoryNoIdx = columnIndexMap.requireColumnIndex("category_no")
			val latestWriterNameIdx = columnIndexMap.requireColumnIndex("latest_writer_name")
			val latestMessageIdx = columnIndexMap.requireColumnIndex("latest_message")
			val latestMessageTypeIdx = columnIndexMap.requireColumnIndex("latest_message_type_code")
			val lastDeletedMessageNo = columnIndexMap.requireColumnIndex("last_deleted_message_no")
			val pushMessageCount = columnIndexMap.requireColumnIndex("push_message_count")
			val visible = columnIndexMap.requireColumnIndex("visible")
			val unreadHidden = columnIndexMap.requireColumnIndex("unread_count_visible")
			val showChannelRead = columnIndexMap.requireColumnIndex("pin")
			val userFirstMessageNo = columnIndexMap.requireColumnIndex("user_first_message_no")
			val serverFirstMessageNo = columnIndexMap.requireColumnIndex("server_first_message_no")

			// The push count and last deleted message number are not constructor arguments, so
			// they are read here and applied through setters in apply after construction.
			val lastDeletedMessageNoValue = cursor.getInt(lastDeletedMessageNo)
			val messagePushCount = cursor.getInt(pushMessageCount)
			
			return ChatChannel(
					ChannelKey.fromCursor(cursor, channelIdIndex),
					cursor.getString(channelNameIndex),
					cursor.getInt(userCountIndex),
					cursor.getString(typeCodeIndex),
					cursor.getInt(latestMessageNoIndex),
					Date(cursor.getLong(createTimeIndex)),
					Date(cursor.getLong(updateTimeIndex)),
					extraData,
					cursor.getString(coverImageUrl),
					cursor.getInt(unreadCountIdx),
					cursor.getInt(lastReadMessageNoIdx),
					cursor.getInt(categoryNoIdx),
					cursor.getString(latestWriterNameIdx),
					cursor.getString(latestMessageIdx),
					cursor.getInt(latestMessageTypeIdx),
					cursor.getInt(visible) != 0,
					cursor.getInt(unreadHidden) != 0,
					cursor.getInt(showChannelRead) != 0,
					cursor.getInt(serverFirstMessageNo),
					cursor.getInt(userFirstMessageNo)
			).apply {
				setPushMessageCount(messagePushCount)
				setLastDeletedMessageNo(lastDeletedMessageNoValue)
			}
		} catch (e: Exception) {
			LOG.error("getChatChannelFromCursor : " + e.message)
			return null
		}
	}
	
	/**
	 * A malformed ext_message only logs and leaves extraMessage null. A missing ext_message
	 * column, however, escapes the inner catches, and the whole message becomes null. For
	 * local_ext_message, every exception is caught, so a missing column just leaves
	 * localExtMessage null.
	 */
	fun readChatMessage(): ChatMessage? {
		try {
			var extraMessage: JSONObject? = null
			try {
				val extMessage = cursor.getString(columnIndexMap.requireColumnIndex("ext_message"))
				if (!TextUtils.isEmpty(extMessage) && "null" != extMessage) {
					extraMessage = JSONObject(extMessage)
				}
			} catch (e: JSONException) {
				LOG.error("getChatMessageFromCursor extra parse failed : , " + e.message)
			} catch (e: IllegalArgumentException) {
				LOG.error("getChatMessageFromCursor extra parse failed : , " + e.message)
			}
			
			var localExtraMessage: JSONObject? = null
			try {
				val localExtMessage = cursor.getString(columnIndexMap.requireColumnIndex("local_ext_message"))
				if (!TextUtils.isEmpty(localExtMessage) && "null" != localExtMessage) {
					localExtraMessage = JSONObject(localExtMessage)
				}
			} catch (e: JSONException) {
				LOG.error("getChatMessageFromCursor extra parse failed : , " + e.message)
			} catch (e: Exception) {
				LOG.error("getChatMessageFromCursor extra parse failed : , " + e.message)
			}

			val channelIdIndex = columnIndexMap.requireColumnIndex("channel_id")
			val tmpMessageNoIdx = columnIndexMap.requireColumnIndex("tid")
			val messageNoIdx = columnIndexMap.requireColumnIndex("message_no")
			val typeCodeIdx = columnIndexMap.requireColumnIndex("type")
			val messageIdx = columnIndexMap.requireColumnIndex("message")
			val userIdIdx = columnIndexMap.requireColumnIndex("user_id")
			val memberCountIdx = columnIndexMap.requireColumnIndex("member_count")
			val readCountIdx = columnIndexMap.requireColumnIndex("read_count")
			val createTimeIdx = columnIndexMap.requireColumnIndex("create_ymdt")
			val updateTimeIdx = columnIndexMap.requireColumnIndex("update_ymdt")
			val userNameIdx = columnIndexMap.pollColumnIndex("name")
			val userProfileUrlIdx = columnIndexMap.pollColumnIndex("user_profile_url")

			val message = ChatMessage(
					ChannelKey.fromCursor(cursor, channelIdIndex),
					cursor.getInt(tmpMessageNoIdx),
					cursor.getInt(messageNoIdx),
					cursor.getInt(typeCodeIdx),
					cursor.getString(messageIdx),
					extraMessage,
					UserKey.fromCursor(cursor, userIdIdx)!!,
					cursor.getInt(readCountIdx),
					cursor.getInt(memberCountIdx),
					Date(cursor.getLong(createTimeIdx)),
					Date(cursor.getLong(updateTimeIdx))
			)
			message.localExtMessage = localExtraMessage

			// Status is read last. For a failed send, tempMessageNo is overwritten with messageNo.
			// Example: a SEND_FAIL row with message_no 42 ends with tempMessageNo 42.
			setSendStatusFromCursor(cursor, message)
			if (message.sendStatus === SendStatus.SEND_FAIL) {
				message.tempMessageNo = message.messageNo
			}
			return message
		} catch (e: Exception) {
			LOG.error("getChatMessageFromCursor : , " + e.message)
			return null
		}
	}

	/**
	 * Takes seven indexes, then reads extra_data from the first column of that name. A null name
	 * becomes an empty string. A missing column, or a null UserKey hitting the !!, ends in the
	 * catch and yields null.
	 */
	fun readChatUser(): ChatUser? {
		return try {
			val userIdIdx = columnIndexMap.requireColumnIndex("user_id")
			val userNameIdx = columnIndexMap.requireColumnIndex("name")
			val userProfileIdx = columnIndexMap.requireColumnIndex("user_profile_url")
			val userStatusIdx = columnIndexMap.requireColumnIndex("user_status")
			val createYmdtIdx = columnIndexMap.requireColumnIndex("create_ymdt")
			val updateYmdtIdx = columnIndexMap.requireColumnIndex("update_ymdt")
			val memoIdx = columnIndexMap.requireColumnIndex("memo")
			
			val extraData = readExtraData()

			ChatUser(
					UserKey.fromCursor(cursor, userIdIdx)!!,
					cursor.getString(userNameIdx) ?: "",
					cursor.getString(userProfileIdx),
					cursor.getString(userStatusIdx),
					Date(cursor.getLong(createYmdtIdx)),
					Date(cursor.getLong(updateYmdtIdx)),
					cursor.getString(memoIdx),
					extraData
			)
		} catch (e: Exception) {
			LOG.error("getChatUserFromCursor, " + e.message)
			null
		}
	}

	/**
	 * Always returns a JSONObject: the parsed extra_data when it holds text other than "null", and
	 * an empty object otherwise or on any failure. Because it uses getColumnIndexOrThrow, it
	 * always reads the first extra_data column and consumes nothing from ColumnIndexMap.
	 */
	fun readExtraData(): JSONObject {
		try {
			val extraData = cursor.getString(cursor.getColumnIndexOrThrow("extra_data"))
			
			if (!TextUtils.isEmpty(extraData) && "null" != extraData) {
				return JSONObject(extraData)
			}
		} catch (e: JSONException) {
			LOG.error("getExtraDataFromCursor, " + e.message)
		} catch (e: Exception) {
			LOG.error("getExtraDataFromCursor, " + e.message)
		}

		return JSONObject()
	}
	
	/**
	 * Returns null when UserKey.fromCursor gives null for page_member_id. In that case no
	 * ChannelKey is built, although both indexes have already been consumed.
	 */
	fun readPageData(): PageData? {
		try {
			val channelIdIndex = columnIndexMap.requireColumnIndex("channel_id")
			val pageMemberIdIndex = columnIndexMap.requireColumnIndex("page_member_id")
			
			return UserKey.fromCursor(cursor, pageMemberIdIndex)
					?.let { PageData(ChannelKey.fromCursor(cursor, channelIdIndex), it) }
		} catch (e: Exception) {
			LOG.error("getPageDataFromCursor : " + e.message)
			return null
		}
	}
	
	/**
	 * A row with reaction_update_time 0 and reaction_count 0 means no reaction and yields null.
	 * reaction_type_codes is text such as "[1, 2]": the brackets are stripped and the rest is
	 * split on comma plus space, giving [1, 2]. Null, empty or "[]" give an empty array. A list
	 * written without the space after each comma, or any non-numeric piece, makes toInt throw, and
	 * the result is null.
	 */
	fun readReaction(): Reaction? {
		return try {
			val reactionCountIdx = columnIndexMap.requireColumnIndex("reaction_count")
			val reactionTypeCodesIdx = columnIndexMap.requireColumnIndex("reaction_type_codes")
			val reactionUpdateTimeIdx = columnIndexMap.requireColumnIndex("reaction_update_time")
			val userReactionTypeCodeIdx = columnIndexMap.requireColumnIndex("user_reaction_type_code")
			
			val reactionCount = cursor.getInt(reactionCountIdx)
			val reactionUpdateTime = cursor.getLong(reactionUpdateTimeIdx)
			val userReactionTypeCode = cursor.getInt(userReactionTypeCodeIdx)
			
			if (reactionUpdateTime == 0L && reactionCount == 0) {
				null
			} else {
				var typeCodes = IntArray(0)
				val codes = cursor.getString(reactionTypeCodesIdx)
				if (!codes.isNullOrEmpty() && "[]" != codes) {
					typeCodes = codes
						.replace("[", "")
						.replace("]", "")
						.split(", ")
						.map { it.toInt() }
						.toIntArray()
				}

				Reaction(reactionUpdateTime, reactionCount, typeCodes, userReactionTypeCode)
			}
		} catch (e: Exception) {
			LOG.error("getReactionFromCursor : " + e.message)
			null
		}
	}
	
	/**
	 * The reaction columns are consumed first, then channel_id and message_no. When readReaction
	 * returns null, the method returns before taking those two indexes, so they stay in their
	 * queues.
	 */
	fun readReactionData(): ReactionData? {
		return try {
			val reaction = readReaction()?: return null
			val channelIdIdx = columnIndexMap.requireColumnIndex("channel_id")
			val messageNoIdx  = columnIndexMap.requireColumnIndex("message_no")
			
			return ReactionData(ChannelKey.fromCursor(cursor, channelIdIdx) , cursor.getInt(messageNoIdx), reaction)
		} catch (e: Exception) {
			LOG.error("getReactionDataFromCursor : " + e.message)
			return null
		}
	}
	
	/**
	 * Matches the status text exactly against SendStatus names, so a null or unknown value leaves
	 * sendStatus unchanged. Only IllegalArgumentException is caught here; other failures, such as
	 * a missing status column, propagate, and readChatMessage then returns null.
	 */
	fun setSendStatusFromCursor(cursor: Cursor?, message: ChatMessage?) {
		if (cursor != null && message != null) {
			try {
				val sendStatus = this.cursor.getString(columnIndexMap.requireColumnIndex("status"))
				for (status in SendStatus.values()) {
					if (status.name == sendStatus) {
						message.sendStatus = status
						break
					}
				}
			} catch (e: IllegalArgumentException) {
				LOG.error("setSendStatusFromCursor : " + e.message)
			}
		}
	}
	
	companion object {
		private val LOG = ChatLogger.getLogger(ChatDataCursor::class.java)
	}
}
