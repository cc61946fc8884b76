/*
 * Contract through which an OptionDialogFragment hands off view creation, binding and dismissal;
 * attach receives the fragment, and onDismiss does nothing unless overridden.
 */
package com.naver.prismplayer.ui.option

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.naver.prismplayer.ui.PrismUiContext

interface OptionDialogDelegate {
    val fragment: OptionDialogFragment?

    val fragmentTag: String

    val uiContext: PrismUiContext

    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    fun bindView(view: View, savedInstanceState: Bundle?)

    fun onDismiss() {

    }

    fun attach(fragment: OptionDialogFragment?)
}
