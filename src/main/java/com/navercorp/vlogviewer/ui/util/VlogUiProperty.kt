/*
 * Observable UI value that adds only a create factory to ObservableValue; the factory passes both
 * arguments to the constructor unchanged.
 */
package com.navercorp.vlogviewer.ui.util

import com.naver.prismplayer.utils.ObservableValue

class VlogUiProperty<T>(
    defaultValue: T,
    takeCurrentValue : Boolean = true
) : ObservableValue<T>(defaultValue, takeCurrentValue){

    companion object {

        fun <T> create(defaultValue: T, takeCurrentValue: Boolean = true): VlogUiProperty<T> {
            return VlogUiProperty(defaultValue, takeCurrentValue)
        }
    }
}
