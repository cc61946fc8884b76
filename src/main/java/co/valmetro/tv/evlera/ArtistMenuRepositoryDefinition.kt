/*
 * Builds an ArtistMenuRepository from the scope's Android context. RepositoryModule registers it
 * as a factory, so each request runs invoke and gets a new repository.
 */
package co.valmetro.tv.evlera

import co.valmetro.tv.evlera.data.datasource.remote.repository.ArtistMenuRepository

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArtistMenuRepositoryDefinition :
    Function2<Scope, ParametersHolder, ArtistMenuRepository> {
  public override fun invoke(scope: Scope, parameters: ParametersHolder): ArtistMenuRepository =
      ArtistMenuRepository(context = scope.androidContext())
}
