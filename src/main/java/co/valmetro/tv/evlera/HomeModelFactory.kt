/*
 * Builds a HomeModel from a Context and a HomeRepository, which are both looked up by type in the
 * Koin scope, and leaves the parameters unused.
 */
package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.model.HomeModel
import co.valmetro.tv.evlera.data.datasource.remote.repository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val homeModelFactory = { scope: Scope, _: ParametersHolder ->
    HomeModel(
        scope.get<Context>(),
        scope.get<HomeRepository>()
    )
}
