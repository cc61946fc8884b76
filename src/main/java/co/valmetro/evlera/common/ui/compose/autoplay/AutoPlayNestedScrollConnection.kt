/*
 * Throttles onInvalidate while the nested content scrolls. Fast scrolling keeps pushing the call
 * back by 250 ms until scrolling slows, and slow scrolling calls it at once if 250 ms have passed
 * since the last call, or otherwise at the end of that window. Speed is estimated from the
 * consumed delta divided by the time since the previous drag or fling event. Calls run as
 * coroutines in the given scope, and each newly scheduled call cancels the pending one.
 */
package co.valmetro.evlera.common.ui.compose.autoplay

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AutoPlayNestedScrollConnection(
        private  val scope: CoroutineScope,
        val onInvalidate: () -> Unit,
) : NestedScrollConnection {
    private val threshold = DEFAULT_THRESHOLD
    private val delayMs = INVALIDATE_DELAY_MS
    /**
     * Set while a scheduled job waits, and used to drop non-forced requests.
     */
    private var isInvalidating: Boolean = false
    /**
     * Starts at 0, so the first slow scroll fires immediately.
     */
    private var lastInvalidateTime = 0L
    private var invalidateJob: Job? = null

    private var velocityX = 0F
    private var velocityY = 0F
    /**
     * A value of 0 means there is no reference sample yet, so the next event only records its
     * time.
     */
    private var lastTime = 0L

    private val invalidateCallback = {
        lastInvalidateTime = android.os.SystemClock.elapsedRealtime()
        onInvalidate()
        isInvalidating = false
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        updateVelocity(consumed.x, consumed.y, source)

        // Speed is measured in px/ms. For example, 40 px consumed over 16 ms gives 2.5, which is
        // above the 1F threshold and counts as fast.
        val velocity = maxOf(velocityY, velocityX)

        if (velocity > threshold) {
            invalidate(delayMs)
            return super.onPostScroll(consumed, available, source)
        }

        val now = android.os.SystemClock.elapsedRealtime()
        // If the last call was 100 ms ago, this gives 250 - 100 = 150 ms left to wait.
        val delay = delayMs - (now - lastInvalidateTime)
        if (delay <= 0L) {
            invalidate(0L)
            return super.onPostScroll(consumed, available, source)
        }

        // Not forced, so an already scheduled call is kept rather than restarted.
        invalidate(delay, false)
        return super.onPostScroll(consumed, available, source)
    }

    private fun updateVelocity(coX: Float, coY: Float, source: NestedScrollSource) {
        // Any other source zeroes the speed, so it never counts as fast.
        if (source != NestedScrollSource.Drag && source != NestedScrollSource.Fling) {
            velocityX = 0F
            velocityY = 0F
            return
        }
        val now = android.os.SystemClock.elapsedRealtime()
        if (lastTime == 0L) {
            lastTime = now
            return
        }
        val dt = now - lastTime
        lastTime = now

        val vx = abs(coX)
        val vy = abs(coY)

        velocityX = vx / dt
        velocityY = vy / dt
    }

    private fun invalidate(delay: Long, force: Boolean = true) {
        if (!force && isInvalidating) return
        // The launch lets this non-suspending method wait for the previous job to be cancelled and
        // joined.
        scope.launch {
            launchInvalidate(if (delay <= 0L) 0 else delay)
        }
    }

    private suspend fun launchInvalidate(delay: Long) {
        invalidateJob?.cancelAndJoin()
        invalidateJob = scope.launch {
            isInvalidating =  true
            if (delay > 0L) delay(timeMillis = delay)
            invalidateCallback()
        }
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Resetting these values makes the next gesture start a new speed sample instead of
        // measuring across the pause.
        lastTime = 0L
        velocityX = 0F
        velocityY = 0F
        return super.onPostFling(consumed, available)
    }

    companion object {
        const val TAG = "AutoPlayScrollConnection"
        const val INVALIDATE_DELAY_MS = 250L
        const val DEFAULT_THRESHOLD = 1F
    }
}
