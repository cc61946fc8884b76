/*
 * Runs when a sync subscription starts: it keeps the Disposable in the pager, then tells the
 * listener that sync began.
 */
package com.naver.chatting.library.engine.message

import chat.data.WeakTaskRunner
import chat.listener.ChatEventListener
import io.reactivex.disposables.Disposable

class DisposableSyncStarter(private val pager: ChatMessagePager): (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        // Kept in the pager's disposable collection together with its other subscriptions.
        pager.disposablesOf.add(disposable)
        WeakTaskRunner.execute(pager.chatMessageHandler, ChatEventListener::onSyncMessageStart)
    }

}
