/*
 * Logs an error raised while navigating to the last page, together with its throwable, and
 * swallows it.
 */
package com.naver.chatting.library.engine.message

internal object ChatMessagePagerLastPageError : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        ChatMessagePager.getLogger().error("navigateLastPage occurred error", throwable)
    }
}
