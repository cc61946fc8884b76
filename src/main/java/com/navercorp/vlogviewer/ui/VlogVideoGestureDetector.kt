/*
 * Routes touch events from one view to a list of registered video gesture listeners, using a
 * ScaleGestureDetector for pinch and a GestureDetectorCompat for taps, scrolls and flings.
 * onTouchEvent first hands the raw event to every listener's onTouch, then feeds it to both
 * detectors, whose inner listener classes relay each callback to the shared listener list.
 * Listeners that are VlogGestureDetectingView go at the end of the list and all others are put at
 * the front, so for taps, which stop at the first consumer, the other listeners get the first
 * chance. Both detectors are created lazily on the first touch.
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.core.view.GestureDetectorCompat
import java.util.concurrent.CopyOnWriteArrayList

class VlogVideoGestureDetector(private val context: Context) {

    /**
     * Every callback has a default that does nothing or returns false, so an implementer overrides
     * only what it needs; the scale callbacks also receive the product of all scale factors since
     * the last gesture ended.
     */
    interface VideoGestureListener : GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
        fun onTouch(event: MotionEvent) {}
        fun onScale(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {}
        fun onScaleEnd(detector: ScaleGestureDetector, cumulativeScaleFactor: Float) {}

        override fun onDown(event: MotionEvent): Boolean {
            return false
        }

        override fun onFling(
            event1: MotionEvent,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            return false
        }

        override fun onScroll(
            event1: MotionEvent,
            event2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return false
        }

        override fun onDoubleTap(event: MotionEvent): Boolean {
            return false
        }

        override fun onLongPress(event: MotionEvent) {}

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            return false
        }

        override fun onDoubleTapEvent(event: MotionEvent): Boolean {
            return false
        }

        override fun onShowPress(event: MotionEvent) {}
    }

    /**
     * Iteration runs over a snapshot, so a listener can add or remove listeners from inside a
     * callback without breaking the loop in progress.
     */
    private var videoGestureListeners = CopyOnWriteArrayList<VideoGestureListener>()

    fun addVideoGestureListener(listener: VideoGestureListener) {
        // A listener that is already registered is ignored, so it never receives a callback twice.
        if (videoGestureListeners.contains(listener)) return
        // Gesture detecting views are notified after all other listeners
        if (listener is VlogGestureDetectingView) {
            videoGestureListeners.add(listener)
        } else {
            // Prepending reverses registration order among plain listeners: adding A, then view V,
            // then B gives [B, A, V].
            videoGestureListeners.add(0, listener)
        }
    }

    fun removeVideoGestureListener(listener: VideoGestureListener): Boolean {
        // Returns true only if the listener was registered.
        return videoGestureListeners.remove(listener)
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        videoGestureListeners.forEach {
            it.onTouch(event)
        }
        // The non-short-circuit `or` makes sure both detectors see every event; the result is true
        // if either one handled it.
        return scaleDetector.onTouchEvent(event) or gestureDetector.onTouchEvent(event)
    }

    inner class ScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Starts at 1 and multiplies in each step's factor, so steps of 1.2 and then 1.5 report
         * 1.8.
         */
        private var cumulativeScaleFactor = 1.0f

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            cumulativeScaleFactor *= detector.scaleFactor
            videoGestureListeners.forEach {
                it.onScale(detector, cumulativeScaleFactor)
            }
            // Returning true marks the step as consumed, so the detector measures the next
            // scaleFactor from the current span.
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            videoGestureListeners.forEach {
                it.onScaleEnd(detector, cumulativeScaleFactor)
            }
            // Reset only after the listeners get the final value, so the next pinch starts again
            // from 1.
            cumulativeScaleFactor = 1f
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            // Stop at the first listener that consumes the tap
            for (listener in videoGestureListeners) {
                if (listener.onSingleTapConfirmed(event)) {
                    break
                }
            }

            // The detector gets super's result whether or not a listener consumed the tap.
            return super.onSingleTapConfirmed(event)
        }

        override fun onDoubleTap(event: MotionEvent): Boolean {
            // Stop at the first listener that consumes the double tap
            for (listener in videoGestureListeners) {
                if (listener.onDoubleTap(event)) {
                    break
                }
            }

            return super.onDoubleTap(event)
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // Scroll and fling go to every listener, and their return values are ignored.
            videoGestureListeners.forEach {
                it.onScroll(e1, e2, distanceX, distanceY)
            }

            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onDown(event: MotionEvent): Boolean {
            videoGestureListeners.forEach {
                // return@forEach only ends the current lambda call, so every listener still
                // receives onDown.
                if (it.onDown(event)) {
                    return@forEach
                }
            }

            return super.onDown(event)
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            videoGestureListeners.forEach {
                it.onFling(e1, e2, velocityX, velocityY)
            }

            return super.onFling(e1, e2, velocityX, velocityY)
        }
    }

    /**
     * Created on first use in onTouchEvent; the inner listener instances share this object's
     * listener list.
     */
    private val scaleDetector by lazy {
        ScaleGestureDetector(context, ScaleGestureListener())
    }
    private val gestureDetector by lazy {
        GestureDetectorCompat(context, GestureListener())
    }
}
