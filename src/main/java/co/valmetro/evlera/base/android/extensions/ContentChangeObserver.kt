/*
 * ContentObserver that forwards each onChange selfChange flag into a coroutine channel, feeding
 * the flow built by registerContentObserver.
 */
package co.valmetro.evlera.base.android.extensions

import android.database.ContentObserver
import android.os.Handler
import kotlinx.coroutines.channels.SendChannel

class ContentChangeObserver(
    private val channel: SendChannel<Boolean>,
    handler: Handler
) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        // trySend : 버퍼가 full 인 경우은 무시.
        channel.trySend(selfChange)
    }
}
