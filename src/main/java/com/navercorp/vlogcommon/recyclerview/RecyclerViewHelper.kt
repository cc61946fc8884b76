/*
 * Extensions that add a drawable divider or a hook for reaching the list's end to a RecyclerView.
 */
package com.navercorp.vlogcommon.recyclerview

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.vlogcommon.R

private fun addDivider(view: RecyclerView, context: Context, @DrawableRes drawableRes: Int, orientation: Int) {
    // Any orientation other than RecyclerView.HORIZONTAL maps to a vertical divider.
    val colorOrientation = if (orientation == RecyclerView.HORIZONTAL) DividerItemDecoration.HORIZONTAL else DividerItemDecoration.VERTICAL
    // If the drawable cannot be loaded, no divider is added.
    AppCompatResources.getDrawable(context, drawableRes)?.let { drawable ->
        view.addItemDecoration(
            DividerItemDecoration(context, colorOrientation).apply {
                setDrawable(drawable)
            }
        )
    }
}

fun RecyclerView.addVerticalDivider(context: Context, @DrawableRes drawableRes: Int = R.drawable.vlogcommon_list_item_divider) {
    addDivider(this, context, drawableRes, RecyclerView.VERTICAL)
}

/**
 * Runs callback on every scroll event while the last visible position is at or past the final
 * adapter item, so it can fire many times in a row. Only LinearLayoutManager and its subclasses
 * are checked. With no adapter the threshold becomes -1, and any scroll triggers it.
 */
fun RecyclerView.loadMore(callback: () -> Unit) {
    addOnScrollListener(
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                    if (layoutManager.findLastVisibleItemPosition() >= (recyclerView.adapter?.itemCount ?: 0) - 1) {
                        // 이곳에서 또 다른 로딩을 위한 함수를 호출한다
                        callback.invoke()
                    }
                }
            }
        }
    )
}
