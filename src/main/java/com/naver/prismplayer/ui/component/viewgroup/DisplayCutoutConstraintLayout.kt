/*
 * On Android P and later, pads this layout by the display cutout's safe insets and consumes the
 * cutout from the insets; earlier versions install no listener.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout

open class DisplayCutoutConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOnApplyWindowInsetsListener(fun(_: View, insets: WindowInsets): WindowInsets {
                val cutout = insets.displayCutout
                cutout?.let {
                    // Without system window insets the padding resets to zero; when there is no
                    // cutout, the padding is left unchanged.
                    if (insets.hasSystemWindowInsets()) {
                        setPadding(it.safeInsetLeft, it.safeInsetTop, it.safeInsetRight, it.safeInsetBottom)
                    } else {
                        setPadding(0, 0, 0, 0)
                    }
                }
                // Children receive these returned insets, with the cutout already consumed.
                return insets.consumeDisplayCutout()
            })
        }
    }
}
