package com.naver.prismplayer.utils

import io.reactivex.disposables.Disposable

/**
 * 실행 시 아직 dispose되지 않은 [Disposable]을 dispose하는 [Runnable].
 */
class DisposeRunnable(
    private val disposable: Disposable
) : Runnable {

    /**
     * The isDisposed check means repeated runs dispose at most once from here.
     */
    override fun run() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
