/*
 * OrientationEventListener that pushes each reported orientation into a channel, feeding the flow
 * built by registerOrientationEventListener.
 */
package co.valmetro.evlera.base.android.extensions

import android.content.Context
import android.view.OrientationEventListener
import kotlinx.coroutines.channels.SendChannel

class OrientationChangeListener(
    context: Context,
    private val channel: SendChannel<Int>
) : OrientationEventListener(context) {
    /**
     * Values are degrees from 0 to 359, or ORIENTATION_UNKNOWN (-1) when the device is lying
     * nearly flat.
     */
    override fun onOrientationChanged(orientation: Int) {
        // trySend : 버퍼가 full 인 경우은 무시.
        channel.trySend(orientation)
    }
}
