/*
 * Holds a range of message numbers that can only be built through create, and diff gives toNo
 * minus fromNo.
 */
package com.naver.chatting.library.model

class MessageNoPair private constructor(val fromNo: Int, val toNo: Int) {

    companion object {
        fun create(startNo: Int, endNo: Int): MessageNoPair {
            return MessageNoPair(startNo, endNo)
        }
    }

    override fun toString(): String {
        return "MessageNoPair{" +
                "fromNo=" + fromNo +
                ", toNo=" + toNo +
                '}'
    }

    /**
     * For fromNo 10 and toNo 15 this returns 5, and the result is negative when toNo is smaller.
     */
    fun diff(): Int {
        return toNo - fromNo
    }
}
