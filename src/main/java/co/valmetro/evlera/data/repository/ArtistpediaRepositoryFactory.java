/*
 * Builds an ArtistpediaRepository from an ArtistpediaApi and a MemberApi, each read from its own
 * provider. create() wraps the two providers in a factory. get() reads both providers on every
 * call and passes the results to newInstance(), which calls the repository constructor in the same
 * argument order.
 */
package co.valmetro.evlera.data.repository;

import co.valmetro.evlera.base.api.service.ArtistpediaApi;
import co.valmetro.evlera.base.api.service.MemberApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ArtistpediaRepositoryFactory implements Factory<ArtistpediaRepository> {
  public final javax.inject.Provider<ArtistpediaApi> artistpediaApiProvider;

  public final javax.inject.Provider<MemberApi> memberApiProvider;

  public ArtistpediaRepositoryFactory(javax.inject.Provider<ArtistpediaApi> artistpediaApiProvider,
      javax.inject.Provider<MemberApi> memberApiProvider) {
    this.artistpediaApiProvider = artistpediaApiProvider;
    this.memberApiProvider = memberApiProvider;
  }

  @Override
  public ArtistpediaRepository get() {
    // Both providers are read in argument order on each call, so whether instances are shared
    // across repositories is left to the providers.
    return newInstance(artistpediaApiProvider.get(), memberApiProvider.get());
  }

  public static ArtistpediaRepositoryFactory create(
      javax.inject.Provider<ArtistpediaApi> artistpediaApiProvider, javax.inject.Provider<MemberApi> memberApiProvider) {
    return new ArtistpediaRepositoryFactory(artistpediaApiProvider, memberApiProvider);
  }

  public static ArtistpediaRepository newInstance(ArtistpediaApi artistpediaApi,
      MemberApi memberApi) {
    return new ArtistpediaRepository(artistpediaApi, memberApi);
  }
}
