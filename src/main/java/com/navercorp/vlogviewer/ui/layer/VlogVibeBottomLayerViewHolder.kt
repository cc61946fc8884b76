package com.navercorp.vlogviewer.ui.layer

import android.view.View

import androidx.databinding.BindingAdapter

import com.navercorp.vlogcommon.customview.VlogComponentImageView

@BindingAdapter("setImage")
fun setImage(v: View, path: String?) {
    // Views of any other type are ignored without error.
    if (v is VlogComponentImageView) {
        v.setImage(path)
    }
}
