/*
 * Runs through Jetpack App Startup to initialize the ThreeTen backport with the app context, and
 * depends on no other initializer.
 */
package co.valmetro.evlera.base.android.initializer

import android.content.Context
import androidx.startup.Initializer
import com.jakewharton.threetenabp.AndroidThreeTen

class AndroidThreeTenInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        AndroidThreeTen.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
