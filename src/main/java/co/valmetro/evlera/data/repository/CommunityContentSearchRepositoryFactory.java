/*
 * Builds a CommunityContentSearchRepository from a search API, a RecentSearchesStore and a
 * CoroutineDispatcher. get() reads the three providers in order and passes the values to
 * newInstance(), which forwards them unchanged to the constructor. create() builds the factory
 * from the providers.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.CommunityContentSearchApi;
import co.valmetro.evlera.data.database.RecentSearchesStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The qualifier listed here marks the CoroutineDispatcher dependency, so ioDispatcherProvider has
 * to be the one bound under IoDispatcher rather than any dispatcher.
 */
@DaggerGenerated
@QualifierMetadata(
    value = "co.valmetro.evlera.base.di.IoDispatcher"
)
@ScopeMetadata
public final class CommunityContentSearchRepositoryFactory implements Factory<CommunityContentSearchRepository> {
  public final javax.inject.Provider<CommunityContentSearchApi> communityContentSearchApiProvider;

  /**
   * Supplies the RecentSearchesStore that fills the repository's second constructor argument.
   */
  public final javax.inject.Provider<RecentSearchesStore> recentSearchesDBHelperProvider;

  /**
   * Read on every get(); the dispatcher it returns is handed to the repository as its last
   * argument.
   */
  public final javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CommunityContentSearchRepositoryFactory(
      javax.inject.Provider<CommunityContentSearchApi> communityContentSearchApiProvider,
      javax.inject.Provider<RecentSearchesStore> recentSearchesDBHelperProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.communityContentSearchApiProvider = communityContentSearchApiProvider;
    this.recentSearchesDBHelperProvider = recentSearchesDBHelperProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CommunityContentSearchRepository get() {
    return newInstance(communityContentSearchApiProvider.get(), recentSearchesDBHelperProvider.get(), ioDispatcherProvider.get());
  }

  public static CommunityContentSearchRepositoryFactory create(
      javax.inject.Provider<CommunityContentSearchApi> communityContentSearchApiProvider,
      javax.inject.Provider<RecentSearchesStore> recentSearchesDBHelperProvider,
      javax.inject.Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CommunityContentSearchRepositoryFactory(communityContentSearchApiProvider, recentSearchesDBHelperProvider, ioDispatcherProvider);
  }

  public static CommunityContentSearchRepository newInstance(
      CommunityContentSearchApi communityContentSearchApi,
      RecentSearchesStore recentSearchesDBHelper, CoroutineDispatcher ioDispatcher) {
    // Arguments go through unchanged; the static form lets callers with ready objects skip the
    // providers.
    return new CommunityContentSearchRepository(communityContentSearchApi, recentSearchesDBHelper, ioDispatcher);
  }
}
