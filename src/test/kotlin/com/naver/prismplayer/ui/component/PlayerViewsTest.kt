/*
 * Robolectric tests for player UI components: the loading spinner's stroke width taken from the
 * theme, the stream type of a view attached to playing content, double taps in two components, and
 * the multi-view list opening again after a tap closes it. Each player is a
 * java.lang.reflect.Proxy implementing PrismPlayer that answers fixed values by method name.
 * Components are bound to a PrismUiContext through onAttach or attachPlayer. Results are read back
 * through UiEventListenerAdapter callbacks, the context's values, or a recording Canvas.
 */
package com.naver.prismplayer.ui.component

import android.app.Application
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.view.MotionEvent
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.component.multiview.ListMultiViewLayout
import com.naver.prismplayer.ui.component.viewgroup.DoubleTapLayout
import com.naver.prismplayer.ui.listener.UiEventListenerAdapter
import com.naver.prismplayer.video.MultiView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerViewsTest {

    // A ready player playing content (no ad) 5 s into a 60 s media; everything else answers zero values.
    private fun playingContent() =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PrismPlayer::class.java)) { _, method, _ ->
            when (method.name) {
                "getState" -> PrismPlayer.State.PLAYING
                "isActive", "getIsActive" -> PrismPlayer.State.PLAYING.isActive()
                "isReady", "getIsReady" -> true
                "getDuration" -> 60_000L
                "getCurrentPosition" -> 5_000L
                "getAttributes" -> mutableMapOf<String, Any?>()
                else -> when (method.returnType) {
                    // A proxy whose invoke returns null for a primitive return type throws
                    // NullPointerException, so every primitive gets a zero value. An enum return
                    // gets its first constant, and any other type gets null because enumConstants
                    // is null for non-enums.
                    java.lang.Boolean.TYPE -> false
                    java.lang.Long.TYPE -> 0L
                    Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    else -> method.returnType.enumConstants?.first()
                }
            }
        } as PrismPlayer

    @Test
    fun loadingSpinnerTakesItsStrokeWidthFromTheThemesStrokeWidth() {
        val context = RuntimeEnvironment.getApplication()
        // This style sets strokeWidth to the button stroke size.
        context.theme.applyStyle(com.google.android.material.R.style.Widget_MaterialComponents_Button_OutlinedButton, true)
        // -1 never equals a dimension, so the assertion fails if drawArc is never reached.
        var drawnWidth = -1f
        // This canvas draws nothing and only records the stroke width of the paint passed to the
        // last arc.
        val canvas = object : Canvas() {
            override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) {
                drawnWidth = paint.strokeWidth
            }
        }

        // The view is drawn without being measured or attached, straight onto the recording
        // canvas.
        LoadingProgressView(context).draw(canvas)

        // A delta of 0 requires the exact dimension value.
        assertEquals(context.resources.getDimension(com.google.android.material.R.dimen.mtrl_btn_stroke_size), drawnWidth, 0f)
    }

    @Test
    fun contentThatIsPlayingWhenAttachedIsContentNotAnAd() {
        val view = PrismPlayerView(RuntimeEnvironment.getApplication())
        // The proxy reports PLAYING and ready with no ad, and the view works out its stream type
        // from that on attach.
        view.attachPlayer(playingContent())
        assertEquals(StreamType.CONTENT, view.uiContext.streamType.value)
    }

    @Test
    fun aDoubleTapOnPlayingContentIsHandled() {
        // The seek worker is not run; the tap itself is what is checked.
        ShadowPausedAsyncTask.overrideExecutor { }
        // The player is set before any component is attached, so both components below see the
        // playing content.
        val uiContext = PrismUiContext().apply { player = playingContent() }
        val gestures = mutableListOf<DoubleTapAction>()
        uiContext.addListener(object : UiEventListenerAdapter() {
            override fun onDoubleTapGesture(doubleTapAction: DoubleTapAction, value: Float) {
                gestures += doubleTapAction
            }
        })
        // onAttach binds the view to uiContext, which is how its gesture reaches the listener
        // above.
        val view = DoubleTapView(RuntimeEnvironment.getApplication()).apply { onAttach(uiContext) }

        val now = SystemClock.uptimeMillis()
        // Down time and event time are equal. The view is never laid out, so its width stays zero,
        // and the test expects this tap at x = 10 to come out as RIGHT.
        view.onDoubleTap(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))

        assertEquals(listOf(DoubleTapAction.RIGHT), gestures)
        // The double-tap layout takes the same tap too.
        DoubleTapLayout(RuntimeEnvironment.getApplication()).apply { onAttach(uiContext) }
            .onDoubleTap(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // A second RIGHT, not a replaced list, shows that both components report to the same
        // listener on the same context.
        assertEquals(listOf(DoubleTapAction.RIGHT, DoubleTapAction.RIGHT), gestures)
    }

    @Test
    fun aMultiViewListHiddenByTappingTheShownItemOpensAgain() {
        val context = RuntimeEnvironment.getApplication()
        val uiContext = PrismUiContext()
        // Only openings are counted. Closings reach the listener too but are ignored.
        var opened = 0
        uiContext.addListener(object : UiEventListenerAdapter() {
            override fun onMultiViewListVisibilityChanged(visible: Boolean) {
                if (visible) opened++
            }
        })
        val multiView = MultiView(context)
        val layout = ListMultiViewLayout(context)
        // Both views get the same PrismPlayerView as their parent before the layout is initialized
        // with the multi-view.
        PrismPlayerView(context).apply {
            addView(multiView)
            addView(layout)
        }
        // This gives the multi-view a 1000 by 1000 area, and the tap below at (500, 500) is its
        // centre.
        multiView.layout(0, 0, 1000, 1000)
        layout.onAttach(uiContext)
        layout.initialize(multiView)
        // The final count of 2 means this set opens the list once and the set after the tap opens
        // it a second time.
        uiContext.keepScreenOn.set(true)

        // The list's only item shows what the main view shows, so tapping it closes the list.
        val now = SystemClock.uptimeMillis()
        // GestureHandler is an inner class, so it is built on this layout instance and acts on its
        // list.
        layout.GestureHandler().onSingleTapConfirmed(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500f, 500f, 0))
        uiContext.keepScreenOn.set(true)

        assertEquals(2, opened)
    }
}
