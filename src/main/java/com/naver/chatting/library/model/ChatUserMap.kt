/*
 * Caches chat users by UserKey and attaches them as senders to chat messages, with every method
 * holding the instance lock. A message whose key has no cached user gets a fresh placeholder with
 * empty name and profileUrl and status "unknown", which is not stored in the map. The list
 * overload returns those messages so the caller can look the users up and add them with put or
 * putIfNotExist. selectRealUser then filters out entries that look like such placeholders.
 */
package com.naver.chatting.library.model

import android.text.TextUtils
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class ChatUserMap {
    private val mChatUserMap: MutableMap<UserKey, ChatUser>

    init {
        mChatUserMap = HashMap()
    }

    @Synchronized
    fun assignChatUserTo(message: ChatMessage?) {
        if (message == null) {
            return
        }
        val user = mChatUserMap[message.userKey]
        if (user != null && message.userKey != null) {
            message.sender = user
        } else {
            // The placeholder is created per call, so two unknown messages from the same key get
            // different ChatUser objects.
            message.sender = ChatUser(
                message.userKey, "", "", "unknown", Date(), Date(), "", null
            )
        }
    }

    @Synchronized
    fun clear() {
        mChatUserMap.clear()
    }

    @Synchronized
    operator fun get(userNo: UserKey?): ChatUser? {
        return mChatUserMap[userNo]
    }

    @Synchronized
    fun put(chatUserList: List<ChatUser>) {
        if (chatUserList.isEmpty()) {
            return
        }
        val size = chatUserList.size
        for (i in 0 until size) {
            val user = chatUserList[i]
            if (mChatUserMap[user.userKey] == null) {
                mChatUserMap[user.userKey] = user
            } else if (mChatUserMap[user.userKey] != null) {
                val user1 = mChatUserMap[user.userKey]
                user1!!.profileUrl = user.profileUrl
                user1.name = user.name
                user1.memo = user.memo
                user1.status = user.status
                user1.extraData = user.extraData
            }
        }
    }

    @Synchronized
    fun putIfNotExist(chatUserList: List<ChatUser>) {
        if (chatUserList.isEmpty()) {
            return
        }
        val size = chatUserList.size
        for (i in 0 until size) {
            val user = chatUserList[i]
            // Unlike put, an already cached user is never updated here.
            if (user.userKey == null || mChatUserMap[user.userKey] != null || mChatUserMap.containsKey(user.userKey)) {
                continue
            }
            mChatUserMap[user.userKey] = user
        }
    }

    @Synchronized
    fun selectRealUser(): Map<UserKey, ChatUser> {
        val realUserMap: MutableMap<UserKey, ChatUser> =
            HashMap()
        for ((key, value) in mChatUserMap) {
            // An entry is dropped only when all three placeholder marks hold; for example, a user
            // with empty name and profileUrl but status "active" is kept.
            if (TextUtils.isEmpty(value.name) && TextUtils.isEmpty(value
                    .profileUrl
                ) && "unknown" == value.status
            ) {
                continue
            }
            realUserMap[key] = value
        }
        return realUserMap
    }

    @Synchronized
    fun shallowCopy(): Map<UserKey, ChatUser>? {
        // The new map holds the same ChatUser objects, so later changes to those users show
        // through the copy.
        return HashMap(mChatUserMap)
    }

    @Synchronized
    fun shallowCopyList(): List<ChatUser>? {
        return ArrayList(mChatUserMap.values)
    }

    @Synchronized
    fun size(): Int {
        return mChatUserMap.size
    }

    @Synchronized
    fun assignChatUserTo(chatMessageList: List<ChatMessage>): List<ChatMessage> {
        if (chatMessageList.isEmpty()) {
            return ArrayList()
        }
        val unknownChatMessageList: MutableList<ChatMessage> =
            ArrayList()
        for (message in chatMessageList) {
            val user = mChatUserMap[message.userKey]
            if (user == null) {
                val unknownUser =
                    ChatUser(
                        message.userKey,
                        "",
                        "",
                        "unknown",
                        Date(),
                        Date(),
                        "",
                        null
                    )
                unknownChatMessageList.add(message)
                message.sender = unknownUser
            } else {
                message.sender = user
            }
        }
        return unknownChatMessageList
    }
}
