/*
 * Parses the session API result, with no field name, into an Android SparseIntArray, an int-to-int
 * map, and returns it.
 */
package com.naver.chatting.library.service

import android.util.SparseIntArray
import com.naver.chatting.library.model.SessionApiResult

internal object MessageReadCountMapper : Function1<SessionApiResult, SparseIntArray> {
    override fun invoke(result: SessionApiResult): SparseIntArray =
            result.parse(SparseIntArray::class.java)
}
