/*
 * Builds a MoreGridModel with a MediaRepository resolved from the Koin scope, and ignores the
 * ParametersHolder argument.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.model.MoreGridModel
import co.valmetro.tv.evlera.data.datasource.remote.repository.MediaRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val moreGridModelFactory = { scope: Scope, _: ParametersHolder ->
    MoreGridModel(
        scope.get<MediaRepository>()
    )
}
