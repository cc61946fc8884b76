package com.navercorp.vlogviewer.ui

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter

/**
 * Passing a null typeface switches to the default family in the given style.
 */
@BindingAdapter("isIndexTitleViewSelected")
fun setIndexTitleViewSelected(v: TextView, selected: Boolean) {
    if (selected) {
        v.setTypeface(null, Typeface.BOLD)
    } else {
        v.setTypeface(null, Typeface.NORMAL)
    }
    // Also drives selector-based drawables and colours on the view.
    v.isSelected = selected
}

@BindingAdapter("isSelected")
fun setViewSelected(v: View, selected: Boolean) {
    v.isSelected = selected
}
