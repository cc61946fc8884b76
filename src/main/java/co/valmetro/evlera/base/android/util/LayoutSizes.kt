package co.valmetro.evlera.base.android.util

import k.c1_2

class LayoutSizes {
    /**
     * Each new Dimens overwrites the shared companion fields, so the last one constructed wins for
     * every reader.
     */
    class Dimens(widthDp: Int, heightDp: Int, paddingDp: Int) {
        init {
            Companion.widthDp = widthDp
            Companion.heightDp = heightDp
            Companion.paddingDp = paddingDp
        }

        companion object {
            @JvmField
            @c1_2
            var widthDp = 0
            @JvmField
            @c1_2
            var heightDp = 0
            @JvmField
            @c1_2
            var paddingDp = 0
        }
    }
}
