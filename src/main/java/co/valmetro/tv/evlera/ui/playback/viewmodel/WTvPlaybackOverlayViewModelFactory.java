/*
 * Dagger factory for WTvPlaybackOverlayViewModel. It holds providers for a Logger, the playback
 * context, a time-bar text use case, preference storage and a PlaybackCounter. Each get() resolves
 * all five and constructs a new view model. The qualifier metadata records that one dependency is
 * requested under the WTvPreferenceStorage qualifier.
 */
package co.valmetro.tv.evlera.ui.playback.viewmodel;

import co.valmetro.tv.evlera.ui.playback.WTvPlaybackContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import co.valmetro.evlera.base.android.util.Logger;
import co.valmetro.evlera.base.android.prefs.PreferenceStorage;
import timebar.TimeBarTextUseCase;

@ScopeMetadata
@QualifierMetadata("co.valmetro.evlera.base.di.WTvPreferenceStorage")
@DaggerGenerated
public final class WTvPlaybackOverlayViewModelFactory implements Factory<WTvPlaybackOverlayViewModel> {
  /**
   * Supplies the Logger, as the type shows. preferencesProvider supplies the TimeBarTextUseCase
   * and useCaseProvider the PreferenceStorage.
   */
  public final Provider<Logger> repositoryProvider;

  /**
   * Provider of the same WTvPlaybackContext type that the main playback view model factory also
   * takes.
   */
  public final Provider<WTvPlaybackContext> contextProvider;

  public final Provider<TimeBarTextUseCase> preferencesProvider;

  public final Provider<PreferenceStorage> useCaseProvider;

  /**
   * PlaybackCounterFactory declares no scope, so unless the counter is bound elsewhere with one,
   * each view model built here gets its own counter.
   */
  public final Provider<PlaybackCounter> counterProvider;

  public WTvPlaybackOverlayViewModelFactory(Provider<Logger> repositoryProvider,
      Provider<WTvPlaybackContext> contextProvider,
      Provider<TimeBarTextUseCase> preferencesProvider,
      Provider<PreferenceStorage> useCaseProvider, Provider<PlaybackCounter> counterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.useCaseProvider = useCaseProvider;
    this.counterProvider = counterProvider;
  }

  @Override
  public WTvPlaybackOverlayViewModel get() {
    // Resolves the providers in constructor order: logger, context, time-bar use case, storage,
    // counter. Because the five types differ, swapping two arguments would not compile.
    return newInstance(repositoryProvider.get(), contextProvider.get(), preferencesProvider.get(), useCaseProvider.get(), counterProvider.get());
  }

  public static WTvPlaybackOverlayViewModelFactory create(Provider<Logger> repositoryProvider,
      Provider<WTvPlaybackContext> contextProvider,
      Provider<TimeBarTextUseCase> preferencesProvider,
      Provider<PreferenceStorage> useCaseProvider, Provider<PlaybackCounter> counterProvider) {
    return new WTvPlaybackOverlayViewModelFactory(repositoryProvider, contextProvider, preferencesProvider, useCaseProvider, counterProvider);
  }

  public static WTvPlaybackOverlayViewModel newInstance(Logger repository,
      WTvPlaybackContext context, TimeBarTextUseCase preferences, PreferenceStorage useCase,
      PlaybackCounter counter) {
    // Static so that component code holding already resolved values can construct the view model
    // without going through providers.
    return new WTvPlaybackOverlayViewModel(repository, context, preferences, useCase, counter);
  }
}
