/*
 * Implements PushManager with bodies that do nothing: initialize, register, unregister, token,
 * topic, work and stop calls are ignored, while isRegistered and isActive report true, so state
 * checks see a registered, active manager. No call order is required.
 */
package co.valmetro.tv.evlera.managerImpl

import android.content.Context
import androidx.work.Data
import co.valmetro.evlera.base.android.manager.CompletionCallbackListener
import co.valmetro.evlera.base.android.manager.FailureCallbackListener
import co.valmetro.evlera.base.android.manager.PushManager
import javax.inject.Inject

class NoOpManager @Inject constructor() : PushManager {

    override fun initialize(context: Context) {
        // No-op
    }

    /**
     * True is returned even if initialize or register was never called.
     */
    override fun isRegistered(): Boolean = true

    override fun isActive(): Boolean = true

    override fun register(listener: CompletionCallbackListener?) {
        // No-op
    }

    override fun unregister(listener: FailureCallbackListener?) {
        // No-op
    }

    override fun onTokenUpdate(token: String?) {
        // No-op
    }

    override fun subscribeTopic(topic: String) {
        // No-op
    }

    override fun unsubscribeAll() {
        // No-op
    }

    override fun start() {
        // No-op
    }

    override fun scheduleWork(data: Data) {
        // No-op
    }

    override fun stop() {
        // No-op
    }

    override fun reportErrorAndMaybeStopReset(method: String?, error: Throwable?) {
        // No-op
    }
}
