/*
 * Koin definition that builds MediaRetrofitManager from the Context resolved by type in the Koin
 * scope, and ignores injection parameters.
 */
package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.remote.MediaRetrofitManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MediaRetrofitManagerDefinition : Function2<Scope, ParametersHolder, MediaRetrofitManager> {
    override fun invoke(scope: Scope, it: ParametersHolder) = MediaRetrofitManager(scope.get<Context>())
}
