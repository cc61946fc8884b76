/*
 * Lets a focus listener be removed from its listener list later, without this handle keeping
 * either of them alive.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.Cancelable
import java.lang.ref.WeakReference

class WeakSubscription(
    subscriptions: MutableList<PlayerFocus.FocusListener>,
    observer: PlayerFocus.FocusListener
) : Cancelable {
    private val subscriptionsRef: WeakReference<MutableList<PlayerFocus.FocusListener>> =
        WeakReference(subscriptions)
    private val observerRef: WeakReference<PlayerFocus.FocusListener> = WeakReference(observer)

    /**
     * Does nothing if the observer was already collected; clearing both references makes repeat
     * calls no-ops.
     */
    override fun cancel() {
        val observer = observerRef.get() ?: return
        subscriptionsRef.get()?.remove(observer)
        observerRef.clear()
        subscriptionsRef.clear()
    }
}
