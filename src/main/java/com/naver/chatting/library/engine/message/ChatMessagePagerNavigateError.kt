/*
 * Logs a navigation failure at error level, and the throwable may be null.
 */
package com.naver.chatting.library.engine.message

internal object ChatMessagePagerNavigateError : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        ChatMessagePager.getLogger().error("navigateLastPage occurred error", e)
    }
}
