/*
 * Builds a LiveRepository from a LiveApi and a MemberApi. create() stores the two providers in a
 * new factory. get() reads both on each call and forwards them to newInstance(), which calls the
 * repository constructor in the same order.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.LiveApi;
import co.valmetro.evlera.base.api.service.MemberApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LiveRepositoryFactory implements Factory<LiveRepository> {
  public final javax.inject.Provider<LiveApi> liveApiProvider;

  public final javax.inject.Provider<MemberApi> memberApiProvider;

  public LiveRepositoryFactory(javax.inject.Provider<LiveApi> liveApiProvider,
      javax.inject.Provider<MemberApi> memberApiProvider) {
    this.liveApiProvider = liveApiProvider;
    this.memberApiProvider = memberApiProvider;
  }

  @Override
  public LiveRepository get() {
    // LiveApi is read before MemberApi, and each call yields a separate repository instance.
    return newInstance(liveApiProvider.get(), memberApiProvider.get());
  }

  public static LiveRepositoryFactory create(javax.inject.Provider<LiveApi> liveApiProvider,
      javax.inject.Provider<MemberApi> memberApiProvider) {
    return new LiveRepositoryFactory(liveApiProvider, memberApiProvider);
  }

  /**
   * Static, so it needs no providers.
   */
  public static LiveRepository newInstance(LiveApi liveApi, MemberApi memberApi) {
    return new LiveRepository(liveApi, memberApi);
  }
}
