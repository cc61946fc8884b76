/*
 * Places children left to right and starts a new row when the next child plus the right padding
 * would pass the layout's width. Spacing between children and rows comes from XML attributes and
 * defaults to 0. onMeasure measures every non-GONE child and runs the same wrapping to find the
 * total height. onLayout repeats the wrapping with those measured sizes to position each child at
 * the top of its row, so both passes need the same wrap rule.
 */
package com.navercorp.vlogcommon.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.navercorp.vlogcommon.R
import kotlin.math.max

/**
 * 자식 뷰를 가로로 배치하고, 넘치면 다음 줄로 넘기는 간단한 뷰
 */
class VlogSimpleFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    private val horizontalChildSpacing: Int
    private val verticalChildSpacing: Int

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VlogSimpleFlowLayout)
        horizontalChildSpacing = a.getDimensionPixelSize(
            R.styleable.VlogSimpleFlowLayout_horizontalChildSpacing, 0
        )

        verticalChildSpacing = a.getDimensionPixelSize(
            R.styleable.VlogSimpleFlowLayout_verticalChildSpacing, 0
        )
        a.recycle()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val numChildren: Int = childCount
        val paddingLeft: Int = paddingLeft
        val paddingTop: Int = paddingTop
        val paddingRight: Int = paddingRight
        val horizontalChildSpacing: Int = horizontalChildSpacing
        val verticalChildSpacing: Int = verticalChildSpacing
        // Wrapping is checked against the width given here, which is normally the width chosen in
        // onMeasure.
        val maxWidth: Int = r - l
        var x = paddingLeft
        var y = paddingTop
        var rowMaxHeight = 0
        for (i in 0 until numChildren) {
            val child = getChildAt(i)
            if (child.visibility == GONE) continue
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // Children are top-aligned inside a row; the row's height is only needed when the next
            // row starts.
            val rowChanged = childHeight > rowMaxHeight
            val rowHeight = max(childHeight, rowMaxHeight)
            if (x + childWidth + paddingRight <= maxWidth
            ) {
                child.layout(x, y, x + childWidth, y + childHeight)
                x += horizontalChildSpacing + childWidth
                rowMaxHeight = rowHeight
            } else {
                x = paddingLeft
                // Both branches add the previous row's tallest height, since rowHeight equals
                // rowMaxHeight when the child is not taller; e.g. rows of 40 and 60 then a wrap
                // adds spacing + 60.
                y += if (rowChanged) {
                    verticalChildSpacing + rowMaxHeight
                } else {
                    verticalChildSpacing + rowHeight
                }
                child.layout(x, y, x + childWidth, y + childHeight)
                x += childWidth + horizontalChildSpacing
                rowMaxHeight = childHeight
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val horizontalChildSpacing: Int = horizontalChildSpacing
        val verticalChildSpacing: Int = verticalChildSpacing
        var maxRowHeight = 0
        val paddingLeft: Int = paddingLeft
        val paddingTop: Int = paddingTop
        val paddingRight: Int = paddingRight
        val paddingBottom: Int = paddingBottom
        val desired_height: Int
        val left = paddingLeft
        var top = paddingTop
        // Width is the exact spec size, otherwise 100 capped by an AT_MOST limit, or 100 when
        // unspecified.
        val measured_width = resolveSize(100, widthMeasureSpec)
        val child_count: Int = childCount
        var x = left
        var y = top
        var i = 0
        while (i < child_count) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                i++
                continue
            }
            val res = child.layoutParams
            // Passes 0 padding, so each child is measured against the full parent spec rather than
            // the space inside this layout's padding.
            val width_spec = getChildMeasureSpec(widthMeasureSpec, 0, res.width)
            val height_spec = getChildMeasureSpec(heightMeasureSpec, 0, res.height)
            child.measure(width_spec, height_spec)
            val child_width = child.measuredWidth
            val child_height = child.measuredHeight
            val rowChanged = child_height > maxRowHeight
            if (x + child_width + paddingRight > measured_width
            ) {
                y += if (rowChanged) {
                    maxRowHeight
                } else {
                    maxRowHeight
                }
                y += verticalChildSpacing
                x = left
                maxRowHeight = child_height
            }
            x += child_width + horizontalChildSpacing
            maxRowHeight = max(child_height, maxRowHeight)
            i++
        }
        // Last row's height is added here because it is never added inside the loop; e.g. padding
        // 8, spacing 10, rows 60 and 40 give 8 + 60 + 10 + 40 + 8 = 126.
        desired_height = y + maxRowHeight + paddingBottom
        setMeasuredDimension(measured_width, resolveSize(desired_height, heightMeasureSpec))
    }
}
