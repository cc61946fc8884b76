/*
 * Draws a drawable resource inside text with its bottom edge set the font descent above the line
 * bottom. getDrawable loads the resource at its intrinsic size. draw reuses it through a weakly
 * held cache and loads it again once the cached drawable has been collected.
 */
package com.navercorp.vlogviewer.ui.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.DynamicDrawableSpan
import android.util.Log

import java.lang.ref.WeakReference

import androidx.annotation.NonNull
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * 아이콘 하단을 텍스트 베이스라인에 맞춰 그리는 ImageSpan
 */
class CustomCenterImageSpan(
    @NonNull private val context: Context,
    @DrawableRes private val resourceId: Int,
) : DynamicDrawableSpan() {
    private var mDrawableRef: WeakReference<Drawable>? = null

    /**
     * A failed load returns null and caches nothing, so the next call tries again.
     */
    private val cachedDrawable: Drawable?
        get() {
            val wr = mDrawableRef
            var d: Drawable? = null

            if (wr != null) d = wr.get()

            if (d == null) {
                d = drawable
                if (d != null) {
                    mDrawableRef = WeakReference(d)
                }
            }

            return d
        }

    override fun draw(
        canvas: Canvas, text: CharSequence?,
        start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val b = cachedDrawable
        canvas.save()

        if (b != null) {
            // Example: bottom 100, drawable height 40 and descent 8 give a y offset of 52, so the
            // drawable spans 52 to 92.
            canvas.translate(x, (bottom - b.bounds.bottom - paint.fontMetricsInt.descent).toFloat())
            b.draw(canvas)
        }

        canvas.restore()
    }

    @SuppressLint("LogNotTimber")
    override fun getDrawable(): Drawable? {
        var drawable: Drawable? = null

        try {
            val d = AppCompatResources.getDrawable(context, resourceId)
            if (d != null) {
                d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                drawable = d
            }
        } catch (e: Exception) {
            // The error is logged and null is returned; draw then skips drawing.
            Log.e("ImageSpan", "Unable to find resource: $resourceId")
        }

        return drawable
    }
}
