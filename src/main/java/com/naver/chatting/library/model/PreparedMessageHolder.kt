/*
 * Keeps pending outgoing messages indexed twice, by messageNo and by tid, so the same instance can
 * be found by either key. Every method is synchronized on the holder, so both SparseArrays change
 * together under one lock. Status changes go through changeSendStatus, which may shift messageNo
 * by 1000000 and re-key the message through replace. SEND_SUCCESS drops the message from both
 * tables. Callers get back a pair of the messageNo before the change and a copy() of the message.
 */
package com.naver.chatting.library.model

import android.util.Pair
import android.util.SparseArray
import chat.data.ChatLogger

/**
 * 임시로 ChatMessage 가 저장되는 공간
 * messageNo 와 tid 두 키로 같은 ChatMessage 를 보관한다
 */
class PreparedMessageHolder {
    companion object {
        private val logger = ChatLogger.getLogger(PreparedMessageHolder::class.java)
    }

    /**
     * key : chatMessage.messageNo
     * value : chatMessage
     */
    private val messageNoKeyArray: SparseArray<ChatMessage> = SparseArray()

    /**
     * key : chatMessage.tid
     * value : chatMessage
     */
    private val tidKeyArray: SparseArray<ChatMessage> = SparseArray()

    @Synchronized
    fun add(message: ChatMessage) {
        // SparseArray.append behaves like put when the key is not the largest, so a message
        // sharing a messageNo or tid with an earlier one overwrites it in that table.
        messageNoKeyArray.append(message.messageNo, message)
        tidKeyArray.append(message.tid, message)
    }

    @Synchronized
    fun add(chatMessageList: List<ChatMessage>) {
        for (tempChatMessage in chatMessageList) {
            messageNoKeyArray.append(tempChatMessage.messageNo, tempChatMessage)
            tidKeyArray.append(tempChatMessage.tid, tempChatMessage)
        }
    }

    @Synchronized
    fun getAll(): List<ChatMessage> {
        val allList: MutableList<ChatMessage> = ArrayList()
        // Reads only the messageNo table, whose keys SparseArray keeps sorted, so the list comes
        // back in ascending messageNo order.
        for (i in 0 until messageNoKeyArray.size()) {
            allList.add(messageNoKeyArray.valueAt(i))
        }
        return allList
    }

    /**
     * key : messageNo
     * value : ChatMessage
     */
    @Synchronized
    fun getMapByTid(chatMessageList: List<ChatMessage>): HashMap<Int, ChatMessage> {
        val tempMessages = HashMap<Int, ChatMessage>()
        for (message in chatMessageList) {
            // Messages whose tid is not held are skipped; each result entry is keyed by the
            // caller's messageNo but holds the instance stored here.
            if (getByTid(message.tid) != null) {
                tempMessages[message.messageNo] = getByTid(message.tid)!!
            }
        }
        return tempMessages
    }

    /**
     * messageNo 키로 해당하는 tempMessage의 sendStatus를 바꾸어 반환한다.  변경 된 sendStatus는 내부 map에도 반영된다
     */
    @Synchronized
    fun changeSendStatusByMessageNo(tempMessageNo: Int, nextStatus: ChatMessage.SendStatus): Pair<Int, ChatMessage>? {
        val tempMessage = getByMessageNo(tempMessageNo)
        return changeSendStatus(nextStatus, tempMessage)
    }

    /**
     * 해당하는 tempMessage의 sendStatus를 바꾸어 반환한다.  변경 된 sendStatus는 내부 map에도 반영된다
     */
    @Synchronized
    private fun changeSendStatus(nextStatus: ChatMessage.SendStatus, messageToChange: ChatMessage?): Pair<Int, ChatMessage>? {
        // Returns null when no message matched the key given by the caller.
        if (messageToChange == null) return null
        val originMessageNo = messageToChange.messageNo
        var newMessageNo = messageToChange.messageNo

        val currentStatus = messageToChange.sendStatus
        // Worked example: an ENQUEUE message numbered 42 that moves to SEND_FAIL becomes 1000042.
        // Resending it (SEND_FAIL to ENQUEUE) brings it back to 42. Every other transition keeps
        // the number.
        if (currentStatus == ChatMessage.SendStatus.SEND_FAIL
                || currentStatus == ChatMessage.SendStatus.SENDING) {
            if (nextStatus == ChatMessage.SendStatus.ENQUEUE) // re send
                newMessageNo -= 1000000
        } else if (currentStatus == ChatMessage.SendStatus.ENQUEUE) {
            if (nextStatus == ChatMessage.SendStatus.SEND_FAIL)
                newMessageNo = newMessageNo + 1000000 //send fail 된 경우
        }

        // The status is set on the held instance itself, so both tables see it.
        messageToChange.sendStatus = nextStatus
        // On SEND_SUCCESS the number stays as it was, so the removal below finds the entry under
        // originMessageNo.
        if (nextStatus != ChatMessage.SendStatus.SEND_SUCCESS) {
            messageToChange.messageNo = newMessageNo //SEND_SUCCESS 인 경우는 덮어 쓰지 않고 아래에서 remove 해준다
        }
        logger.debug("changeSendStatus reAssign messageNo " + " old : " + originMessageNo + "  new : " + newMessageNo + "    status : " + nextStatus.name)
        //메시지 map 컬렉션 교체
        val removedMessage = replace(originMessageNo, messageToChange)
        return if (removedMessage != null) {
            if (nextStatus == ChatMessage.SendStatus.SEND_SUCCESS) {
                // removeByMessageNo clears the entry from both tables.
                removeByMessageNo(originMessageNo)
                removeByTid(messageToChange.tid)
            }
            // The first element is the number before the change, so callers can find where the
            // message used to sit.
            Pair.create(originMessageNo, messageToChange.copy())
        } else {
            null
        }
    }

