/*
 * Accumulates zoom and pan across pointer events until either motion passes the touch slop, then
 * latches and reports true for every later event. No member resets the fields, so one tracker
 * instance serves one gesture.
 */
package co.valmetro.evlera.common.ui.compose.zoom

import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import kotlin.math.abs

class ZoomGestureTracker(val touchSlop: Float) {

    private var zoom = 1f
    private var pan = Offset.Zero
    private var slopExceeded = false

    fun updateGesture(event: PointerEvent): Boolean {
        return if (!slopExceeded) {
            zoom *= event.calculateZoom()
            pan += event.calculatePan()

            val centroidSize = event.calculateCentroidSize(useCurrent = false)
            // Zoom has no unit, so its distance from 1 is scaled by the centroid size to get
            // pixels. For example, zoom 1.1 with a 100 px centroid gives 10 px.
            val zoomMotion = abs(1 - zoom) * centroidSize
            val panMotion = pan.getDistance()

            slopExceeded = zoomMotion > touchSlop || panMotion > touchSlop
            slopExceeded
        } else {
            // Once latched, the event is not read at all.
            true
        }
    }
}
