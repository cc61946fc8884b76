/*
 * Spreads read counts across cached chat messages: each message takes the count of the nearest
 * read-count change at or below its message number, and counts are only ever raised.
 * syncReadCounts changes the ChatMessage objects in place and also returns what it changed.
 * messageRangePair orders the numbers of two messages into a range.
 */
package chat.data

import android.util.Pair
import android.util.SparseArray
import android.util.SparseIntArray
import com.naver.chatting.library.model.ChatMessage
import java.util.HashMap
import kotlin.math.max
import kotlin.math.min

object ReadCountSyncer {
    private val log =
        ChatLogger.getLogger(ReadCountSyncer::class.java)


    /*
    readCount 를 sync 한다.
    @param messageMap messageNo 를 index 로 하는 메시지 목록
    @param fromCache sync 할 index 범위의 시작
    @param runCount sync 할 index 범위의 끝
    @param runReadList readCount 변화가 발생한 messageNo 와 그 readCount
    @return readCount 가 갱신된 messageNo 와 새 readCount
     */
    fun syncReadCounts(
        messageMap: SparseArray<ChatMessage>, fromCache: Int, runCount: Int,
        runReadList: SparseIntArray
    ): Map<Int, Int> {
        val updateMessageList: MutableMap<Int, Int> = HashMap()

        if (runReadList.size() == 0 || messageMap.size() == 0) {
            // read 정보 또는 메시지가 없는 경우
            return updateMessageList
        }
        // SparseIntArray keeps keys sorted ascending, so the cursor starts at the highest changed
        // messageNo and only moves down as the loop walks messages from high to low.
        var runCountIndex = runReadList.size() - 1

        log.debug("sync readCount: $runCount ~ $fromCache")
        // Walks the integer keys from runCount down to fromCache; keys with no message return null
        // and are skipped. Example: changes {10:3, 20:5} and messages 25, 20, 15, 10, 5, each at
        // readCount 1, give 25 and 20 the count 5 and give 15 and 10 the count 3. The loop then
        // breaks at 10, so message 5 is never visited.
        for (i in runCount downTo fromCache) {
            val message = messageMap[i]
            if (message != null) {
                // Moves the cursor to the largest change key not above this messageNo, stopping at
                // index 0 even if that key is still larger.
                while (runCountIndex > 0 && runReadList.keyAt(runCountIndex) > message.messageNo) runCountIndex--
                val runningCount = runReadList.valueAt(runCountIndex)
                val refNo = runReadList.keyAt(runCountIndex) // count 변화가 발생한 messageNo
                // At the lowest change, an exact match is the last message that can be updated, so
                // the loop breaks. A message above it is updated here, and the check below repeats
                // the same write with the same result.
                if (runCountIndex == 0) {
                    if (message.messageNo == refNo) {
                        log.debug(
                            "1st: [" + i + "] " + message.readCount + " -> " + runningCount + " runCountIndex=" + runCountIndex + "(" + refNo + "," + runningCount + ") :" + (message.readCount <= runningCount)
                        )
                        log.debug("iterated to last message")
                        if (message.readCount <= runningCount) {
                            message.readCount = runningCount
                            updateMessageList[message.messageNo] = runningCount
                        }
                        break
                    } else if (message.messageNo > refNo) {
                        log.debug(
                            ("2nd: [" + i + "] " + message.readCount + " -> " + runningCount + " runCountIndex=" + runCountIndex + "(" + refNo + "," + runningCount + ") :"
                                    + (message.readCount <= runningCount))
                        )
                        if (message.readCount <= runningCount) {
                            message.readCount = runningCount
                            updateMessageList[message.messageNo] = runningCount
                        }
                    }
                }

                // A message above refNo inherits that change's count; a message below refNo can
                // only occur at index 0 and is left unchanged.
                if (message.messageNo > refNo) {
                    // iterate 중
                    log.debug(
                        ("3rd: [" + i + "] " + message.readCount + " -> " + runningCount + " runCountIndex=" + runCountIndex + "(" + refNo + "," + runningCount + ") :"
                                + (message.readCount <= runningCount))
                    )
                    // The <= test means a higher local count is never lowered, while equal counts
                    // are still recorded in the result.
                    if (message.readCount <= runningCount) {
                        message.readCount = runningCount
                        updateMessageList[message.messageNo] = runningCount
                    }
                } else if (message.messageNo == refNo) {
                    // 이전 runCount 의 시작점
                    log.debug(
                        ("4th: [" + i + "] " + message.readCount + " -> " + runningCount + " runCountIndex=" + runCountIndex + "(" + refNo + "," + runningCount + ") :"
                                + (message.readCount <= runningCount))
                    )
                    if (message.readCount <= runningCount) {
                        message.readCount = runningCount
                        updateMessageList[message.messageNo] = runningCount
                    }
                    // Reaching the change's own message moves the cursor to the next lower change
                    // for the messages that follow.
                    runCountIndex--
                }
                if (runCountIndex < 0) {
                    runCountIndex = 0
                }
            }
        }
        return updateMessageList
    }

    /**
     * Returns the pair as smaller then larger; for example, 30 and 12 give (12, 30).
     */
    private fun minMaxPair(
        first: Int,
        second: Int
    ): Pair<Int, Int> {
        val key1 = min(first, second)
        val key2 = max(first, second)
        return Pair.create(key1, key2)
    }

    /**
     * Returns null if either message is null; otherwise it returns the two message numbers ordered
     * as a range.
     */
    fun messageRangePair(from: ChatMessage?, to: ChatMessage?): Pair<Int, Int>? {
        if (from == null || to == null) {
            return null
        } else {
            return minMaxPair(from.messageNo, to.messageNo)
        }
    }
}
