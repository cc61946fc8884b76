/*
 * Turns flush requests into EventFlusher calls through a broadcast. On first access, and only in
 * the main process, the singleton registers itself for ACTION_FLUSH, unexported on Android 13 and
 * later. The two send methods broadcast message code 3 or 5 and store the send time, which
 * sendFlushIfDue reads to throttle; onReceive maps 3 to an immediate flush request and 5 to a
 * delayed one.
 */
package app.flush

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.config.LogConfig
import app.util.logError
import app.util.AppInfoUtils
import app.logger2.Logger2
import com.naver.nelo.sdk.android.AppLogger

@SuppressLint("StaticFieldLeak")
object FlushReceiver : BroadcastReceiver() {

    const val ACTION_FLUSH = "com.naver.nelo.sdk.android.flush"
    const val EXTRA_MSG = "MSG"
    
    /**
     * Written after each send and read by sendFlushIfDue; starting at 0 means the first due check
     * normally passes.
     */
    @Volatile
    var lastFlushTime: Long = 0

    val context: Context = AppLogger.context

    init {
        try {
            if (AppInfoUtils.isMainProcess(context)) {
                val filter = IntentFilter().apply {
                    addAction(ACTION_FLUSH)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    context.registerReceiver(this, filter)
                }
            }
        } catch (e: Exception) {
            Logger2.defaultLogger().logError("FlushBroadcastReceiver, init error: $e")
        }
    }

    // Accessing the object is enough to run the registration above.
    fun init() {
        
    }
    
    fun sendFlushNow() {
        context.sendBroadcast(
            Intent().apply {
                action = ACTION_FLUSH
                putExtra(EXTRA_MSG, 3)
            }
        )
        lastFlushTime = System.currentTimeMillis()
    }
    
    // Skips the broadcast while the configured interval since the last one has not passed.
    fun sendFlushIfDue() {
        // With flushInterval 1000 and the last send at 5000, a call at 5800 returns and one at
        // 6000 sends.
        if (System.currentTimeMillis() - lastFlushTime < LogConfig.flushInterval) {
            return
        }
        context.sendBroadcast(
            Intent().apply {
                action = ACTION_FLUSH
                putExtra(EXTRA_MSG, 5)
            }
        )
        lastFlushTime = System.currentTimeMillis()
    }

    override fun onReceive(context: Context, intent: Intent) {
        when {
            // Codes must match the extras put by the two send methods; any other value is ignored.
            intent.extras?.get(EXTRA_MSG) == 3 -> EventFlusher.requestFlush()
            intent.extras?.get(EXTRA_MSG) == 5 -> EventFlusher.requestDelayedFlush()
        }
    }

}
