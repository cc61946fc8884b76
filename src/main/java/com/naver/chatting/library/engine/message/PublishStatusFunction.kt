/*
 * Forwards each MessageStatus to the pager's proxy status stream through onNext, so anyone
 * observing that proxy receives it.
 */
package com.naver.chatting.library.engine.message

import com.naver.chatting.library.model.MessageStatus

internal class PublishStatusFunction(private val pager: ChatMessagePager) : (MessageStatus) -> Unit {

    override operator fun invoke(status: MessageStatus) {
        publishStatus(status)
    }

    private fun publishStatus(t: MessageStatus) {
        pager.proxyMessageStatusOf.onNext(t)
    }

}
