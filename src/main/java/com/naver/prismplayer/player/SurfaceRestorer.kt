package com.naver.prismplayer.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.naver.prismplayer.LifecycleObserver
import com.naver.prismplayer.ui.SharedSurface
import io.reactivex.disposables.Disposable

/**
 * device lock된 상태에서 풀어졌을때 surface 를 등록시켜 주기 위한 클래스
 */
internal class SurfaceRestorer internal constructor(
        val context: Context,
        val player: PrismPlayer
) : BroadcastReceiver(), Disposable {

    /**
     * The receiver is registered on construction, so dispose() must be called to unregister it and
     * end this subscription.
     */
    private val lifecycleSubscription: Disposable

    private var savedCounter: Long = 0
    private var screenOnCount: Long = 0

    private var disposed = false

    init {
        context.registerReceiver(this, IntentFilter(Intent.ACTION_SCREEN_ON))
        // 멈춰 있는 동안 화면이 켜졌다면 복귀 시 surface 를 다시 붙인다.
        lifecycleSubscription = LifecycleObserver.lifecycleSubject.subscribe { lifecycle ->
            if (lifecycle.isStoppedNotRetained()) {
                // Remembers how many screen-on broadcasts had arrived when stopped. A different
                // count on return means the screen turned on while stopped.
                savedCounter = screenOnCount
            } else if (savedCounter != screenOnCount) {
                refreshSurface()
            }
        }
    }

    override fun dispose() {
        if (disposed) return
        // Set before cleanup so that a second dispose() does nothing.
        disposed = true
        lifecycleSubscription.dispose()
        try {
            // Throws if the receiver is no longer registered; that case is ignored so dispose()
            // always completes.
            context.unregisterReceiver(this)
        } catch (ignored: Exception) {
        }
    }

    /**
     * 일시 멈춤 상태일때 surface 를 붙이는 작업을 통해 화면을 붙여주도록 한다.
     */
    private fun refreshSurface() {
        // SharedSurface 만처리 하도록 한다.
        if (player.surface !is SharedSurface) return
        // 실행 상태는 무시 한다. 정지 상태에서만 처리 하도록 한다.
        if (player.state != PrismPlayer.State.PAUSED) {
            return
        }
        val surface = player.surface
        // Detaching and reattaching the same surface forces the player to bind it again.
        player.surface = null
        player.surface = surface
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        screenOnCount += 1
        // While stopped, only the count is updated. The lifecycle callback does the refresh on
        // return.
        if (LifecycleObserver.lifecycle.isStoppedNotRetained()) {
            return
        }
        refreshSurface()
    }

    override fun isDisposed() = disposed
}

/**
 * The restorer acts only on a paused [SharedSurface], so every player installs it.
 */
internal val needsPlayerWorkaround: Boolean = true
