/*
 * A single injected lifecycle observer that logs every callback from the owner it is registered
 * with. It also tracks whether that owner sits between start and stop.
 */
package co.valmetro.evlera.base.android.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Singleton
import co.valmetro.evlera.base.android.util.Logger

@Singleton
class AppLifecycleManager @Inject constructor(private val logger: Logger) : DefaultLifecycleObserver {
    // True between onStart() and onStop()
    var started = false
        /**
         * Only onStart and onStop below change it, so other code can read the flag but not write
         * it.
         */
        private set

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        logger.log("onCreate()")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        logger.log("onDestroy()")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        logger.log("onStart()")
        // The flag stays true through resume and pause, and it is cleared only in onStop.
        started = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        logger.log("onStop()")
        started = false
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        logger.log("onResume()")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        logger.log("onPause()")
    }
}
