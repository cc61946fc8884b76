/*
 * Builds a CommunitiesModel by resolving a Context and a CommunitiesRepository by type from the
 * Koin scope, and ignores any call parameters.
 */
package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.data.datasource.remote.repository.CommunitiesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val communitiesModelFactory = { scope: Scope, _: ParametersHolder ->
    CommunitiesModel(
        scope.get<Context>(),
        scope.get<CommunitiesRepository>()
    )
}
