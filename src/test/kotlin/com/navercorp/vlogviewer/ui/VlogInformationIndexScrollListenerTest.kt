/*
 * Checks that a drag followed by idle on an index list reports exactly one click code through the
 * sender registered with VlogAnalytics.
 */
package com.navercorp.vlogviewer.ui

import android.app.Application
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.VlogNClickCodeSender
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VlogInformationIndexScrollListenerTest {

    @Test
    fun aDraggedIndexListSendsTheLowercaseInfoCode() {
        val sent = mutableListOf<String>()
        // The sender must be registered before the scroll, or the code has nowhere to go. It
        // records each code in order.
        VlogAnalytics.init(object : VlogNClickCodeSender {
            override fun sendNClickCode(code: String) {
                sent += code
            }
        })
        // The list is never attached or laid out, since only its scroll state changes matter.
        val list = RecyclerView(RuntimeEnvironment.getApplication())
        val listener = VlogInformationIndexScrollListener()

        // A drag then idle is one gesture, and the test expects one code for it, not one for each
        // state.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING)
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE)

        assertEquals(listOf("vinfo.inxscroll"), sent)
    }
}
