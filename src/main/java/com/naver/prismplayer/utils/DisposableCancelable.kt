/*
 * Adapts an RxJava Disposable to Cancelable; cancel disposes it unless it is already disposed.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.Disposable

class DisposableCancelable(val disposable: Disposable) : Cancelable {
    override fun cancel() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