    /**
     * tid key로 해당하는 tempMessage의 sendStatus를 바꾸어 반환한다.  변경 된 sendStatus는 내부 map에도 반영된다
     */
    @Synchronized
    fun changeSendStatusByTid(tId: Int, nextStatus: ChatMessage.SendStatus): Pair<Int, ChatMessage>? = changeSendStatus(nextStatus, getByTid(tId))

    /**
     * 모든 테이블을 clear 한다
     */
    @Synchronized
    fun clear() {
        tidKeyArray.clear()
        messageNoKeyArray.clear()
    }

    @Synchronized
    fun getAllSendingChatMessageBySession(): ArrayList<ChatMessage> {
        val list = ArrayList<ChatMessage>()
        for (i in 0 until messageNoKeyArray.size()) {
            messageNoKeyArray.valueAt(i).let {
                if (it.sendStatus == ChatMessage.SendStatus.SENDING && it.bySession)
                    list.add(it)
            }
        }
        return list
    }

    /**
     * messageNo 키로 해당하는 tempMessage 를 리턴
     */
    @Synchronized
    fun getByMessageNo(messageNo: Int): ChatMessage? = messageNoKeyArray[messageNo]

    /**
     * tid 키로 해당하는 tempMessage 를 리턴
     */
    @Synchronized
    fun getByTid(tid: Int): ChatMessage? = tidKeyArray[tid]

    @Synchronized
    fun remove(chatMessageList: List<ChatMessage>): List<ChatMessage> {
        val returnList: MutableList<ChatMessage> = ArrayList()
        for (i in chatMessageList.indices) {
            val sourceMessage = chatMessageList[i]
            val removedMessage = getByTid(sourceMessage.tid)
            if (removedMessage != null) {
                removeByTid(removedMessage.tid)
                removeByMessageNo(removedMessage.messageNo)
                sourceMessage.tempMessageNo = removedMessage.messageNo
                returnList.add(sourceMessage)
            }
        }
        return returnList
    }

    /**
     * messageNo 키로 해당하는 tempMessage 를 두 테이블에서 삭제
     */
    @Synchronized
    fun removeByMessageNo(messageNo: Int) {
        // Uses the found message's own tid and messageNo, so both tables lose it.
        val removedMessage = messageNoKeyArray[messageNo]
        if (removedMessage != null) {
            tidKeyArray.remove(removedMessage.tid)
            messageNoKeyArray.remove(removedMessage.messageNo)
        }
    }

    /**
     * tid 키로 해당하는 tempMessage 를 두 테이블에서 삭제
     */
    @Synchronized
    private fun removeByTid(tid: Int): ChatMessage? {
        val removedMessage = tidKeyArray[tid]
        if (removedMessage != null) {
            tidKeyArray.remove(removedMessage.tid)
            messageNoKeyArray.remove(removedMessage.messageNo)
        }
        return removedMessage
    }

    @Synchronized
    private fun replace(oldMessageNo: Int, chatMessage: ChatMessage): ChatMessage? {
        // Removes by the new message's tid and the old number, then re-adds under its current
        // keys; nothing changes when oldMessageNo is not held.
        val removedChatMessage = messageNoKeyArray[oldMessageNo]
        if (removedChatMessage != null) {
            tidKeyArray.remove(chatMessage.tid)
            messageNoKeyArray.remove(oldMessageNo)
            tidKeyArray.append(chatMessage.tid, chatMessage)
            messageNoKeyArray.append(chatMessage.messageNo, chatMessage)
        }
        return removedChatMessage
    }

    /**
     * tid 키로 해당하는 tempMessage 를 SendStatus 갱신과정을 거치지 않고 교체한다
     */
    @Synchronized
    fun replaceByTid(tId: Int, chatMessage: ChatMessage): ChatMessage? {
        // The new message may have a different tid and messageNo; both of the old message's keys
        // are removed before it is inserted.
        val removedChatMessage = tidKeyArray[tId]
        if (removedChatMessage != null) {
            tidKeyArray.remove(tId)
            messageNoKeyArray.remove(removedChatMessage.messageNo)
            tidKeyArray.append(chatMessage.tid, chatMessage)
            messageNoKeyArray.append(chatMessage.messageNo, chatMessage)
        }
        return removedChatMessage
    }

    @Synchronized
    fun size(): Int = messageNoKeyArray.size()

    @Synchronized
    fun changeSendStatusByTid(tId: Int, serverMessageNo: Int, nextStatus: ChatMessage.SendStatus): Pair<Int, ChatMessage>? {
        val cp = changeSendStatus(nextStatus, getByTid(tId))
        if (cp != null) {
            val chatMessage = cp.second
            chatMessage.messageNo = serverMessageNo //서버로 부터 받은 messageNo 저장
            return Pair.create(cp.first, chatMessage)
        }
        return null
    }
}
