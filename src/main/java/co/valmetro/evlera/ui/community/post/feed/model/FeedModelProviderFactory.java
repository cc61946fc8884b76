package co.valmetro.evlera.ui.community.post.feed.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import logging.Logger3;

/**
 * Dagger factory; each get() builds a new ArtistFeedTransformer, and this class keeps no instance.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedModelProviderFactory implements Factory<ArtistFeedTransformer> {
  public final javax.inject.Provider<Logger3> repositoryProvider;

  public FeedModelProviderFactory(javax.inject.Provider<Logger3> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ArtistFeedTransformer get() {
    // The Logger3 is read from repositoryProvider on every call, not when the factory is built.
    return newInstance(repositoryProvider.get());
  }

  public static FeedModelProviderFactory create(javax.inject.Provider<Logger3> repositoryProvider) {
    return new FeedModelProviderFactory(repositoryProvider);
  }

  public static ArtistFeedTransformer newInstance(Logger3 repository) {
    return new ArtistFeedTransformer(repository);
  }
}
