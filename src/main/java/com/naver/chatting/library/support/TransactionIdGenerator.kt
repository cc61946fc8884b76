/*
 * Builds a transaction id from the thread id, the current milliseconds and an incrementing counter
 * joined by dashes, stores it under "tid" and returns it.
 */
package com.naver.chatting.library.support

import org.json.JSONException
import org.json.JSONObject

object TransactionIdGenerator {
    private val SEPARATOR = "-"
    private var counter = 1

   @Synchronized
   @Throws(JSONException::class)
   fun generateTid(newConnectionJob: JSONObject): String {
        val threadId = Thread.currentThread().id
        val nowTime = System.currentTimeMillis()
        val c = this.counter++

        val tid = "$threadId$SEPARATOR$nowTime$SEPARATOR$c"
        newConnectionJob.put("tid", tid)

        return tid
    }
}
