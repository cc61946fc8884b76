/*
 * Supplies PostPagingUseCase instances to Dagger from one PostRepository2 provider, with no
 * qualifier recorded in the metadata. create stores the provider, and get resolves it on each call
 * and delegates to newInstance.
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
public final class PostRemoteSourceFactory implements Factory<PostPagingUseCase> {
  public final javax.inject.Provider<PostRepository2> repository;

  public PostRemoteSourceFactory(javax.inject.Provider<PostRepository2> repository) {
    this.repository = repository;
  }

  @Override
  public PostPagingUseCase get() {
    // Each call returns a new use case built around whatever repository the provider returns.
    return newInstance(repository.get());
  }

  public static PostRemoteSourceFactory create(javax.inject.Provider<PostRepository2> repository) {
    return new PostRemoteSourceFactory(repository);
  }

  public static PostPagingUseCase newInstance(PostRepository2 repository) {
    return new PostPagingUseCase(repository);
  }
}
