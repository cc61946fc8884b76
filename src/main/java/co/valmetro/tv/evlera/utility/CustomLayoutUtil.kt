/*
 * Scrolls a RecyclerView driven by a LinearLayoutManager so that an item lands near its middle,
 * and wraps a string in a span that applies a font resource.
 */
package co.valmetro.tv.evlera.utility

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun verticalScrollToCenter(focusView: View, recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
    // The offset places the item's top edge, so the item ends at the list's midpoint: with a list
    // height of 1000 and an item height of 100, the item spans 400 to 500.
    return layoutManager.scrollToPositionWithOffset(recyclerView.getChildAdapterPosition(focusView), recyclerView.height / 2 - focusView.height)
}

fun verticalScrollToCenter(context: Context, position: Int, recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
    // Uses the same formula as the View overload, but subtracts a fixed 50dp in pixels rather than
    // a measured item height.
    return layoutManager.scrollToPositionWithOffset(position, recyclerView.height / 2 - dpToPixel(context, 50.0f).toInt())
}

fun horizontalScrollToCenter(focusView: View, recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
    // Subtracting half the item width centres the item: with a list width of 1920 and an item
    // width of 320, its left edge sits at 800.
    return layoutManager.scrollToPositionWithOffset(recyclerView.getChildAdapterPosition(focusView), recyclerView.width / 2 - focusView.width / 2)
}

fun changeFont(context: Context, text: String, font: Int): SpannableString {
    val s = SpannableString(text.toString())
    val typeface = ResourcesCompat.getFont(context, font)
    s.setSpan(CustomTypefaceSpan("", typeface), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return s
}
