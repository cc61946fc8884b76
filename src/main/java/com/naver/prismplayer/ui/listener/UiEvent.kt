package com.naver.prismplayer.ui.listener

import android.view.View

/**
 * 각 셀에 들어와있는 Button 객체 클릭 콜백
 *
 * @property view [View]
 * @property type [Int]
 * @property data [Any]
 */
open class UiEvent @JvmOverloads constructor(
        val view: View,
        val type: Int,
        val data: Any? = null) {
    /**
     * Built-in type codes run from -1 down to -16, one distinct negative value per constant;
     * listeners compare them against type by value.
     */
    companion object {

        // region UI Event Code
        const val CODE_1 = -1
        const val CODE_2 = -2
        const val CODE_3 = -3
        const val CODE_4 = -4
        const val CODE_5 = -5
        const val CODE_6 = -6
        const val CODE_7 = -7
        const val CODE_8 = -8
        const val CODE_9 = -9
        const val CODE_10 = -10
        const val CODE_11 = -11
        const val CODE_12 = -12
        const val CODE_13 = -13
        const val CODE_14 = -14
        const val CODE_15 = -15
        const val CODE_16 = -16

        // endregion
    }
}
