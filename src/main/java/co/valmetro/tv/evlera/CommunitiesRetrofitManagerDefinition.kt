/*
 * Koin definition for CommunitiesRetrofitManager that resolves Context by type from the scope,
 * which is the locale-wrapped context that BaseApp registers.
 */
package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.CommunitiesRetrofitManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CommunitiesRetrofitManagerDefinition : Function2<Scope, ParametersHolder, CommunitiesRetrofitManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = CommunitiesRetrofitManager(scope.get<Context>())
}
