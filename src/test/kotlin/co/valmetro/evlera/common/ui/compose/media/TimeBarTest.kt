/*
 * Checks that a horizontal drag on a TimeBar nested in a horizontally scrollable Row is taken by
 * the bar as a scrub, so the row never scrolls. The test builds a real activity under Robolectric,
 * sets Compose content and sends raw MotionEvents to the content view. It idles the main looper
 * after each event so Compose's pointer handling runs before the next one. The scrub callback
 * records one flag per finished scrub.
 */
package co.valmetro.evlera.common.ui.compose.media

import android.app.Application
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeBarTest {

    @Test
    fun aDragOnTheBarInsideAScrollableRowScrubsAndLeavesTheRowStill() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val scroll = ScrollState(0)
        val finished = mutableListOf<Boolean>()
        activity.setContent {
            Row(Modifier.width(300.dp).horizontalScroll(scroll)) {
                // The bar is 600dp wide inside a 300dp row, so the row has content to scroll; a
                // drag the bar did not consume would move scroll.value. Each onScrubFinished call
                // appends its cancelled flag.
                TimeBar(Modifier.width(600.dp), duration = { 1000L }, onScrubFinished = { _, cancelled -> finished += cancelled })
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val down = SystemClock.uptimeMillis()

        fun touch(action: Int, x: Float, at: Long) {
            // Every event shares the same down time, so together they form one gesture, and y
            // stays at 15 so the drag is purely horizontal.
            val event = MotionEvent.obtain(down, down + at, action, x, 15f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idle()
        }
        touch(MotionEvent.ACTION_DOWN, 250f, 0)
        // Ten leftward moves of 20px, 16ms apart: x goes 230, 210 and so on down to 50, which is
        // 200px in all, ending where the UP lands at 176ms.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, 250f - step * 20f, step * 16L)
        touch(MotionEvent.ACTION_UP, 50f, 176)

        assertEquals(0, scroll.value)
        assertEquals(listOf(false), finished)
    }
}
