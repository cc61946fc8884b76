/*
 * Builds WTvVideoViewModel instances from four providers: a playback context, a PreferenceStorage,
 * a NetworkManager and a Logger. One factory is made by create or the constructor and reused. Each
 * get call pulls one value from every provider and passes them in that order to newInstance, which
 * calls the view model constructor directly.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel;

import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext;
import co.valmetro.evlera.base.android.manager.NetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.WTvPreferenceStorage")
@DaggerGenerated
public final class WTvVideoViewModelFactory implements Factory<WTvVideoViewModel> {
  public final javax.inject.Provider<WTvPlaybackContext> contextProvider;

  /**
   * This provider supplies the PreferenceStorage that becomes the view model's second constructor
   * argument.
   */
  public final javax.inject.Provider<PreferenceStorage> videoUseCaseProvider;

  public final javax.inject.Provider<NetworkManager> networkManagerProvider;

  public final javax.inject.Provider<Logger> dependencyProvider;

  public WTvVideoViewModelFactory(javax.inject.Provider<WTvPlaybackContext> contextProvider,
      javax.inject.Provider<PreferenceStorage> videoUseCaseProvider,
      javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<Logger> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.videoUseCaseProvider = videoUseCaseProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public WTvVideoViewModel get() {
    // Every call constructs a fresh view model. Whether the dependencies themselves are reused
    // depends on how each provider is bound.
    return newInstance(contextProvider.get(), videoUseCaseProvider.get(), networkManagerProvider.get(), dependencyProvider.get());
  }

  public static WTvVideoViewModelFactory create(javax.inject.Provider<WTvPlaybackContext> contextProvider,
      javax.inject.Provider<PreferenceStorage> videoUseCaseProvider,
      javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<Logger> dependencyProvider) {
    return new WTvVideoViewModelFactory(contextProvider, videoUseCaseProvider, networkManagerProvider, dependencyProvider);
  }

  public static WTvVideoViewModel newInstance(WTvPlaybackContext context,
      PreferenceStorage videoUseCase, NetworkManager networkManager, Logger dependency) {
    // Callers that already hold the four dependencies can use this directly. It adds no checks on
    // them.
    return new WTvVideoViewModel(context, videoUseCase, networkManager, dependency);
  }
}
