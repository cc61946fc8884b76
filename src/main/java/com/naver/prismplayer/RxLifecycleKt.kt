/*
 * Holds Rx subscriptions in the shared disposables container until canDisposeNow is true.
 * disposeOrAdd disposes a live subscription at once after the lifecycle is destroyed and no player
 * is left; before that, it keeps the subscription. subscribeSafely subscribes, sends the result
 * through disposeOrAdd and removes its own entry when a callback fires. disposeWithTag clears all
 * entries, but only once disposal is allowed.
 */
package com.naver.prismplayer

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

internal val disposables = CompositeDisposable()

fun disposeOrAdd(disposable: Disposable) {
    if (disposable.isDisposed) {
        return
    }

    // In test mode the subscription is neither disposed nor tracked.
    if (PrismPlayer.installedInstance?.isTestMode == true) {
        return
    }

    if (canDisposeNow()) {
        disposable.dispose()
    } else {
        disposables.add(disposable)
    }
}

internal fun <T> Single<T>.subscribeSafely(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
    var ref: Disposable? = null
    // ref is assigned only after subscribe returns, so the callbacks can remove their entry only
    // when the result arrives later.
    disposeOrAdd(subscribe({ onSuccess(it).apply { ref?.let { disposables.remove(it) } } }, { onError(it).apply { ref?.let { disposables.remove(it) } } }).also { ref = it })
}

internal fun disposeWithTag(tag: String) {
    if (canDisposeNow()) {
        if (disposables.size() > 0) {
            Logger.info("@lifecycle", "`$tag` dispose!! size=${disposables.size()}")
            // clear disposes every tracked subscription and leaves the container open for later
            // adds.
            disposables.clear()
        } else {
            Logger.error("@lifecycle", "`$tag` nothing to be disposed!")
        }
    }
}

internal fun disposeForTag(tag: String) {
    disposeWithTag(tag)
}

// Subscriptions are released only once the lifecycle is destroyed and no player is left.
internal fun canDisposeNow() =
        LifecycleObserver.lifecycle == Lifecycle.DESTROYED &&
                PlayerObserver.count() == 0
