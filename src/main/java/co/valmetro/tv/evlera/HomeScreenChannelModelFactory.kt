/*
 * Builds a HomeScreenChannelModel that joins the local HomeScreenChannelRepository with the remote
 * HomeRepository and CommunitiesRepository, all resolved from the Koin scope.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.local.repository.HomeScreenChannelRepository
import co.valmetro.tv.evlera.data.datasource.model.HomeScreenChannelModel
import co.valmetro.tv.evlera.data.datasource.remote.repository.CommunitiesRepository
import co.valmetro.tv.evlera.data.datasource.remote.repository.HomeRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val homeScreenChannelModelFactory = { scope: Scope, _: ParametersHolder ->
    HomeScreenChannelModel(
        scope.androidContext(),
        scope.get<HomeScreenChannelRepository>(),
        scope.get<HomeRepository>(),
        scope.get<CommunitiesRepository>()
    )
}
