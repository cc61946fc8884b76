/*
 * Hides the status and navigation bars over a player container by setting legacy system UI
 * visibility flags, and resets its fitsSystemWindows and padding. Both public entry points pass a
 * flag set to setPlayerAreaVisibility, then turn off fitsSystemWindows and clear padding. The flag
 * set comes from getSystemUiVisibilityFlags, which adds the navigation bar flags only when
 * hasNavigationBar reports a bar. That check runs by reflection once, and its result is cached in
 * the file-level fields below, which are written under lock.
 */
package com.naver.prismplayer.ui.utils

import android.annotation.SuppressLint
import android.os.IBinder
import android.view.View
import com.naver.prismplayer.logger.Logger

private const val TAG = "SystemUiUtil"

/**
 * Holds the cached answer of hasNavigationBar; it is meaningful only once navigationBarChecked is
 * true.
 */
private var navigationBarPresent: Boolean = false
private var navigationBarChecked: Boolean = false

private var lock = Any()

/**
 * immersive 이면 플레이어 영역이 status/navigation 바를 가리도록 system UI visibility 를 설정하고,
 * fitsSystemWindows 를 적용한다.
 */
@Suppress("DEPRECATION")
@Deprecated("삭제 예정")
fun applyPlayerLayout(playerContainer: View, fitsSystemWindows: Boolean,
                      immersive: Boolean) {
    // Passing 0 when not immersive clears every flag set earlier, so the bars show again.
    setPlayerAreaVisibility(playerContainer,
            if (immersive) getSystemUiVisibilityFlags() else 0)
    setControllerFitsSystemWindows(playerContainer, fitsSystemWindows)
    // Padding is zeroed after the inset change, so the container keeps no leftover offset.
    playerContainer.setPadding(0, 0, 0, 0)
}

private fun setControllerFitsSystemWindows(playerContainer: View, fitsSystemWindows: Boolean) {
    Logger.error(TAG, "controllerAreaFitsSystemWindows() : fit=$fitsSystemWindows")
    playerContainer.fitsSystemWindows = fitsSystemWindows
    // Asks for insets to be dispatched again, so the new fitsSystemWindows value takes effect.
    playerContainer.requestApplyInsets()
}

@SuppressLint("PrivateApi")
@Suppress("DEPRECATION")
@Deprecated("삭제 예정. `WindowInsetsController`로 대체.")
private fun hasNavigationBar(): Boolean {
    // After the first call the cached value is returned, whether the lookup succeeded or fell back
    // to true.
    if (navigationBarChecked) {
        return navigationBarPresent
    }
    // Looks up the window manager service by reflection. Any failure is swallowed, leaving
    // navigationBarPresent true so the navigation bar flags are still applied.
    try {
        val serviceManagerClass = Class.forName("android.os.ServiceManager")
        val method = serviceManagerClass.getDeclaredMethod("getService", String::class.java)
        val windowManagerService = method.invoke(null, "window")
        val windowManagerStub = Class.forName("android.view.IWindowManager\$Stub")
        val asInterfaceMethod = windowManagerStub.getDeclaredMethod("asInterface", IBinder::class.java)
        val windowManager = asInterfaceMethod.invoke(null, windowManagerService as IBinder)
        val hasNavigationBarMethod = windowManager.javaClass.getDeclaredMethod("hasNavigationBar")
        synchronized(lock) {
            navigationBarPresent = hasNavigationBarMethod.invoke(windowManager) as Boolean
        }
    } catch (ignored: Exception) {
        synchronized(lock) {
            navigationBarPresent = true
        }
    }
    synchronized(lock) {
        // Marked checked in both outcomes, so the reflective lookup runs at most once per process.
        navigationBarChecked = true
    }
    return navigationBarPresent
}

private fun setPlayerAreaVisibility(playerContainer: View, visibility: Int) {
    Logger.error(TAG, "setPlayerAreaSystemUiVisibility() : visibility=$visibility")
    playerContainer.systemUiVisibility = visibility
}

@Deprecated("삭제 예정. `WindowInsetsController`로 대체.")
fun updateSystemUiVisibility(playerContainer: View, controllerVisible: Boolean) {
    Logger.error(TAG, "setSystemUiVisibility() : controllerVisible=$controllerVisible")
    // A visible controller gets the full hiding flags and a hidden one gets 0; both branches then
    // set fitsSystemWindows to false and zero the padding.
    if (controllerVisible) {
        setPlayerAreaVisibility(playerContainer, getSystemUiVisibilityFlags())
        setControllerFitsSystemWindows(playerContainer, false)
        playerContainer.setPadding(0, 0, 0, 0)
    } else {
        setPlayerAreaVisibility(playerContainer, 0)
        setControllerFitsSystemWindows(playerContainer, false)
        playerContainer.setPadding(0, 0, 0, 0)
    }
}

@Suppress("DEPRECATION")
private fun getSystemUiVisibilityFlags() = run {
    // The first call may trigger the reflective navigation bar lookup; later calls reuse its
    // cached result.
    var flags = ((View.SYSTEM_UI_FLAG_LOW_PROFILE
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_FULLSCREEN
        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        or
        if (hasNavigationBar()) {
            (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } else {
            0
        })
    flags
}
