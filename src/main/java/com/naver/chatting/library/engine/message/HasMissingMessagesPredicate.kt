/*
 * Filter test that lets a list of missing messages through only when it holds at least one.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.ChatMessage

internal object HasMissingMessagesPredicate : (List<ChatMessage>) -> Boolean {

    override fun invoke(missingList: List<ChatMessage>) = missingList.isNotEmpty()

}
