/*
 * Gets the core Hilt entry point at startup and calls initOnce on its reactor. The cast throws
 * ClassCastException unless the reactor is a LoggerImpl. No other initializer is declared as a
 * dependency.
 */
package co.valmetro.evlera.base.android.initializer

import android.content.Context
import androidx.startup.Initializer
import co.valmetro.evlera.base.android.util.LoggerImpl
import dagger.hilt.android.EntryPointAccessors
import app.di.providers.CoreProvider

class TimberInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val coreProvider = EntryPointAccessors.fromApplication(context, CoreProvider::class.java)
        (coreProvider.reactor as LoggerImpl).initOnce()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
