/*
 * Keeps chat messages keyed by message number in ascending key order, and maintains each message's
 * isHeadOfDate flag as messages are inserted. Most members are marked @Synchronized on this
 * instance, so bulk reads such as allMessages and takeAll see a consistent snapshot.
 * updateHeadOfDate is not marked itself; inside this class it is reached from the synchronized
 * append and putMessage and from the list constructor. Inserts go through putMessage, which
 * recomputes date flags only when its isDemo argument is true.
 */
package com.naver.chatting.library.engine.message

import android.util.SparseArray
import com.naver.chatting.library.model.ChatMessage
import com.naver.chatting.library.model.ChatMessageNoSet
import com.naver.chatting.library.model.GenericRunnable

// Thread-safe sparse array of messages
class ChatMessageSparseArray : SparseArray<ChatMessage?> {
    constructor() : super() {}
    /**
     * Builds the array from a list with date-head flags recomputed for each entry; every element
     * must be non-null.
     */
    constructor(chatMessageList: List<ChatMessage?>) : super() {
        putAllMessages(chatMessageList, true)
    }

    @Synchronized
    override fun append(key: Int, value: ChatMessage?) {
        super.append(key, value)
        // Always recomputes the date-head flag for the appended key and its successor, unlike
        // putMessage, which does so only when isDemo is true.
        updateHeadOfDate(key, this)
    }

    /**
     * The key must already be present. The message's flag is set by comparing it with its
     * predecessor, and the first entry is always a head. Then the successor is re-evaluated
     * against this message, because inserting between two messages can change whether the next one
     * starts a new date. For example, with keys 10 and 30, inserting 20 sets 20's flag from 10 and
     * 30's flag from 20.
     */
    fun updateHeadOfDate(key: Int, sparseArray: SparseArray<ChatMessage?>) {
        val index = sparseArray.indexOfKey(key)
        val message = sparseArray[sparseArray.keyAt(index)]!!

        val size = sparseArray.size()
        if (size == 0) {
            return
        }
        if (size == 1) {
            message.isHeadOfDate = true
            return
        }
        if (index == 0) {
            message.isHeadOfDate = true
        }
        if (index >= 1) {
            val prev = sparseArray[sparseArray.keyAt(index - 1)]!!
            message.isHeadOfDate = message.isDifferentDate(prev)
        }
        if (index < size - 1) {
            val next = sparseArray[sparseArray.keyAt(index + 1)]
            next!!.isHeadOfDate = next.isDifferentDate(message)
        }
    }

    @Synchronized
    fun takeAll(): List<ChatMessage?> {
        // Copy and clear happen under one lock hold, so no synchronized insert can land between
        // them and be lost.
        val result = allMessages
        clear()
        return result
    }

    @Synchronized
    override fun clear() {
        super.clear()
    }

    /**
     * Smallest stored message number, or -1 when empty.
     */
    @get:Synchronized
    val firstMessageNo: Int
        get() = if (size() == 0) {
            -1
        } else keyAt(0)

    @get:Synchronized
    val lastMessageNo: Int
        get() = if (size() == 0) {
            -1
        } else keyAt(size() - 1)

    /**
     * Returns up to max of the newest values, newest first. With 5 entries and max 3, from is 2
     * and indices 4, 3 and 2 are returned; a max of zero or less yields an empty list.
     */
    @Synchronized
    fun getRecentMessages(max: Int): ArrayList<ChatMessage?> {
        val result = ArrayList<ChatMessage?>()
        val size = size()
        if (size <= 0) {
            return result
        }
        val from = Math.max(size - max, 0)
        for (i in size - 1 downTo from) {
            result.add(valueAt(i))
        }
        return result
    }

    @Synchronized
    fun getExistingMessageNos(startMessageNo: Int, endMessageNo: Int, deletedSet: ChatMessageNoSet): Set<Int> {
        val result: MutableSet<Int> = HashSet()
        val size = size()
        if (size == 0) {
            return result
        }
        if (startMessageNo >= endMessageNo) {
            return result
        }
        // Scans a half-open range, so start 10 and end 13 checks 10, 11 and 12. A number is kept
        // only if it maps to a non-null message that is not in deletedSet.
        for (messageNo in startMessageNo until endMessageNo) {
            val message = get(messageNo)
            if (message != null && !deletedSet.contains(messageNo)) {
                result.add(messageNo)
            }
        }
        return result
    }

    @Synchronized
    fun putMessage(messageNo: Int, message: ChatMessage?, isDemo: Boolean) {
        super.put(messageNo, message)
        if (isDemo) {
            updateHeadOfDate(messageNo, this)
        }
    }

    @Synchronized
    fun putAllMessages(chatMessages: List<ChatMessage?>, isDemo: Boolean): Int {
        for (chatMessage in chatMessages) {
            putMessage(chatMessage!!.messageNo, chatMessage, isDemo)
        }
        // Returns the highest stored message number after the inserts, or -1 if the array is still
        // empty.
        return lastMessageNo
    }

    @Synchronized
    fun putAllMessagesEach(chatMessages: List<ChatMessage?>, isDemo: Boolean, eachRunnable: GenericRunnable<ChatMessage>): Int {
        for (chatMessage in chatMessages) {
            putMessage(chatMessage!!.messageNo, chatMessage, isDemo)
            // The callback runs after each single insert, while the lock is still held.
            eachRunnable.run(chatMessage)
        }
        return lastMessageNo
    }

    @Synchronized
    fun removeMessagesBefore(beforeMessageNo: Int): Boolean {
        var result = false
        // Entries are ordered by message number, so the oldest one is always at index 0
        while (size() > 0) {
            val message = valueAt(0)
            // With keys 3, 5 and 9 and beforeMessageNo 6, entries 3 and 5 are removed and the loop
            // stops at 9. The result is true only if something was removed.
            if (message!!.messageNo < beforeMessageNo) {
                remove(keyAt(0))
                result = true
            } else {
                break
            }
        }
        return result
    }

    val allMessages: ArrayList<ChatMessage?>
        @Synchronized
        get() {
            val result = ArrayList<ChatMessage?>(size())
            val size = size()
            for (i in 0 until size) {
                result.add(valueAt(i))
            }
            return result
        }

    @Synchronized
    override fun remove(key: Int) {
        super.remove(key)
    }
}
