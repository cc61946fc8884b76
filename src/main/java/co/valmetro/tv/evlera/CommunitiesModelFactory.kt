package co.valmetro.tv.evlera

import android.content.Context
import co.valmetro.tv.evlera.data.datasource.model.CommunitiesModel
import co.valmetro.tv.evlera.data.datasource.remote.repository.CommunitiesRepository
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Resolves Context as an ordinary type binding rather than through androidContext(); a missing
 * binding throws.
 */
val communitiesModelFactory = { scope: Scope, _: DefinitionParameters ->
    CommunitiesModel(
        scope.get<Context>(),
        scope.get<CommunitiesRepository>()
    )
}
