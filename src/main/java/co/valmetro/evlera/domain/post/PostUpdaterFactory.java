/*
 * Supplies PostFeedPagingUseCase instances to Dagger from one PostRepository2 provider, with no
 * qualifier in the metadata. create stores the provider, and get resolves it on each call before
 * passing it to newInstance.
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
public final class PostUpdaterFactory implements Factory<PostFeedPagingUseCase> {
  public final javax.inject.Provider<PostRepository2> repository;

  public PostUpdaterFactory(javax.inject.Provider<PostRepository2> repository) {
    this.repository = repository;
  }

  @Override
  public PostFeedPagingUseCase get() {
    // Every call results in a new use case; the factory holds no instance.
    return newInstance(repository.get());
  }

  public static PostUpdaterFactory create(javax.inject.Provider<PostRepository2> repository) {
    return new PostUpdaterFactory(repository);
  }

  public static PostFeedPagingUseCase newInstance(PostRepository2 repository) {
    return new PostFeedPagingUseCase(repository);
  }
}
