/*
 * Supplies GetPostUseCase2 instances to Dagger from a single PostRepository2 provider, with no
 * qualifier recorded. create keeps the provider, and get resolves it on each call and hands it to
 * newInstance.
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
public final class PostSearcherFactory implements Factory<GetPostUseCase2> {
  public final javax.inject.Provider<PostRepository2> repository;

  public PostSearcherFactory(javax.inject.Provider<PostRepository2> repository) {
    this.repository = repository;
  }

  @Override
  public GetPostUseCase2 get() {
    // There is no caching: every call resolves the repository and builds a new use case.
    return newInstance(repository.get());
  }

  public static PostSearcherFactory create(javax.inject.Provider<PostRepository2> repository) {
    return new PostSearcherFactory(repository);
  }

  public static GetPostUseCase2 newInstance(PostRepository2 repository) {
    return new GetPostUseCase2(repository);
  }
}
