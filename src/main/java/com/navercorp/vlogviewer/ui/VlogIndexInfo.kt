/*
 * One index entry: an optional title, a thumbnail source, and an observable selection flag that
 * data binding watches, unselected by default.
 */
package com.navercorp.vlogviewer.ui

import androidx.annotation.Keep
import androidx.databinding.ObservableField

@Keep
data class VlogIndexInfo(
    val title: String? = null,
    val thumbnail: String,
    val isSelected: ObservableField<Boolean> = ObservableField(false)
)
