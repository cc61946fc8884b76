package com.naver.prismplayer.ui.component

import android.app.Application
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerViewsTest {

    @Test
    fun loadingSpinnerTakesItsStrokeWidthFromTheThemesStrokeWidth() {
        val context = RuntimeEnvironment.getApplication()
        // This style sets strokeWidth to the button stroke size.
        context.theme.applyStyle(com.google.android.material.R.style.Widget_MaterialComponents_Button_OutlinedButton, true)
        var drawnWidth = -1f
        val canvas = object : Canvas() {
            override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) {
                drawnWidth = paint.strokeWidth
            }
        }

        LoadingProgressView(context).draw(canvas)

        assertEquals(context.resources.getDimension(com.google.android.material.R.dimen.mtrl_btn_stroke_size), drawnWidth, 0f)
    }
}
