/*
 * Supplies TranslateFanLetterUseCase instances to Dagger from a single PostRepository2 provider;
 * the metadata lists no qualifier. create stores the provider, and get resolves it on each call
 * and passes the repository to newInstance, which builds the use case.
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
public final class PostFeedLoaderFactory implements Factory<TranslateFanLetterUseCase> {
  public final javax.inject.Provider<PostRepository2> repository;

  public PostFeedLoaderFactory(javax.inject.Provider<PostRepository2> repository) {
    this.repository = repository;
  }

  @Override
  public TranslateFanLetterUseCase get() {
    // Each call resolves the repository anew and returns a new use case.
    return newInstance(repository.get());
  }

  public static PostFeedLoaderFactory create(javax.inject.Provider<PostRepository2> repository) {
    return new PostFeedLoaderFactory(repository);
  }

  public static TranslateFanLetterUseCase newInstance(PostRepository2 repository) {
    return new TranslateFanLetterUseCase(repository);
  }
}
