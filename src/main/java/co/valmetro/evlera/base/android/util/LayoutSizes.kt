/*
 * Constructing a Dimens writes its three values into shared companion fields, so the latest
 * instance sets them for every reader; until then each field is 0.
 */
package co.valmetro.evlera.base.android.util

import androidx.annotation.StringRes

class LayoutSizes {
    class Dimens(widthDp: Int, heightDp: Int, paddingDp: Int) {
        init {
            Companion.widthDp = widthDp
            Companion.heightDp = heightDp
            Companion.paddingDp = paddingDp
        }

        companion object {
            @JvmField
            @StringRes
            var widthDp = 0
            @JvmField
            @StringRes
            var heightDp = 0
            @JvmField
            @StringRes
            var paddingDp = 0
        }
    }
}
