/*
 * Koin definition that creates UserRetrofitManager with the Context obtained by type from the Koin
 * scope, and leaves injection parameters unused.
 */
package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.UserRetrofitManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRetrofitManagerDefinition : Function2<Scope, ParametersHolder, UserRetrofitManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = UserRetrofitManager(scope.get<Context>())
}
