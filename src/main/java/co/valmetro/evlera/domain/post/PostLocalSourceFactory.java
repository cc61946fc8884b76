/*
 * Supplies ArtistMembersUseCase instances to Dagger from one PostRepository2 provider, with no
 * qualifier in the metadata. create keeps the provider unresolved. get resolves it on every call
 * and delegates to newInstance, the direct path for a caller that already holds a repository.
 */
package co.valmetro.evlera.domain.post;

import co.valmetro.evlera.data.repository.PostRepository2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PostLocalSourceFactory implements Factory<ArtistMembersUseCase> {
  public final javax.inject.Provider<PostRepository2> repository;

  public PostLocalSourceFactory(javax.inject.Provider<PostRepository2> repository) {
    this.repository = repository;
  }

  @Override
  public ArtistMembersUseCase get() {
    // No instance is cached; each call builds a new use case.
    return newInstance(repository.get());
  }

  public static PostLocalSourceFactory create(javax.inject.Provider<PostRepository2> repository) {
    return new PostLocalSourceFactory(repository);
  }

  public static ArtistMembersUseCase newInstance(PostRepository2 repository) {
    return new ArtistMembersUseCase(repository);
  }
}
