/*
 * Line background span that paints a padded, colored rectangle behind each line's text, centered
 * in the line width, and restores the paint color afterwards.
 */
package co.valmetro.tv.evlera.ui.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan

class PaddingBackgroundColorSpan(
    private val mBackgroundColor: Int, // 背景色
    private val mPadding: Int // 内間隔
) : LineBackgroundSpan {
    /**
     * The same Rect is overwritten on every drawBackground call.
     */
    private val mBgRect: Rect
    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lnum: Int
    ) {

        // 背景色を描画する幅を取得する。
        val textWidth: Int = Math.round(paint.measureText(text, start, end))

        // Paintの色を一時保存する。
        val paintColor: Int = paint.getColor()
        // 文字を中央寄せする右マージンを計算する。
        val rightMargin = (right - textWidth) / 2
        // 背景色を描画する四角のRectを作成する。
        mBgRect.left = rightMargin - mPadding
        // With padding 10, the first line's rectangle starts 5 above the line, while later lines
        // start 5 below it, meeting the previous line's bottom, which extends 5 down.
        mBgRect.top = top - if (lnum != 0) -mPadding / 2 else mPadding / 2
        // Example: left 0, right 500 and text width 300 give a margin of 100, so with padding 10
        // the rectangle spans 90 to 410.
        mBgRect.right = left + textWidth + rightMargin + mPadding
        mBgRect.bottom = bottom + mPadding / 2
        // 背景色を描画する四角を描画する。
        paint.setColor(mBackgroundColor)
        canvas.drawRect(mBgRect, paint)
        // Paintの色を戻す。
        paint.setColor(paintColor)
    }

    init {
        mBgRect = Rect()
    }
}
