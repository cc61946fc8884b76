/*
 * Creates a HomeScreenChannelRepository on the scope's HomeScreenChannelDatabase. RepositoryModule
 * registers it as a factory, so each request builds a new repository.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.local.HomeScreenChannelDatabase
import co.valmetro.tv.evlera.data.datasource.local.repository.HomeScreenChannelRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HomeScreenChannelRepositoryDefinition :
    Function2<Scope, ParametersHolder, HomeScreenChannelRepository> {
  /**
   * Whether repeated calls share one database depends on how HomeScreenChannelDatabase is
   * declared.
   */
  public override fun invoke(scope: Scope, parameters: ParametersHolder): HomeScreenChannelRepository =
      HomeScreenChannelRepository(hscDatabase = scope.get<HomeScreenChannelDatabase>(clazz =
      HomeScreenChannelDatabase::class, qualifier = null, parameters = null))
}
