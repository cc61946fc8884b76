/*
 * Builds an ArtistFeedTransformer from a Logger taken from a provider: get() serves injection,
 * create() wraps a provider in a new factory, and newInstance() builds directly from a Logger
 * already in hand.
 */
package co.valmetro.evlera.ui.community.post.feed.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import co.valmetro.evlera.base.android.util.Logger;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FeedModelProviderFactory implements Factory<ArtistFeedTransformer> {
  /**
   * Holds the provider, not a Logger, so nothing is resolved while the factory is being built.
   */
  public final javax.inject.Provider<Logger> repositoryProvider;

  public FeedModelProviderFactory(javax.inject.Provider<Logger> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ArtistFeedTransformer get() {
    // The Logger is read from repositoryProvider on every call, not when the factory is built.
    return newInstance(repositoryProvider.get());
  }

  public static FeedModelProviderFactory create(javax.inject.Provider<Logger> repositoryProvider) {
    return new FeedModelProviderFactory(repositoryProvider);
  }

  /**
   * Makes a new ArtistFeedTransformer on each call and does not cache it; the Logger is not
   * checked for null here.
   */
  public static ArtistFeedTransformer newInstance(Logger repository) {
    return new ArtistFeedTransformer(repository);
  }
}
