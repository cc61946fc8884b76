/*
 * Applies the platform length limit to edits and notifies a callback when the limit alters them.
 */
package com.navercorp.vlogcommon.util

import android.text.InputFilter
import android.text.Spanned

/**
 * Wrapper for LengthFilter to perform certain action when text is filtered.
 */
class VlogTextLengthFilter(
    max: Int,
    private val onFiltered: (() -> Unit)? = null,
) : InputFilter.LengthFilter(max) {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        val filtered = super.filter(source, start, end, dest, dstart, dend)
        // LengthFilter returns null when it accepts an edit unchanged, so the callback runs only
        // when text was cut or rejected.
        if (filtered != null) onFiltered?.invoke()

        return filtered
    }
}
