/*
 * Koin definition that constructs the manager from the Android Context registered with Koin in
 * BaseApp, and ignores injection parameters.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.manager.PallyconManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PallyconManagerDefinition : Function2<Scope, ParametersHolder, PallyconManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = PallyconManager(scope.androidContext())
}
