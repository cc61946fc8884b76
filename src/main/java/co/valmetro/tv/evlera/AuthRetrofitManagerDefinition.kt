/*
 * Koin definition that builds an AuthRetrofitManager from the Android Context registered with
 * Koin, and ignores any injection parameters.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.AuthRetrofitManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthRetrofitManagerDefinition : Function2<Scope, ParametersHolder, AuthRetrofitManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = AuthRetrofitManager(scope.androidContext())
}
