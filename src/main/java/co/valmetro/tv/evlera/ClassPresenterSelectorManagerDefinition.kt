/*
 * Koin definition that creates a ClassPresenterSelectorManager with the Context registered through
 * androidContext in BaseApp, and leaves injection parameters unused.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.manager.ClassPresenterSelectorManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ClassPresenterSelectorManagerDefinition : Function2<Scope, ParametersHolder, ClassPresenterSelectorManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = ClassPresenterSelectorManager(scope.androidContext())
}
