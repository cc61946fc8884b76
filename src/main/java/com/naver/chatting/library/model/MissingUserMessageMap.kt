/*
 * Collects chat messages per user key so they can later be taken out in one batch. Every method is
 * `@Synchronized` on the instance, so add, take and clear never interleave.
 */
package com.naver.chatting.library.model

class MissingUserMessageMap {
    private val mUserNoMessageSetMap: MutableMap<UserKey, MutableSet<ChatMessage>>
        = HashMap()

    @Synchronized
    fun add(userNo: UserKey, message: ChatMessage) {
        // The set is created on first use for a user, and a `HashSet` drops a message that is
        // equal to one already stored.
        var messageSet = mUserNoMessageSetMap.get(userNo)
        if (messageSet == null) {
            messageSet = HashSet()
            mUserNoMessageSetMap.put(userNo, messageSet)
        }
        messageSet.add(message)
    }

    @Synchronized
    fun clear() {
        mUserNoMessageSetMap.clear()
    }

    @Synchronized
    fun getAndRemove(userNo: UserKey): MutableSet<ChatMessage>? {
        val messageSet = mUserNoMessageSetMap.get(userNo)
        mUserNoMessageSetMap.remove(userNo)
        return messageSet
    }
}
