/*
 * Turns raw MotionEvents into tap, scroll, fling and pinch-scale callbacks and fans them out to a
 * set of VideoGestureListener objects. A view feeds each touch to onTouchEvent, which hands the
 * raw event to every listener, then runs it through a ScaleGestureDetector and a
 * GestureDetectorCompat whose inner forwarder classes relay detector callbacks to the shared
 * listeners set.
 */
package com.naver.prismplayer.ui.listener

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import java.util.concurrent.CopyOnWriteArraySet

class VideoGestureDetector(
        private val context: Context) {
    //region Variables
    private val scaleDetector: ScaleGestureDetector by lazy { ScaleGestureDetector(context, ScaleForwarder()) }
    /**
     * Both detectors are created lazily on the first onTouchEvent call.
     */
    private val gestureDetector by lazy { GestureDetectorCompat(context, GestureForwarder()) }
    /**
     * Copy-on-write set: each forEach walks a snapshot, so a listener may add or remove listeners
     * during a callback without disturbing the current dispatch.
     */
    private var listeners = CopyOnWriteArraySet<VideoGestureListener>()
    //endregion Variables

    //region Gesture Listener
    interface VideoGestureListener : GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
        // Every default returns false or does nothing, so implementers override only the gestures
        // they react to; the forwarders ignore the returned Boolean.
        override fun onDoubleTap(event: MotionEvent): Boolean = false
        override fun onDoubleTapEvent(event: MotionEvent): Boolean = false
        override fun onDown(event: MotionEvent): Boolean = false
        fun onScale(detector: ScaleGestureDetector, scale: Float) {}
        fun onScaleEnd(detector: ScaleGestureDetector, scale: Float) {}
        override fun onSingleTapUp(event: MotionEvent): Boolean = false
        fun onTouch(event: MotionEvent) {}
        override fun onFling(event1: MotionEvent, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean = false
        override fun onLongPress(event: MotionEvent) {}
        override fun onScroll(event1: MotionEvent, event2: MotionEvent, distanceX: Float, distanceY: Float): Boolean = false
        override fun onShowPress(event: MotionEvent) {}
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean = false
    }
    //endregion Gesture Listener

    //region Methods
    fun onTouchEvent(event: MotionEvent): Boolean {
        listeners.forEach { it.onTouch(event) }
        var consumed = scaleDetector.onTouchEvent(event)
        // The gesture detector call sits left of ||, so it runs even when the scale detector
        // already consumed the event; the result is true if either did.
        consumed = gestureDetector.onTouchEvent(event) || consumed
        return consumed
    }

    fun addListener(listener: VideoGestureListener) {
        // Duplicates are ignored, so a listener gets each callback once.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: VideoGestureListener): Boolean {
        return listeners.remove(listener)
    }
    //endregion Methods

    //region Gesture Listeners
    inner class GestureForwarder : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            listeners.forEach { it.onDoubleTap(e) }
            // Listener return values are discarded; the detector gets the SimpleOnGestureListener
            // default instead.
            return super.onDoubleTap(e)
        }

        override fun onDown(e: MotionEvent): Boolean {
            listeners.forEach { it.onDown(e) }
            return super.onDown(e)
        }

        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            listeners.forEach { it.onFling(e1, e2, velocityX, velocityY) }
            return super.onFling(e1, e2, velocityX, velocityY)
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            listeners.forEach { it.onScroll(e1, e2, distanceX, distanceY) }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listeners.forEach { it.onSingleTapConfirmed(e) }
            return super.onSingleTapConfirmed(e)
        }
    }

    inner class ScaleForwarder : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        private var scale = 1.0f
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Because onScale returns true, the detector's factor is relative to the previous
            // event, so multiplying gives the pinch total: factors 1.1 then 1.2 yield 1.32.
            scale *= detector.scaleFactor
            listeners.forEach { it.onScale(detector, scale) }
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            listeners.forEach { it.onScaleEnd(detector, scale) }
            // Reset after notifying, so onScaleEnd sees the final total and the next pinch starts
            // from 1.
            scale = 1.0f
        }
    }
    //endregion Gesture Listeners
}
