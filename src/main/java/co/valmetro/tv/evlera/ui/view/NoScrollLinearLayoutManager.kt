/*
 * LinearLayoutManager whose scrolling can be switched off and back on at runtime.
 */
package co.valmetro.tv.evlera.ui.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NoScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {

    private var scrollable = true

    fun enableScrolling() {
        scrollable = true
    }

    fun disableScrolling() {
        scrollable = false
    }

    override fun canScrollVertically(): Boolean {
        // Each axis combines the flag with the base answer, so disabling stops scrolling on both
        // axes and enabling restores the orientation's default.
        return super.canScrollVertically() && scrollable
    }

    override fun canScrollHorizontally(): Boolean {
        return super.canScrollHorizontally() && scrollable
    }

}
