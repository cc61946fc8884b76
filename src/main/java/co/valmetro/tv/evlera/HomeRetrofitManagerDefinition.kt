/*
 * Koin definition that builds HomeRetrofitManager from the Context resolved by type in the Koin
 * scope, and ignores injection parameters.
 */
package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.HomeRetrofitManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeRetrofitManagerDefinition : Function2<Scope, ParametersHolder, HomeRetrofitManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = HomeRetrofitManager(scope.get<Context>())
}
