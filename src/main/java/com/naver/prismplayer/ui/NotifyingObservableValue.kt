/*
 * Wraps ObservableValue so that each subscribe call is reported: the subscription is registered
 * through the parent first, then its Cancelable is passed to subscribeListener.
 */
package com.naver.prismplayer.ui

import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.ObservableValue

class NotifyingObservableValue<T>(
        value: T,
        notify: Boolean = true
) : ObservableValue<T>(value, notify) {

    /**
     * Set this before subscribing; subscriptions made while it is null are not reported.
     */
    var subscribeListener: ((Cancelable) -> Unit)? = null

    override fun subscribe(notify: Boolean, onChange: (T) -> Unit): Cancelable {
        return super.subscribe(notify, onChange).also {
            // Runs after the parent has registered onChange, so the listener gets the live
            // Cancelable.
            subscribeListener?.invoke(it)
        }
    }

    companion object {
        fun <T> create(
                value: T,
                notify: Boolean = true
        ) = NotifyingObservableValue(value, notify)
    }

}
