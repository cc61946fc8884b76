/*
 * Tracks a set of integer message numbers, guarded both by a synchronized set and by the instance
 * lock on every method, and uses it to filter chat messages. The getComplementary overloads drop
 * messages whose numbers are present, remove unregisters the numbers carried by messages, and
 * lastMessageNo reports the largest stored number.
 */
package com.naver.chatting.library.model

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import io.reactivex.Observable
class ChatMessageNoSet {
    private val mMessageNoSet: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    @Synchronized
    fun add(messageNo: Int): Boolean {
        return mMessageNoSet.add(messageNo)
    }

    @Synchronized
    fun addAll(messageNoSet: Set<Int>): Boolean {
        return mMessageNoSet.addAll(messageNoSet)
    }

    @Synchronized
    fun clear() {
        mMessageNoSet.clear()
    }

    @Synchronized
    fun contains(messageNo: Int): Boolean {
        return mMessageNoSet.contains(messageNo)
    }

    @Synchronized
    fun getComplementary(chatMessageList: List<ChatMessage>?): List<ChatMessage> {
        // A null or empty input yields a new empty list. Example: with {2} stored, messages
        // numbered 1, 2, 3 give back the messages numbered 1 and 3.
        val complementary: List<ChatMessage> = if (chatMessageList == null || chatMessageList.isEmpty()) {
            ArrayList()
        } else {
            // keeps the messages whose numbers are not in the set and waits for the resulting list
            Observable.fromIterable(chatMessageList)
                    .filter { message -> !mMessageNoSet.contains(message.messageNo) }
                    .toList()
                    .blockingGet()
        }
        return complementary
    }

    @get:Synchronized
    val lastMessageNo: Int
        get() = if (mMessageNoSet.isEmpty()) {
            -1
        } else Collections.max(mMessageNoSet)

    @Synchronized
    fun remove(chatMessageList: List<ChatMessage>): Boolean {
        var contains = false
        for (message in chatMessageList) {
            // remove is evaluated before contains, so every message's number is removed even after
            // an earlier hit, and the result is true if any number was removed.
            if (mMessageNoSet.remove(message.messageNo) || contains) {
                contains = true
            }
        }
        return contains
    }

    @Synchronized
    fun getComplementary(chatMessage: ChatMessage): ChatMessage? {
        return if (mMessageNoSet.contains(chatMessage.messageNo)) {
            null
        } else chatMessage
    }

    @Synchronized
    fun remove(chatMessage: ChatMessage): Boolean {
        return mMessageNoSet.remove(chatMessage.messageNo)
    }
}
