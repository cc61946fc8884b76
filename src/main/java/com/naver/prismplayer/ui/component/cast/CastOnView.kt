/*
 * A text view that names the current cast device and its connection status, and is shown only
 * while a device is selected or connected. onAttach first reflects any existing cast session, then
 * subscribes to castState so that later device events update the text and visibility.
 */
package com.naver.prismplayer.ui.component.cast

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import kotlin.jvm.JvmOverloads
import app.ui.util.setTextAndFixWidth

open class CastOnView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiContextListener {

    private var uiContext: PrismUiContext? = null

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        // With no cast session the view keeps its current visibility. With a session,
        // connectedState picks the label: the device name with a playing suffix when connected, or
        // with a connecting suffix otherwise.
        uiContext.player?.castSession?.let { effectivePlayer ->
            visibility = View.VISIBLE
            text =
                if (effectivePlayer.connectedState.get()) "${effectivePlayer.name} 재생 중" else "${effectivePlayer.name} 연결 중"
        }

        uiContext.castState.subscribe(false) {
            // Selection and connection show the device name with a status suffix. Deselection and
            // disconnection clear the text and set GONE so the view takes no space. Any other
            // event leaves the view unchanged.
            when (it) {
                is CastEvent.DeviceSelected -> {
                    setTextAndFixWidth("${it.castDevice.name} 연결 중")
                    visibility = View.VISIBLE
                }
                is CastEvent.DeviceDeselected -> {
                    setTextAndFixWidth("")
                    visibility = View.GONE
                }
                is CastEvent.DeviceConnected -> {
                    setTextAndFixWidth("${it.castDevice.name} 재생 중")
                    visibility = View.VISIBLE
                }

                is CastEvent.DeviceDisconnected -> {
                    setTextAndFixWidth("")
                    visibility = View.GONE
                }
                else -> Unit
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        this.uiContext = null
    }
}
