package monitor

import android.app.Application
import co.valmetro.evlera.base.android.manager.ActivityChecker
import co.valmetro.evlera.base.android.manager.ApplicationBootstrapper

/**
 * The application bootstrapper the TV module provides over its ActivityChecker. Its callers only
 * initialize it and ask whether that ran (the TV's push manager is a no-op), so initialize records
 * that once.
 */
class BroadcastMonitorImpl(private val activityChecker: ActivityChecker) : ApplicationBootstrapper {
    @Volatile
    private var initialized = false

    override fun isInitialized(): Boolean = initialized

    override fun initialize(application: Application) {
        initialized = true
    }
}
